/*
 * Binds the one back image of a RechareSuccessActivity and forwards its taps to the activity's
 * argument-less onViewClicked. Unbind, allowed once, clears the field and removes the listener
 * through the view the binding saved.
 */
package com.garraria.tureself.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

public class RechareSuccessActivity_ViewBinding implements Unbinder {
  private RechareSuccessActivity target;

  /**
   * Saved separately because unbind nulls target.rlBack before it removes the listener.
   */
  private View rlBackView;

  /**
   * Uses the decor view as the root, so it must run after the content view is set, or rl_back is
   * not found.
   */
  @UiThread
  public RechareSuccessActivity_ViewBinding(RechareSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechareSuccessActivity_ViewBinding(final RechareSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", ImageView.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler declares no parameter, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
  }

  /**
   * A second call throws because target is already null. Removing the listener drops the reference
   * to the activity that the listener captured.
   */
  @Override
  @CallSuper
  public void unbind() {
    RechareSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
