/*
 * Binds HomeFrg's views from an inflated layout and sends clicks to its onViewClicked handler. The
 * constructor looks up each id in source, casts it to the declared type and assigns it to the
 * fragment's field; ivBaoguang, ivUp and llBaoguang2 also get a DebouncingOnClickListener that
 * passes the clicked view on. unbind() undoes this once: it nulls the fragment's fields, detaches
 * the three listeners and drops its own references, and a second call throws.
 */
package com.garraria.tureself.fragment.cards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

public class HomeFrg_ViewBinding implements Unbinder {
  private HomeFrg target;

  /**
   * Kept apart from the fragment's fields so unbind() can still detach the listener after those
   * fields are nulled.
   */
  private View ivBaoguangView;

  private View ivUpView;

  private View llBaoguang2View;

  @UiThread
  public HomeFrg_ViewBinding(final HomeFrg target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.ivSuper = Utils.findRequiredViewAsType(source, R.id.iv_super, "field 'ivSuper'", ImageView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_baoguang, "field 'ivBaoguang' and method 'onViewClicked'");
    target.ivBaoguang = Utils.castView(view, R.id.iv_baoguang, "field 'ivBaoguang'", ImageView.class);
    ivBaoguangView = view;
    // The debouncing listener drops a click that follows another in quick succession, so
    // onViewClicked runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_up, "field 'ivUp' and method 'onViewClicked'");
    target.ivUp = Utils.castView(view, R.id.iv_up, "field 'ivUp'", ImageView.class);
    ivUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
    target.llBaoguang1 = Utils.findRequiredViewAsType(source, R.id.ll_baoguang1, "field 'llBaoguang1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_baoguang2, "field 'llBaoguang2' and method 'onViewClicked'");
    target.llBaoguang2 = Utils.castView(view, R.id.ll_baoguang2, "field 'llBaoguang2'", LinearLayout.class);
    llBaoguang2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recl = Utils.findRequiredViewAsType(source, R.id.recl, "field 'recl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and clearing the field first makes a repeat call fail at once with
    // IllegalStateException.
    HomeFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivNext = null;
    target.ivSuper = null;
    target.ivLike = null;
    target.ivBaoguang = null;
    target.ivUp = null;
    target.rl2 = null;
    target.llBaoguang1 = null;
    target.llBaoguang2 = null;
    target.recl = null;

    ivBaoguangView.setOnClickListener(null);
    ivBaoguangView = null;
    ivUpView.setOnClickListener(null);
    ivUpView = null;
    llBaoguang2View.setOnClickListener(null);
    llBaoguang2View = null;
  }
}
