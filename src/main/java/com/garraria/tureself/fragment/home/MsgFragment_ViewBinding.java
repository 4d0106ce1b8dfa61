/*
 * Binds MsgFragment's views from an inflated source view and later releases them. The constructor
 * finds six views by id and stores them in the fragment's fields. It also attaches Butter Knife
 * debouncing click listeners to the two row views, and both listeners forward to
 * target.onViewClicked. unbind then clears those fields and listeners, and it can succeed only
 * once per binding.
 */
package com.garraria.tureself.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

public class MsgFragment_ViewBinding implements Unbinder {
    private MsgFragment target;

    /**
     * These two fields are kept so unbind can remove the click listener from the same view it was
     * set on, even after the target's fields are nulled.
     */
    private View rlFriendView;
    private View rlMsgView;

    @UiThread
    public MsgFragment_ViewBinding(final MsgFragment target, View source) {
        this.target = target;

        target.tvFriend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'tvFriend'", TextView.class);
        target.viewFriend = Utils.findRequiredView(source, R.id.view_friend, "field 'viewFriend'");
        // This is looked up as a plain View first because one instance serves both the rlFriend
        // field cast and the click listener; rl_msg follows the same pattern.
        View view = Utils.findRequiredView(source, R.id.rl_friend, "field 'rlFriend' and method 'onViewClicked'");
        target.rlFriend = Utils.castView(view, R.id.rl_friend, "field 'rlFriend'", RelativeLayout.class);
        rlFriendView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.viewMsg = Utils.findRequiredView(source, R.id.view_msg, "field 'viewMsg'");
        View view1 = Utils.findRequiredView(source, R.id.rl_msg, "field 'rlMsg' and method 'onViewClicked'");
        target.rlMsg = Utils.castView(view1, R.id.rl_msg, "field 'rlMsg'", RelativeLayout.class);
        rlMsgView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing the views
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFriend = null;
        target.viewFriend = null;
        target.rlFriend = null;
        target.tvMsg = null;
        target.viewMsg = null;
        target.rlMsg = null;

        rlFriendView.setOnClickListener(null);
        rlFriendView = null;
        rlMsgView.setOnClickListener(null);
        rlMsgView = null;
    }
}
