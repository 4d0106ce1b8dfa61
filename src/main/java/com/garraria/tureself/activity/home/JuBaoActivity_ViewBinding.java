/*
 * Connects JuBaoActivity's annotated fields to the views with matching ids in its layout and
 * routes clicks on the back and submit views to onViewClicked. The one-argument constructor
 * searches the window's decor view. unbind nulls the fields, detaches both click listeners, and
 * throws if it is called a second time.
 */
package com.garraria.tureself.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

public class JuBaoActivity_ViewBinding implements Unbinder {
  private JuBaoActivity target;

  /**
   * Kept so that unbind can detach the listener from the back view.
   */
  private View rlBackView;

  private View tvSubmitView;

  @UiThread
  public JuBaoActivity_ViewBinding(JuBaoActivity target) {
    // The decor view is used as the root that is searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JuBaoActivity_ViewBinding(final JuBaoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description names the field and method
    // in the error message.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", ImageView.class);
    rlBackView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so a fast double tap on submit sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    target.tvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'tvTextNum'", TextView.class);
    target.rlPicList = Utils.findRequiredViewAsType(source, R.id.rl_pic_list, "field 'rlPicList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JuBaoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvSubmit = null;
    target.etFeedback = null;
    target.tvTextNum = null;
    target.rlPicList = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
