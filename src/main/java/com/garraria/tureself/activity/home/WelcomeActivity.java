/*
 * Inflates the welcome layout and waits: initView and initData do nothing, so the screen stays
 * until one of the two bound views is tapped.
 */
package com.garraria.tureself.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garraria.tureself.R;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.home.MainActivity;

import butterknife.BindView;
import butterknife.OnClick;

/** The launcher: the start picture; a tap on it or on skip goes on into the app. */
public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.iv_welcome)
    ImageView ivWelcome;
    @BindView(R.id.tv_skip)
    TextView tvSkip;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.iv_welcome, R.id.tv_skip})
    public void onViewClicked(View view) {
        startActivity(new Intent(this, MainActivity.class));
        // finish comes after startActivity, so pressing back in MainActivity does not return to
        // this screen.
        finish();
    }
}
