/*
 * Connects a HomeNoFrg to the views of its layout and later disconnects it. The constructor looks
 * up four required views by id and stores them in the fragment's fields. It also sends clicks on
 * iv_img to the fragment's onViewClicked through a debouncing listener. unbind clears those fields
 * and removes that listener; it may run only once per binding.
 */
package com.garraria.tureself.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

public class HomeNoFrg_ViewBinding implements Unbinder {
  private HomeNoFrg target;

  /**
   * Holds the clicked view so unbind can remove its listener after the fragment's field has been
   * cleared.
   */
  private View ivImgView;

  @UiThread
  public HomeNoFrg_ViewBinding(final HomeNoFrg target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'onViewClicked'");
    target.ivImg = Utils.castView(view, R.id.iv_img, "field 'ivImg'", ImageView.class);
    ivImgView = view;
    // Clicks pass through ButterKnife's debouncing listener before they reach the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.btnTest = Utils.findRequiredViewAsType(source, R.id.btn_test, "field 'btnTest'", Button.class);
    target.ivDnIv = Utils.findRequiredViewAsType(source, R.id.iv_dnIv, "field 'ivDnIv'", ImageView.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNoFrg target = this.target;
    // A second unbind on the same binding throws, because target is set to null during the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.btnTest = null;
    target.ivDnIv = null;
    target.rlAll = null;

    // Removing the listener drops the anonymous class's reference to the fragment held by the
    // view.
    ivImgView.setOnClickListener(null);
    ivImgView = null;
  }
}
