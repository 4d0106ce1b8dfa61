/*
 * Binds a MyOrangeActivity screen by finding seven ids under a root view, casting each to its
 * field's widget type, and assigning it to the activity. Five of those views get debounced
 * listeners that forward the tapped view to the activity's onViewClicked, and the binding keeps
 * those five views for itself. Unbind may run once: it nulls the seven activity fields and then
 * detaches the five listeners. Lookups need the layout already inflated, and a missing or mistyped
 * id throws IllegalStateException.
 */
package com.garraria.tureself.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

public class MyOrangeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a second unbind finds it null and throws.
   */
  private MyOrangeActivity target;

  /**
   * These five saved views let unbind remove listeners after the activity's matching fields have
   * already been nulled.
   */
  private View rlBackView;

  private View tvChongzhiView;

  private View tvQiandaoView;

  private View tvShareView;

  private View rlJiangliView;

  /**
   * Searches the whole window through its decor view, so call it only once the content view is
   * set.
   */
  @UiThread
  public MyOrangeActivity_ViewBinding(MyOrangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrangeActivity_ViewBinding(final MyOrangeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", ImageView.class);
    rlBackView = view;
    // The listener captures target. Back, chongzhi, qiandao, share and jiangli all send the tapped
    // view to the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvOrangeNum = Utils.findRequiredViewAsType(source, R.id.tv_orange_num, "field 'tvOrangeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chongzhi, "field 'tvChongzhi' and method 'onViewClicked'");
    target.tvChongzhi = Utils.castView(view, R.id.tv_chongzhi, "field 'tvChongzhi'", TextView.class);
    tvChongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qiandao, "field 'tvQiandao' and method 'onViewClicked'");
    target.tvQiandao = Utils.castView(view, R.id.tv_qiandao, "field 'tvQiandao'", TextView.class);
    tvQiandaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jiangli, "field 'rlJiangli' and method 'onViewClicked'");
    target.rlJiangli = Utils.castView(view, R.id.rl_jiangli, "field 'rlJiangli'", RelativeLayout.class);
    rlJiangliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound without a listener, so taps on it are not forwarded to onViewClicked.
    target.rlSignSuccess = Utils.findRequiredViewAsType(source, R.id.rl_sign_success, "field 'rlSignSuccess'", RelativeLayout.class);
  }

  /**
   * The activity fields are cleared before the listeners, so the listeners are reached through the
   * saved views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyOrangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvOrangeNum = null;
    target.tvChongzhi = null;
    target.tvQiandao = null;
    target.tvShare = null;
    target.rlJiangli = null;
    target.rlSignSuccess = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvChongzhiView.setOnClickListener(null);
    tvChongzhiView = null;
    tvQiandaoView.setOnClickListener(null);
    tvQiandaoView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    rlJiangliView.setOnClickListener(null);
    rlJiangliView = null;
  }
}
