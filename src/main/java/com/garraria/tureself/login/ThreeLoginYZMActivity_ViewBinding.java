/*
 * Connects ThreeLoginYZMActivity's annotated fields to the views in its window and passes iv_back
 * clicks to onViewClicked. The one-argument constructor searches the activity's decor view; the
 * two-argument constructor does the lookups and throws if a required view is missing. unbind
 * clears the fields and the click listener, and it can succeed only once.
 */
package com.garraria.tureself.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;
import com.garraria.tureself.view.SecurityCodeView;

public class ThreeLoginYZMActivity_ViewBinding implements Unbinder {
  private ThreeLoginYZMActivity target;

  private View ivBackView;

  @UiThread
  public ThreeLoginYZMActivity_ViewBinding(ThreeLoginYZMActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThreeLoginYZMActivity_ViewBinding(final ThreeLoginYZMActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession before one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.editSecurityCode = Utils.findRequiredViewAsType(source, R.id.edit_security_code, "field 'editSecurityCode'", SecurityCodeView.class);
    target.btnRegLogin = Utils.findRequiredViewAsType(source, R.id.btn_reg_login, "field 'btnRegLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreeLoginYZMActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.editSecurityCode = null;
    target.btnRegLogin = null;

    // Removing the listener means the saved view no longer points back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
