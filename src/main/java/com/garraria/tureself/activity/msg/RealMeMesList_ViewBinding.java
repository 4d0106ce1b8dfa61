/*
 * Wires RealMeMesList's fields to its layout. It finds rl_back, recl, smartrefresh and tv_no_msg
 * under the source view, stores them on the target, and sends rl_back clicks to onViewClicked.
 * unbind nulls those fields and the back listener, and it may run only once.
 */
package com.garraria.tureself.activity.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RealMeMesList_ViewBinding implements Unbinder {
  private RealMeMesList target;

  private View rlBackView;

  @UiThread
  public RealMeMesList_ViewBinding(RealMeMesList target) {
    // The activity's decor view is where the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealMeMesList_ViewBinding(final RealMeMesList target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is missing or the view
    // has another type.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", ImageView.class);
    // Kept so that unbind can detach its listener.
    rlBackView = view;
    // Debounced, so a quick double tap on back calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.recl = Utils.findRequiredViewAsType(source, R.id.recl, "field 'recl'", RecyclerView.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    target.tvNoMsg = Utils.findRequiredViewAsType(source, R.id.tv_no_msg, "field 'tvNoMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealMeMesList target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.recl = null;
    target.smartrefresh = null;
    target.tvNoMsg = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
