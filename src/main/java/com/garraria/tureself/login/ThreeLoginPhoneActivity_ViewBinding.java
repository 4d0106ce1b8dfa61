/*
 * Binds ThreeLoginPhoneActivity's four view fields by id under a root view and routes taps on the
 * back and clear icons to its onViewClicked; etPhone and btnNext are bound without listeners.
 * unbind() undoes this once: it nulls the fields and strips the two listeners, and it throws if
 * called again.
 */
package com.garraria.tureself.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

public class ThreeLoginPhoneActivity_ViewBinding implements Unbinder {
  private ThreeLoginPhoneActivity target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View ivBackView;

  private View ivClearView;

  @UiThread
  public ThreeLoginPhoneActivity_ViewBinding(ThreeLoginPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThreeLoginPhoneActivity_ViewBinding(final ThreeLoginPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // Both listeners go to the same onViewClicked, which switches on the view id; a missing or
    // wrongly typed view throws IllegalStateException during construction.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreeLoginPhoneActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etPhone = null;
    target.ivClear = null;
    target.btnNext = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
  }
}
