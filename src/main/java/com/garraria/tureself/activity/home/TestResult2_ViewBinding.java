/*
 * Attaches TestResult2 to its layout. The constructor finds nine views by id, stores each in the
 * target's field, and gives five of them a debounced listener that calls the target's
 * onViewClicked; unbind reverses all of this. The five click views are also kept in this binding's
 * own fields, because unbind needs them to remove the listeners after the target's fields are
 * cleared. One binding serves one bind and one unbind.
 */
package com.garraria.tureself.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

import pl.droidsonroids.gif.GifTextView;

/**
 * Connects TestResult2's views to its fields and routes clicks on back, the two arrows, share and
 * unlock-all to onViewClicked. unbind undoes all of it.
 */
public class TestResult2_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private TestResult2 target;

  /**
   * Views that hold a listener, remembered so unbind can remove it without going through the
   * target.
   */
  private View ivBackView;
  private View ivLeftView;
  private View ivRightView;
  private View btnAllView;
  private View tv1View;

  @UiThread
  public TestResult2_ViewBinding(TestResult2 target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestResult2_ViewBinding(final TestResult2 target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id throws IllegalStateException quoting this description.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The listener is debounced: a click arriving before the last one's re-enable has run on the
    // main thread is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onViewClicked'");
    // btnAll and tv1 must be GifTextView in the layout, or castView throws here.
    target.btnAll = Utils.castView(view, R.id.btn_all, "field 'btnAll'", GifTextView.class);
    btnAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", GifTextView.class);
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // rlAll and tvMingcheng take no clicks, so only the target's fields hold them.
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    target.tvMingcheng = Utils.findRequiredViewAsType(source, R.id.tv_mingcheng, "field 'tvMingcheng'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestResult2 target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.viewPage = null;
    target.btnAll = null;
    target.tv1 = null;
    target.rlAll = null;
    target.tvMingcheng = null;

    // The listeners are reached through this binding's own view fields, so clearing the target's
    // fields first does not stop their removal.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    btnAllView.setOnClickListener(null);
    btnAllView = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
  }
}
