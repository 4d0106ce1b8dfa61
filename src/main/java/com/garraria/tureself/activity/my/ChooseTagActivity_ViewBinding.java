/*
 * Binds ChooseTagActivity's views by id from its decor view, assigns them to the activity's
 * fields, and sends back-icon clicks to onViewClicked. unbind clears those fields and the
 * listener, and throws on a second call.
 */
package com.garraria.tureself.activity.my;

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

public class ChooseTagActivity_ViewBinding implements Unbinder {
  private ChooseTagActivity target;

  private View rlBackView;

  @UiThread
  public ChooseTagActivity_ViewBinding(ChooseTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseTagActivity_ViewBinding(ChooseTagActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", ImageView.class);
    rlBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap starts a single return to
    // the previous screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
              target.onViewClicked();
      }
    });
    target.rvZidingyi = Utils.findRequiredViewAsType(source, R.id.rv_zidingyi, "field 'rvZidingyi'", RecyclerView.class);
    target.recl = Utils.findRequiredViewAsType(source, R.id.recl, "field 'recl'", RecyclerView.class);
    target.recl2 = Utils.findRequiredViewAsType(source, R.id.recl2, "field 'recl2'", RecyclerView.class);
    target.tvTagNum = Utils.findRequiredViewAsType(source, R.id.tv_tag_num, "field 'tvTagNum'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChooseTagActivity target = this.target;
    // target is set to null on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.rvZidingyi = null;
    target.recl = null;
    target.recl2 = null;
    target.tvTagNum = null;

    // Removes the click listener so the view no longer calls into the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
