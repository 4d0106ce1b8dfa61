/*
 * The two-argument constructor finds each of the three tab labels in source and writes it into the
 * activity's field. It keeps the same view in a private field and attaches a click listener that
 * calls onViewClicked with the clicked view. The private copies let unbind take the listeners off
 * again after it has nulled the activity's fields.
 */
package com.garraria.tureself.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

/**
 * Connects MainActivity's three tab labels to its fields and routes their clicks to
 * onViewClicked. unbind undoes all of it.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as already cleared.
   */
  private MainActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still reach each view to remove its
   * listener.
   */
  private View tvTabHomeView;
  private View tvTabMsgView;
  private View tvTabMeView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Looks up views from the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_tab_home, "field 'tvTabHome' and method 'onViewClicked'");
    target.tvTabHome = Utils.castView(view, R.id.tv_tab_home, "field 'tvTabHome'", TextView.class);
    tvTabHomeView = view;
    // The debouncing listener drops rapid repeat clicks, so a fast double tap does not switch tabs
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onViewClicked picks the tab from the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_msg, "field 'tvTabMsg' and method 'onViewClicked'");
    target.tvTabMsg = Utils.castView(view, R.id.tv_tab_msg, "field 'tvTabMsg'", TextView.class);
    tvTabMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_me, "field 'tvTabMe' and method 'onViewClicked'");
    target.tvTabMe = Utils.castView(view, R.id.tv_tab_me, "field 'tvTabMe'", TextView.class);
    tvTabMeView = view;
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
    MainActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabHome = null;
    target.tvTabMsg = null;
    target.tvTabMe = null;

    // Removing the listeners lets the views stop calling back into an activity that is being torn
    // down.
    tvTabHomeView.setOnClickListener(null);
    tvTabHomeView = null;
    tvTabMsgView.setOnClickListener(null);
    tvTabMsgView = null;
    tvTabMeView.setOnClickListener(null);
    tvTabMeView = null;
  }
}
