/*
 * Binds ChatSetActivity's thirteen view fields to the layout. Clicks from the back button and the
 * chat history, match and report rows all go to one onViewClicked handler, which branches on view
 * id. The other nine fields are only looked up by id and type. The four clickable views are also
 * kept here so unbind can remove their listeners. The constructor must run before the activity
 * touches any field, and unbind may run once.
 */
package com.garraria.tureself.activity.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.garraria.tureself.R;

public class ChatSetActivity_ViewBinding implements Unbinder {
    private ChatSetActivity target;

    private View rlBackView;
    private View rlPipeiView;
    private View rlReportView;
    private View rlChatHistoryView;

    @UiThread
    public ChatSetActivity_ViewBinding(ChatSetActivity target) {
        // With only the activity given, lookups start at its window's decor view, covering the
        // whole visible hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatSetActivity_ViewBinding(final ChatSetActivity target, View source) {
        this.target = target;

        View view;
        // Fails at once, naming the field and method in the message, if the layout has no rl_back,
        // instead of leaving the field null.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", ImageView.class);
        rlBackView = view;
        // Debouncing drops a click that arrives while an earlier one is still being handled, so
        // repeated taps do not stack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Display-only views are looked up and cast to the given type in one step, with no
        // listener.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvMingge = Utils.findRequiredViewAsType(source, R.id.tv_mingge, "field 'tvMingge'", TextView.class);
        target.tvPipei = Utils.findRequiredViewAsType(source, R.id.tv_pipei, "field 'tvPipei'", TextView.class);
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        // The switch is only bound here. Its change listener is attached later in
        // ChatSetActivity.initView, and only when a chatId is present.
        target.switchMessageNotice = Utils.findRequiredViewAsType(source, R.id.switch_message_notice, "field 'switchMessageNotice'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.rl_chat_history, "field 'rlChatHistory' and method 'onViewClicked'");
        target.rlChatHistory = Utils.castView(view, R.id.rl_chat_history, "field 'rlChatHistory'", RelativeLayout.class);
        rlChatHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pipei, "field 'rlPipei' and method 'onViewClicked'");
        target.rlPipei = Utils.castView(view, R.id.rl_pipei, "field 'rlPipei'", RelativeLayout.class);
        rlPipeiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_report, "field 'rlReport' and method 'onViewClicked'");
        target.rlReport = Utils.castView(view, R.id.rl_report, "field 'rlReport'", RelativeLayout.class);
        rlReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatSetActivity target = this.target;
        // A second unbind fails here instead of working on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field means the activity no longer reaches the views after unbinding.
        target.rlBack = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvSex = null;
        target.tvMingge = null;
        target.tvPipei = null;
        target.tvSign = null;
        target.switchMessageNotice = null;
        target.rlChatHistory = null;
        target.rlPipei = null;
        target.rlReport = null;
        target.ivSex = null;
        target.ll1 = null;

        // Removing the click listeners drops the anonymous classes' reference to the activity.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        rlChatHistoryView.setOnClickListener(null);
        rlChatHistoryView = null;
        rlPipeiView.setOnClickListener(null);
        rlPipeiView = null;
        rlReportView.setOnClickListener(null);
        rlReportView = null;
    }
}
