/*
 * Connects LikeMeActicity to six views of its layout. Each view is found by id, checked for its
 * class and stored in the target. rlBack, rlTop and tvClear also get debounced listeners that all
 * call the target's onViewClicked. The binding keeps those three views so unbind can later remove
 * their listeners. unbind clears target first, so a repeated call throws instead of acting twice.
 */
package com.garraria.tureself.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LikeMeActicity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind.
   */
  private LikeMeActicity target;

  private View rlBackView;

  private View rlTopView;

  private View tvClearView;

  @UiThread
  public LikeMeActicity_ViewBinding(LikeMeActicity target) {
    // Binds from the window's decor view, so the target's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LikeMeActicity_ViewBinding(final LikeMeActicity target, View source) {
    this.target = target;

    View view;
    // Required: throws IllegalStateException with this description if the id is absent, or, in
    // castView, if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", ImageView.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top, "field 'rlTop' and method 'onViewClicked'");
    // A RelativeLayout here, so the cast fails if the layout uses another class under this id.
    target.rlTop = Utils.castView(view, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    rlTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvLike = Utils.findRequiredViewAsType(source, R.id.rv_like, "field 'rvLike'", RecyclerView.class);
    target.tvNoMsg = Utils.findRequiredViewAsType(source, R.id.tv_no_msg, "field 'tvNoMsg'", TextView.class);
    // SmartRefreshLayout comes from a library and is bound the same way as the platform views,
    // including the class check.
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikeMeActicity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.rlTop = null;
    target.tvClear = null;
    target.rvLike = null;
    target.tvNoMsg = null;
    target.smartrefresh = null;

    // The listeners go last, reached through this binding's own copies of the three views.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlTopView.setOnClickListener(null);
    rlTopView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
  }
}
