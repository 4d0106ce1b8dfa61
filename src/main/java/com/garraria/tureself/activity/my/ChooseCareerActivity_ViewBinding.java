/*
 * Binds ChooseCareerActivity's back view and career list and sends back clicks to onViewClicked.
 * That method takes no view argument, so the clicked view is not passed on.
 */
package com.garraria.tureself.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

public class ChooseCareerActivity_ViewBinding implements Unbinder {
  private ChooseCareerActivity target;

  private View rlBackView;

  @UiThread
  public ChooseCareerActivity_ViewBinding(ChooseCareerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCareerActivity_ViewBinding(final ChooseCareerActivity target, View source) {
    this.target = target;

    View view;
    // The back view is looked up once, cast to ImageView and kept in rlBackView so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", ImageView.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.rvCareer = Utils.findRequiredViewAsType(source, R.id.rv_career, "field 'rvCareer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCareerActivity target = this.target;
    // A second unbind throws because the target was already cleared; after that, the fields and
    // the listener are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.rvCareer = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
