/*
 * Connects a HomeTestFrg to its layout by filling its ivImg and rl1 fields. Clicks on rl_1 are
 * sent to the fragment's onViewClicked through a debouncing listener. unbind clears both fields
 * and removes the listener, and it throws if the binding was already cleared.
 */
package com.garraria.tureself.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

public class HomeTestFrg_ViewBinding implements Unbinder {
  private HomeTestFrg target;

  /**
   * Kept so unbind can detach the click listener after the fragment's rl1 field is nulled.
   */
  private View rl1View;

  @UiThread
  public HomeTestFrg_ViewBinding(final HomeTestFrg target, View source) {
    this.target = target;

    View view;
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_1, "field 'rl1' and method 'onViewClicked'");
    target.rl1 = Utils.castView(view, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
    rl1View = view;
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
    HomeTestFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.rl1 = null;

    // Detaching the listener drops the reference from the view back to the fragment.
    rl1View.setOnClickListener(null);
    rl1View = null;
  }
}
