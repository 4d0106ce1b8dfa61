/*
 * Shows a screen whose text comes entirely from its layout; the back icon is its only action and
 * simply finishes the activity. initView only sets the bar colours, and initData has nothing to
 * load.
 */
package com.garraria.tureself.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garraria.tureself.R;
import com.garraria.tureself.base.BaseActivity;

/**
 * 用户协议与隐私政策
 */
public class AgreementActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initView() {
        // Dark status-bar text keeps the bar's icons readable against the white background.
        mImmersionBar.statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.colorWhite)
                .fullScreen(false)
                .init();
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Finishing returns the user to the screen that opened this one.
        finish();
    }
}
