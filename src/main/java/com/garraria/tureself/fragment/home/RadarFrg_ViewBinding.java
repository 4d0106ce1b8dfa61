/*
 * Connects RadarFrg's four bound fields to their views and sends clicks on ivUp to the fragment's
 * onViewClicked. unbind reverses both and may run only once.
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

public class RadarFrg_ViewBinding implements Unbinder {
  private RadarFrg target;

  private View ivUpView;

  @UiThread
  public RadarFrg_ViewBinding(final RadarFrg target, View source) {
    this.target = target;

    View view;
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.btnAlter = Utils.findRequiredViewAsType(source, R.id.btn_alter, "field 'btnAlter'", Button.class);
    // ivUp is kept in ivUpView so unbind can remove its click listener after the fragment's field
    // is nulled. The fragment also sets its own touch listener on this view.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    RadarFrg target = this.target;
    // A null target means unbind already ran, so a second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.btnAlter = null;
    target.ivUp = null;
    target.rl2 = null;

    ivUpView.setOnClickListener(null);
    ivUpView = null;
  }
}
