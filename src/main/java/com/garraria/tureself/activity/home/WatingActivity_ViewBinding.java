/*
 * Runs once per screen instance on the main thread, with lookups rooted at the decor view unless a
 * root is passed in. Both views are required. The binding keeps its own references to them so
 * unbind can remove their listeners, after which a second unbind throws.
 */
package com.garraria.tureself.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

/**
 * Connects WatingActivity's back arrow and button to its fields and routes their clicks to
 * onViewClicked. unbind undoes all of it.
 */
public class WatingActivity_ViewBinding implements Unbinder {
  private WatingActivity target;

  private View ivBackView;
  private View btnOkView;

  @UiThread
  public WatingActivity_ViewBinding(WatingActivity target) {
    // Roots every lookup at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WatingActivity_ViewBinding(final WatingActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the layout lacks the view; castView
    // then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The listener is debounced: a second tap before the first click is re-enabled on the main
    // thread is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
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
    WatingActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.btnOk = null;

    // Clears the listeners so the views stop referencing the target through them.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
