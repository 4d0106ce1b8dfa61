/*
 * Binds ReclMeMes's back image and its two text views from the source view and sends back clicks
 * to onViewClicked. unbind clears them and the listener, once only.
 */
package com.garraria.tureself.activity.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

public class ReclMeMes_ViewBinding implements Unbinder {
  private ReclMeMes target;

  private View rlBackView;

  @UiThread
  public ReclMeMes_ViewBinding(ReclMeMes target) {
    // Looks the ids up under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReclMeMes_ViewBinding(final ReclMeMes target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field if rl_back is missing or is not an ImageView.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", ImageView.class);
    rlBackView = view;
    // Debounced, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvShijian = Utils.findRequiredViewAsType(source, R.id.tv_shijian, "field 'tvShijian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReclMeMes target = this.target;
    // A repeated unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvText = null;
    target.tvShijian = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
