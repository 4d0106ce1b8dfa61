package com.garraria.tureself.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garraria.tureself.R;
import com.garraria.tureself.base.BaseActivity;

/**
 * The hand-check photo is in and waits for review; back on the home tab, the tab shows whatever
 * the check's state then is.
 */
public class WatingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_ok)
    Button btnOk;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_wating;
    }

    @Override
    public void initView() {
        mImmersionBar.statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.colorWhite)
                .fullScreen(false)
                .init();
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_back, R.id.btn_ok})
    public void onViewClicked(View view) {
        finish();
    }
}
