/*
 * Wires a LoginPhoneActivity to its layout views and sends their clicks back to it, as an
 * implementation of ButterKnife's Unbinder. The constructor finds each required view under a root
 * view, casts it into the matching field of the target, and for six clickable views keeps a
 * private reference and installs a debouncing listener that calls target.onViewClicked. unbind
 * reverses this in one call: it clears the target's view fields, removes each listener it
 * installed, and drops its own references.
 */
package com.garraria.tureself.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

/**
 * Holds the activity and the six clicked views between binding and unbinding, so unbind can reach
 * everything the constructor touched.
 */
public class LoginPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here as its marker that bindings
     * are already cleared.
     */
    private LoginPhoneActivity target;

    /**
     * This and the five fields below it are kept only so unbind can detach the listeners installed
     * on those views.
     */
    private View ivBackView;

    private View ivWxView;

    private View ivQqView;

    private View ivWbView;

    private View ivClearView;

    private View tvXieyiView;

    @UiThread
    public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
        this.target = target;

        View view;
        // The description string appears in the error that Utils.findRequiredView raises when the
        // id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, then forwards to the single onViewClicked, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // etPhone and btnNext are bound without a click handler, so no extra view reference is
        // kept for them.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
        view = Utils.findRequiredView(source, R.id.iv_wx, "field 'ivWx' and method 'onViewClicked'");
        target.ivWx = Utils.castView(view, R.id.iv_wx, "field 'ivWx'", ImageView.class);
        ivWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onViewClicked'");
        target.ivQq = Utils.castView(view, R.id.iv_qq, "field 'ivQq'", ImageView.class);
        ivQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wb, "field 'ivWb' and method 'onViewClicked'");
        target.ivWb = Utils.castView(view, R.id.iv_wb, "field 'ivWb'", ImageView.class);
        ivWbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        ivClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
        target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
        tvXieyiView = view;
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
        LoginPhoneActivity target = this.target;
        // A second call to unbind fails here instead of running the cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields lets the views be released even while the activity object is still
        // referenced.
        target.ivBack = null;
        target.etPhone = null;
        target.btnNext = null;
        target.ivWx = null;
        target.ivQq = null;
        target.ivWb = null;
        target.ivClear = null;
        target.tvXieyi = null;

        // Removing the listeners matters because each anonymous listener captures the target
        // activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivWxView.setOnClickListener(null);
        ivWxView = null;
        ivQqView.setOnClickListener(null);
        ivQqView = null;
        ivWbView.setOnClickListener(null);
        ivWbView = null;
        ivClearView.setOnClickListener(null);
        ivClearView = null;
        tvXieyiView.setOnClickListener(null);
        tvXieyiView = null;
    }
}
