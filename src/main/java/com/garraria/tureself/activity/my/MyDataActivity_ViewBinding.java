/*
 * Looks up the profile screen's views inside a MyDataActivity window, stores each one in the
 * matching activity field, and sends taps on four of them to the activity's onViewClicked. All
 * lookups happen in the constructor, so the layout holding every listed id must already be
 * inflated under the chosen root. An id that is missing, or a widget of the wrong type, stops
 * binding with an IllegalStateException that names the field. The binding keeps its own references
 * to the four clickable views. This lets unbind, which may run only once, detach their listeners
 * after the activity's fields are cleared.
 */
package com.garraria.tureself.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

import me.relex.circleindicator.CircleIndicator;

public class MyDataActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind. Unbind nulls it first and checks it on entry, so a second
   * unbind call throws instead of clearing twice.
   */
  private MyDataActivity target;

  /**
   * Kept apart from target.ivBack because unbind nulls the activity's field before removing this
   * view's listener. The same holds for the three saved views below.
   */
  private View ivBackView;

  private View ivMoreView;

  private View rlTequanView;

  private View rlLikeView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window. Call it
   * only after the content view is set, or the first lookup fails.
   */
  @UiThread
  public MyDataActivity_ViewBinding(MyDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup searches only below the given root, so an id that lies outside that subtree fails
   * even if it exists elsewhere. If a lookup throws partway through, the fields and listeners set
   * before it stay in place, and no binding is returned to undo them.
   */
  @UiThread
  public MyDataActivity_ViewBinding(final MyDataActivity target, View source) {
    this.target = target;

    // Reused for each clickable id. The view is found untyped first so the same instance can be
    // cast for the field and also saved for listener removal.
    View view;
    // Non-clickable views are found and cast in one step. The quoted description is used only in
    // the error message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.circleindicator = Utils.findRequiredViewAsType(source, R.id.circleindicator, "field 'circleindicator'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Each tap passes the tapped view, so one onViewClicked serves back, more, tequan and like.
    // The anonymous listener captures target, so the view holds the activity until unbind removes
    // the listener. The debouncing base drops a click that arrives while an earlier debounced
    // click's re-enable is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMingge = Utils.findRequiredViewAsType(source, R.id.tv_mingge, "field 'tvMingge'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvZhiye = Utils.findRequiredViewAsType(source, R.id.tv_zhiye, "field 'tvZhiye'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.recSign = Utils.findRequiredViewAsType(source, R.id.rec_sign, "field 'recSign'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_tequan, "field 'rlTequan' and method 'onViewClicked'");
    target.rlTequan = Utils.castView(view, R.id.rl_tequan, "field 'rlTequan'", RelativeLayout.class);
    rlTequanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_like, "field 'rlLike' and method 'onViewClicked'");
    target.rlLike = Utils.castView(view, R.id.rl_like, "field 'rlLike'", RelativeLayout.class);
    rlLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_userType, "field 'tvUserType'", TextView.class);
    target.tvOccupation = Utils.findRequiredViewAsType(source, R.id.tv_occupation, "field 'tvOccupation'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivXingbie = Utils.findRequiredViewAsType(source, R.id.iv_xingbie, "field 'ivXingbie'", ImageView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.tvBiaoqian = Utils.findRequiredViewAsType(source, R.id.tv_biaoqian, "field 'tvBiaoqian'", TextView.class);
    target.tvQianming = Utils.findRequiredViewAsType(source, R.id.tv_qianming, "field 'tvQianming'", TextView.class);
    target.tvXinxi = Utils.findRequiredViewAsType(source, R.id.tv_xinxi, "field 'tvXinxi'", TextView.class);
    target.llZhiye = Utils.findRequiredViewAsType(source, R.id.ll_zhiye, "field 'llZhiye'", LinearLayout.class);
    target.llXuexiao = Utils.findRequiredViewAsType(source, R.id.ll_xuexiao, "field 'llXuexiao'", LinearLayout.class);
    target.llJiaxiang = Utils.findRequiredViewAsType(source, R.id.ll_jiaxiang, "field 'llJiaxiang'", LinearLayout.class);
    target.llXinxi = Utils.findRequiredViewAsType(source, R.id.ll_xinxi, "field 'llXinxi'", LinearLayout.class);
    target.llBiaoqian = Utils.findRequiredViewAsType(source, R.id.ll_biaoqian, "field 'llBiaoqian'", LinearLayout.class);
  }

  /**
   * Works in a fixed order. It clears its own target first so a repeat call is rejected, then
   * nulls every activity field bound above, then strips the four listeners through the saved
   * views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.circleindicator = null;
    target.ivBack = null;
    target.ivMore = null;
    target.tvMingge = null;
    target.tvSign = null;
    target.tvZhiye = null;
    target.tvSchool = null;
    target.tvHome = null;
    target.recSign = null;
    target.rlTequan = null;
    target.tvLikeNum = null;
    target.rlLike = null;
    target.tvAge = null;
    target.tvUserType = null;
    target.tvOccupation = null;
    target.tvVip = null;
    target.tvName = null;
    target.ivXingbie = null;
    target.llSex = null;
    target.tvBiaoqian = null;
    target.tvQianming = null;
    target.tvXinxi = null;
    target.llZhiye = null;
    target.llXuexiao = null;
    target.llJiaxiang = null;
    target.llXinxi = null;
    target.llBiaoqian = null;

    // Removing the listener breaks the link from the view to the activity held by the captured
    // target. Nulling the saved reference afterwards lets the binding release the view as well.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    rlTequanView.setOnClickListener(null);
    rlTequanView = null;
    rlLikeView.setOnClickListener(null);
    rlLikeView = null;
  }
}
