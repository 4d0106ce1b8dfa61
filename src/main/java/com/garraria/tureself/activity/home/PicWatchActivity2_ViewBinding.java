/*
 * Assigns PicWatchActivity2's viewPager and tvPage from the views with ids vp_big_image and
 * tv_page, failing if either view is absent. unbind nulls both fields and throws if it is called a
 * second time.
 */
package com.garraria.tureself.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

public class PicWatchActivity2_ViewBinding implements Unbinder {
  private PicWatchActivity2 target;

  @UiThread
  public PicWatchActivity2_ViewBinding(PicWatchActivity2 target) {
    // The window's decor view is the root searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicWatchActivity2_ViewBinding(PicWatchActivity2 target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_big_image, "field 'viewPager'", ViewPager.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicWatchActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvPage = null;
  }
}
