/*
 * Connects a TeQuanActivity to its layout. The constructor finds the back button and the two VIP
 * tabs, stores them in the activity's fields and sends their clicks to the activity's one
 * onViewClicked. It also stores the refresh layout. unbind clears the fields and the three
 * listeners and may run only once.
 */
package com.garraria.tureself.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeQuanActivity_ViewBinding implements Unbinder {
  private TeQuanActivity target;

  /**
   * The clickable views are kept so unbind can take their listeners off.
   */
  private View rlBackView;
  private View tvVipView;
  private View tvVipPlusView;

  @UiThread
  public TeQuanActivity_ViewBinding(TeQuanActivity target) {
    // By default the views are searched under the window's decor view, so the content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeQuanActivity_ViewBinding(final TeQuanActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView fail with this description in the error, and castView
    // fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", ImageView.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip, "field 'tvVip' and method 'onViewClicked'");
    target.tvVip = Utils.castView(view, R.id.tv_vip, "field 'tvVip'", TextView.class);
    tvVipView = view;
    // Every click listener here calls the same onViewClicked, which tells them apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_plus, "field 'tvVipPlus' and method 'onViewClicked'");
    target.tvVipPlus = Utils.castView(view, R.id.tv_vip_plus, "field 'tvVipPlus'", TextView.class);
    tvVipPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The refresh layout takes no click, so it is only found and cast.
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeQuanActivity target = this.target;
    // target is nulled on the first call, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvVip = null;
    target.tvVipPlus = null;
    target.smartrefresh = null;

    // Removing the listeners releases their hold on the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvVipView.setOnClickListener(null);
    tvVipView = null;
    tvVipPlusView.setOnClickListener(null);
    tvVipPlusView = null;
  }
}
