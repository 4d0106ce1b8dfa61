/*
 * Connects SettingActivity to its layout. The constructor looks up each view by resource id, casts
 * it into the activity's field, and gives eight rows and switches a debouncing click listener that
 * forwards to target.onViewClicked. Views that carry a listener are also kept in this object's own
 * fields so that unbind can detach them later. unbind may run once per binding; a second call
 * throws IllegalStateException.
 */
package com.garraria.tureself.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.garraria.tureself.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind clears it to null, and that null is how a repeated unbind is
   * detected.
   */
  private SettingActivity target;

  /**
   * Views that received a click listener, kept so unbind can remove each one. Views bound only as
   * fields (tvSex, tvCache, btnNext, atDragView, tvVersion) have no entry here.
   */
  private View rlBackView;
  private View rlSexView;
  private View rlIntentMakeFriendsView;
  private View switchMessageNoticeView;
  private View switchLianxirenView;
  private View rlCacheView;
  private View rlFeedbackView;
  private View rlVersionView;

  /**
   * Binds against the window's decor view, so each id is searched across the whole activity view
   * hierarchy.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each clickable id is fetched once as a plain View, cast into the typed field and stored for
   * unbind. The message strings only name the field and method in the exception thrown when an id
   * is missing or the cast fails.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", ImageView.class);
    rlBackView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive before the main looper runs
    // again, so a rapid double tap reaches onViewClicked once. All eight listeners call that same
    // method, which must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Display-only views are found and cast in one call and get no listener.
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onViewClicked'");
    target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_intent_make_friends, "field 'rlIntentMakeFriends' and method 'onViewClicked'");
    target.rlIntentMakeFriends = Utils.castView(view, R.id.rl_intent_make_friends, "field 'rlIntentMakeFriends'", RelativeLayout.class);
    rlIntentMakeFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Both SwitchButton views are wired to onViewClicked as clicks, not as checked-change events,
    // so the handler is told of the tap rather than given the new state.
    view = Utils.findRequiredView(source, R.id.switch_message_notice, "field 'switchMessageNotice' and method 'onViewClicked'");
    target.switchMessageNotice = Utils.castView(view, R.id.switch_message_notice, "field 'switchMessageNotice'", SwitchButton.class);
    switchMessageNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_lianxiren, "field 'switchLianxiren' and method 'onViewClicked'");
    target.switchLianxiren = Utils.castView(view, R.id.switch_lianxiren, "field 'switchLianxiren'", SwitchButton.class);
    switchLianxirenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_cache, "field 'rlCache' and method 'onViewClicked'");
    target.rlCache = Utils.castView(view, R.id.rl_cache, "field 'rlCache'", RelativeLayout.class);
    rlCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onViewClicked'");
    target.rlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    // atDragView is bound only as a field; any listener on the RangeSeekBar has to be set by the
    // activity itself.
    target.atDragView = Utils.findRequiredViewAsType(source, R.id.at_dragView, "field 'atDragView'", RangeSeekBar.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'onViewClicked'");
    target.rlVersion = Utils.castView(view, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    rlVersionView = view;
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
    // The target is read into a local and the field is nulled first, so a repeated unbind hits the
    // null check instead of running the teardown again.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the view hierarchy, so those views
    // are no longer reachable through the activity after unbinding.
    target.rlBack = null;
    target.tvSex = null;
    target.rlSex = null;
    target.rlIntentMakeFriends = null;
    target.switchMessageNotice = null;
    target.switchLianxiren = null;
    target.tvCache = null;
    target.rlCache = null;
    target.rlFeedback = null;
    target.btnNext = null;
    target.atDragView = null;
    target.tvVersion = null;
    target.rlVersion = null;

    // Listeners are removed before the stored views are dropped, because each anonymous listener
    // keeps the activity reachable through the captured target.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlIntentMakeFriendsView.setOnClickListener(null);
    rlIntentMakeFriendsView = null;
    switchMessageNoticeView.setOnClickListener(null);
    switchMessageNoticeView = null;
    switchLianxirenView.setOnClickListener(null);
    switchLianxirenView = null;
    rlCacheView.setOnClickListener(null);
    rlCacheView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
  }
}
