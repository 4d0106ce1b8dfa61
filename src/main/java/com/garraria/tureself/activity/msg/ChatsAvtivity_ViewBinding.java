/*
 * Connects ChatsAvtivity's annotated fields and its click handler to views. The constructor finds
 * iv_back, tv_name and iv_more under a source view, stores them on the target, and sends clicks on
 * both image views to onViewClicked. unbind clears those fields and listeners, and it can run only
 * once.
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

public class ChatsAvtivity_ViewBinding implements Unbinder {
  private ChatsAvtivity target;

  private View ivBackView;

  private View ivMoreView;

  @UiThread
  public ChatsAvtivity_ViewBinding(ChatsAvtivity target) {
    // The one-argument form searches under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatsAvtivity_ViewBinding(final ChatsAvtivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field if the id is absent or the view is of
    // another type, so the layout must keep all three ids.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so that unbind can remove the listener.
    ivBackView = view;
    // The debouncing listener drops clicks that follow too closely on an earlier one, so a quick
    // double tap fires onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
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
    ChatsAvtivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvName = null;
    target.ivMore = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
  }
}
