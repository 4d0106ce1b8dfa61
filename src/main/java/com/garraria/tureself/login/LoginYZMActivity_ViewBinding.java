/*
 * Connects LoginYZMActivity's fields to the views of its layout and routes taps on five of them to
 * onViewClicked, using ButterKnife's Unbinder contract. The constructor finds each view by id
 * under a root view, casts it to the field's type and stores it in the activity. Clickable views
 * are also kept here with a listener attached. unbind() reverses this once: it nulls the
 * activity's fields and strips the listeners, and after that the object cannot be used again.
 */
package com.garraria.tureself.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;
import com.garraria.tureself.view.SecurityCodeView;

public class LoginYZMActivity_ViewBinding implements Unbinder {
  private LoginYZMActivity target;

  /**
   * The five clickable views are held here, apart from the activity's fields, so that unbind can
   * still reach them to clear their listeners.
   */
  private View ivBackView;

  private View ivWxView;

  private View ivQqView;

  private View ivWbView;

  private View tvXieyiView;

  @UiThread
  public LoginYZMActivity_ViewBinding(LoginYZMActivity target) {
    // With no root given, lookups start at the window's decor view, so the activity's content must
    // already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginYZMActivity_ViewBinding(final LoginYZMActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description when the id is absent
    // under source, and castView does the same when the view is not an ImageView; binding stops at
    // the first failure.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // All five listeners forward to the one onViewClicked, which must tell the views apart by the
    // clicked view's id; the debouncing listener drops rapid repeat clicks before they get there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two views only fill fields and get no listener, so nothing of theirs is stored for
    // unbind.
    target.editSecurityCode = Utils.findRequiredViewAsType(source, R.id.edit_security_code, "field 'editSecurityCode'", SecurityCodeView.class);
    target.btnRegLogin = Utils.findRequiredViewAsType(source, R.id.btn_reg_login, "field 'btnRegLogin'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_wx, "field 'ivWx' and method 'onViewClicked'");
    target.ivWx = Utils.castView(view, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    ivWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onViewClicked'");
    target.ivQq = Utils.castView(view, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    ivQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wb, "field 'ivWb' and method 'onViewClicked'");
    target.ivWb = Utils.castView(view, R.id.iv_wb, "field 'ivWb'", ImageView.class);
    ivWbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
    target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    tvXieyiView = view;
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
    LoginYZMActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.editSecurityCode = null;
    target.btnRegLogin = null;
    target.ivWx = null;
    target.ivQq = null;
    target.ivWb = null;
    target.tvXieyi = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivWxView.setOnClickListener(null);
    ivWxView = null;
    ivQqView.setOnClickListener(null);
    ivQqView = null;
    ivWbView.setOnClickListener(null);
    ivWbView = null;
    tvXieyiView.setOnClickListener(null);
    tvXieyiView = null;
  }
}
