/*
 * Connects a RewardActivity to its layout. The constructor looks up each required view under the
 * given root and stores it in the activity's field. Clicks on the back button and the three reward
 * tabs all go to the activity's single onViewClicked, which tells them apart by the clicked view.
 * unbind undoes this once, clearing the fields and the listeners; the four clickable views are
 * kept here so that unbind can reach them.
 */
package com.garraria.tureself.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

public class RewardActivity_ViewBinding implements Unbinder {
  private RewardActivity target;

  /**
   * Held so unbind can remove the click listener; the same goes for the three view fields below.
   */
  private View rlBackView;

  private View tvJiangliView;

  private View tvTixianView;

  private View tvDuihuanView;

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target) {
    // With no root given, the search runs over the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardActivity_ViewBinding(final RewardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting this description if the layout has no such id,
    // so a renamed id breaks at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", ImageView.class);
    rlBackView = view;
    // The debouncing wrapper drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward_jiangli, "field 'tvJiangli' and method 'onViewClicked'");
    target.tvJiangli = Utils.castView(view, R.id.tv_reward_jiangli, "field 'tvJiangli'", TextView.class);
    tvJiangliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward_tixian, "field 'tvTixian' and method 'onViewClicked'");
    target.tvTixian = Utils.castView(view, R.id.tv_reward_tixian, "field 'tvTixian'", TextView.class);
    tvTixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward_duihuan, "field 'tvDuihuan' and method 'onViewClicked'");
    target.tvDuihuan = Utils.castView(view, R.id.tv_reward_duihuan, "field 'tvDuihuan'", TextView.class);
    tvDuihuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The list and the empty-state text take no clicks, so they are found and cast in one step and
    // need no view field here.
    target.rvReward = Utils.findRequiredViewAsType(source, R.id.rv_reward, "field 'rvReward'", RecyclerView.class);
    target.tvNoMsg = Utils.findRequiredViewAsType(source, R.id.tv_no_msg, "field 'tvNoMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardActivity target = this.target;
    // A second call throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvJiangli = null;
    target.tvTixian = null;
    target.tvDuihuan = null;
    target.rvReward = null;
    target.tvNoMsg = null;

    // Detaching the listeners drops their reference to the activity, which the views would
    // otherwise keep.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvJiangliView.setOnClickListener(null);
    tvJiangliView = null;
    tvTixianView.setOnClickListener(null);
    tvTixianView = null;
    tvDuihuanView.setOnClickListener(null);
    tvDuihuanView = null;
  }
}
