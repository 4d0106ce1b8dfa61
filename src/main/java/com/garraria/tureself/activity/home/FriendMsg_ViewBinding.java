/*
 * Connects a FriendMsg screen to its layout. The constructor looks up every view by id, stores it
 * in the matching field of the target, and wires four of those views to the target's one
 * onViewClicked handler. unbind later drops all of those references and listeners. The constructor
 * must run on the main thread after the target's content view is set, because a required lookup
 * throws for a view that is not there. The target field and the four listener-holding view fields
 * are set together and cleared together, so unbind may run once, and a second call throws.
 */
package com.garraria.tureself.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * Binds the views of FriendMsg and routes clicks on back, send message, report and "all modules"
 * to onViewClicked.
 */
public class FriendMsg_ViewBinding implements Unbinder {
  /**
   * The bound screen, which becomes null once unbind has run; a repeated unbind is detected by
   * that null.
   */
  private FriendMsg target;

  /**
   * Kept only so unbind can take the click listener off this view. ivMoreView, tvSendMesView and
   * tvXingGeAllView do the same for their views.
   */
  private View ivBackView;

  private View ivMoreView;

  private View tvSendMesView;

  private View tvXingGeAllView;

  @UiThread
  public FriendMsg_ViewBinding(FriendMsg target) {
    // Binds against the window's decor view, so every id is looked up across the whole activity
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendMsg_ViewBinding(final FriendMsg target, View source) {
    // Stored first so unbind can reach the target's fields later.
    this.target = target;

    View view;
    // Throws IllegalStateException with this description in its message if the layout has no such
    // view, so a missing id fails here instead of as a later null dereference.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView. The same view is then kept in
    // ivBackView for unbind.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click's
    // re-enable has run on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check. These views get no listener,
    // so only the target's field holds them.
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.ivNoPic = Utils.findRequiredViewAsType(source, R.id.iv_no_pic, "field 'ivNoPic'", ImageView.class);
    target.recl = Utils.findRequiredViewAsType(source, R.id.recl, "field 'recl'", RecyclerView.class);
    target.tvShijian = Utils.findRequiredViewAsType(source, R.id.tv_shijian, "field 'tvShijian'", TextView.class);
    target.tvHeng = Utils.findRequiredViewAsType(source, R.id.tv_heng, "field 'tvHeng'", TextView.class);
    target.tvJuli = Utils.findRequiredViewAsType(source, R.id.tv_juli, "field 'tvJuli'", TextView.class);
    target.tvPipei = Utils.findRequiredViewAsType(source, R.id.tv_pipei, "field 'tvPipei'", TextView.class);
    // Follows the same pattern as ivBack: a required lookup, a cast, the view remembered, then a
    // debounced listener to the shared handler.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivXingbie = Utils.findRequiredViewAsType(source, R.id.iv_xingbie, "field 'ivXingbie'", ImageView.class);
    target.tvMingge = Utils.findRequiredViewAsType(source, R.id.tv_mingge, "field 'tvMingge'", TextView.class);
    target.llXingGe = Utils.findRequiredViewAsType(source, R.id.ll_xingGe, "field 'llXingGe'", LinearLayout.class);
    target.recl2 = Utils.findRequiredViewAsType(source, R.id.recl2, "field 'recl2'", RecyclerView.class);
    target.tvBiaoqian = Utils.findRequiredViewAsType(source, R.id.tv_biaoqian, "field 'tvBiaoqian'", TextView.class);
    target.llBiaoqian = Utils.findRequiredViewAsType(source, R.id.ll_biaoqian, "field 'llBiaoqian'", LinearLayout.class);
    target.tvOccupation = Utils.findRequiredViewAsType(source, R.id.tv_occupation, "field 'tvOccupation'", TextView.class);
    target.llZhiye = Utils.findRequiredViewAsType(source, R.id.ll_zhiye, "field 'llZhiye'", LinearLayout.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.llXuexiao = Utils.findRequiredViewAsType(source, R.id.ll_xuexiao, "field 'llXuexiao'", LinearLayout.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.llJiaxiang = Utils.findRequiredViewAsType(source, R.id.ll_jiaxiang, "field 'llJiaxiang'", LinearLayout.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.ivSuper = Utils.findRequiredViewAsType(source, R.id.iv_super, "field 'ivSuper'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    // CircleIndicator and ViewPager come from libraries, and the class check applies to them the
    // same way: a layout with another widget class under these ids fails at bind time.
    target.circleindicator = Utils.findRequiredViewAsType(source, R.id.circleindicator, "field 'circleindicator'", CircleIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvZhiye = Utils.findRequiredViewAsType(source, R.id.tv_zhiye, "field 'tvZhiye'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.llQianming = Utils.findRequiredViewAsType(source, R.id.ll_qianming, "field 'llQianming'", LinearLayout.class);
    target.llXinxi = Utils.findRequiredViewAsType(source, R.id.ll_xinxi, "field 'llXinxi'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The lookups are independent of each other. Their order only decides which missing view is
    // reported first.
    view = Utils.findRequiredView(source, R.id.tv_send_mes, "field 'tvSendMes' and method 'onViewClicked'");
    target.tvSendMes = Utils.castView(view, R.id.tv_send_mes, "field 'tvSendMes'", TextView.class);
    tvSendMesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xingGe_all, "field 'tvXingGeAll' and method 'onViewClicked'");
    target.tvXingGeAll = Utils.castView(view, R.id.tv_xingGe_all, "field 'tvXingGeAll'", TextView.class);
    tvXingGeAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendMsg target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding no longer holds the screen even if a later
    // step throws.
    this.target = null;

    // Nulling the target's fields lets the views be collected once the screen is gone, and any
    // later use of them fails with a NullPointerException.
    target.ivBack = null;
    target.tvVip = null;
    target.tvName = null;
    target.llSex = null;
    target.tvAge = null;
    target.ivNoPic = null;
    target.recl = null;
    target.tvShijian = null;
    target.tvHeng = null;
    target.tvJuli = null;
    target.tvPipei = null;
    target.ivMore = null;
    target.ivXingbie = null;
    target.tvMingge = null;
    target.llXingGe = null;
    target.recl2 = null;
    target.tvBiaoqian = null;
    target.llBiaoqian = null;
    target.tvOccupation = null;
    target.llZhiye = null;
    target.tvSchool = null;
    target.llXuexiao = null;
    target.tvHome = null;
    target.llJiaxiang = null;
    target.ivLike = null;
    target.ivSuper = null;
    target.ivNext = null;
    target.circleindicator = null;
    target.viewPager = null;
    target.tvZhiye = null;
    target.tvSign = null;
    target.llQianming = null;
    target.llXinxi = null;
    target.llBottom = null;
    target.tvSendMes = null;
    target.tvXingGeAll = null;

    // Removing each listener drops the anonymous class, which holds the target, from the view. The
    // view field is then cleared as well.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    tvSendMesView.setOnClickListener(null);
    tvSendMesView = null;
    tvXingGeAllView.setOnClickListener(null);
    tvXingGeAllView = null;
  }
}
