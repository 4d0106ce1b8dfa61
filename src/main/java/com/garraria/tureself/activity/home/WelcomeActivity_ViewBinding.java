/*
 * Connects WelcomeActivity's ivWelcome image and tvSkip text to their layout views. Clicks on
 * either view go to the one target.onViewClicked handler, which must tell them apart by view id.
 * The constructor sets both fields and both listeners, and unbind undoes them and may run only
 * once.
 */
package com.garraria.tureself.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    private View ivWelcomeView;
    private View tvSkipView;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        // With only the activity given, lookups start at its window's decor view, so the whole
        // visible hierarchy is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_welcome, "field 'ivWelcome' and method 'onViewClicked'");
        target.ivWelcome = Utils.castView(view, R.id.iv_welcome, "field 'ivWelcome'", ImageView.class);
        ivWelcomeView = view;
        // Debouncing drops a click that arrives while an earlier click is still being handled, so
        // a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
        target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
        tvSkipView = view;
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
        WelcomeActivity target = this.target;
        // A second unbind fails here instead of working on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivWelcome = null;
        target.tvSkip = null;

        // Removing the listeners also drops the anonymous classes' reference to the activity.
        ivWelcomeView.setOnClickListener(null);
        ivWelcomeView = null;
        tvSkipView.setOnClickListener(null);
        tvSkipView = null;
    }
}
