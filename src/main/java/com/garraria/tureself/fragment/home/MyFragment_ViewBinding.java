/*
 * Attaches MyFragment's layout views to its twelve fields and sends clicks on seven of them to the
 * fragment's one onViewClicked handler. The constructor finds every view at once from the inflated
 * source view. unbind later clears both the fragment's fields and the click listeners, and may run
 * only once after the constructor.
 */
package com.garraria.tureself.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value is how a second unbind call is detected.
   */
  private MyFragment target;

  /**
   * The clickable views are kept here as well as on the fragment, so unbind can still remove their
   * listeners after it has cleared the fragment's fields.
   */
  private View rlTequanView;

  private View rlOrangeView;

  private View rlLikeMeView;

  private View rlInviteView;

  private View rlXieyiView;

  private View rlSetView;

  private View llBianjiView;

  /**
   * Must run on the UI thread after the layout is inflated. Each required lookup fails with an
   * exception naming the field if the id is absent or has the wrong type, so a layout that drops
   * one of these ids breaks binding.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSee = Utils.findRequiredViewAsType(source, R.id.tv_see, "field 'tvSee'", TextView.class);
    // For a clickable view the plain view is found once, then cast for the fragment field and
    // given a listener. The same local variable is reused for each of the seven.
    view = Utils.findRequiredView(source, R.id.rl_tequan, "field 'rlTequan' and method 'onViewClicked'");
    target.rlTequan = Utils.castView(view, R.id.rl_tequan, "field 'rlTequan'", RelativeLayout.class);
    rlTequanView = view;
    // The listener passes the clicked view through, so onViewClicked must switch on its id to tell
    // the seven areas apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvOrangeNum = Utils.findRequiredViewAsType(source, R.id.tv_orange_num, "field 'tvOrangeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_orange, "field 'rlOrange' and method 'onViewClicked'");
    target.rlOrange = Utils.castView(view, R.id.rl_orange, "field 'rlOrange'", RelativeLayout.class);
    rlOrangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_like_me, "field 'rlLikeMe' and method 'onViewClicked'");
    target.rlLikeMe = Utils.castView(view, R.id.rl_like_me, "field 'rlLikeMe'", RelativeLayout.class);
    rlLikeMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invite, "field 'rlInvite' and method 'onViewClicked'");
    target.rlInvite = Utils.castView(view, R.id.rl_invite, "field 'rlInvite'", RelativeLayout.class);
    rlInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_xieyi, "field 'rlXieyi' and method 'onViewClicked'");
    target.rlXieyi = Utils.castView(view, R.id.rl_xieyi, "field 'rlXieyi'", RelativeLayout.class);
    rlXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set, "field 'rlSet' and method 'onViewClicked'");
    target.rlSet = Utils.castView(view, R.id.rl_set, "field 'rlSet'", RelativeLayout.class);
    rlSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bianji, "field 'llBianji' and method 'onViewClicked'");
    target.llBianji = Utils.castView(view, R.id.ll_bianji, "field 'llBianji'", LinearLayout.class);
    llBianjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls the target first, so a second call throws instead of working on a detached fragment.
   * Then the fields are cleared and each stored listener is removed, which drops the anonymous
   * listeners' reference to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserIcon = null;
    target.tvNickname = null;
    target.tvSee = null;
    target.rlTequan = null;
    target.tvOrangeNum = null;
    target.rlOrange = null;
    target.tvLikeNum = null;
    target.rlLikeMe = null;
    target.rlInvite = null;
    target.rlXieyi = null;
    target.rlSet = null;
    target.llBianji = null;

    // Listeners are removed from the kept views, not from the fragment's fields, which were nulled
    // just above.
    rlTequanView.setOnClickListener(null);
    rlTequanView = null;
    rlOrangeView.setOnClickListener(null);
    rlOrangeView = null;
    rlLikeMeView.setOnClickListener(null);
    rlLikeMeView = null;
    rlInviteView.setOnClickListener(null);
    rlInviteView = null;
    rlXieyiView.setOnClickListener(null);
    rlXieyiView = null;
    rlSetView.setOnClickListener(null);
    rlSetView = null;
    llBianjiView.setOnClickListener(null);
    llBianjiView = null;
  }
}
