/*
 * Finds AgreementActivity's back icon and text view in the window and stores them in its fields.
 * Clicks on the back icon go to onViewClicked, and unbind clears both fields and removes the
 * listener.
 */
package com.garraria.tureself.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as already cleared.
   */
  private AgreementActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's field is nulled.
   */
  private View ivBackView;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // Uses the whole window as the source, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the string names the missing field and
    // method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Rapid repeat taps on the back icon are dropped, so finish is not requested twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Finds and casts the view in one step; the text view has no click handler, so it gets no
    // listener.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvContent = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
