/*
 * Connects FeedBackActivity to its layout. Five views are looked up by id and stored in the
 * target's fields, and the back arrow and submit button get debounced listeners that call the
 * target's onViewClicked. The two click views are also kept here so unbind can remove their
 * listeners. unbind then clears every field, and a second call throws.
 */
package com.garraria.tureself.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View rlBackView;
  private View btnSubmitView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Without an explicit root, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong class, throws IllegalStateException naming this
    // description.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", ImageView.class);
    rlBackView = view;
    // The listener is debounced: a second tap on a bound view that lands before the first click's
    // re-enable runs on the main thread is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_me_feedback, "field 'etFeedback'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_me_feedback_num, "field 'tvNum'", TextView.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_me_feedback_pic, "field 'rvPic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_me_feedback_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_me_feedback_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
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
    FeedBackActivity target = this.target;
    // target is null after the first unbind, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.etFeedback = null;
    target.tvNum = null;
    target.rvPic = null;
    target.btnSubmit = null;

    // Removing the listeners releases the anonymous classes that hold the target.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
