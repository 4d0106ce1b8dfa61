/*
 * Shows the recharge-success layout and leaves the screen when the back image is tapped.
 */
package com.garraria.tureself.activity.my;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garraria.tureself.R;
import com.garraria.tureself.base.BaseActivity;

public class RechareSuccessActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    ImageView rlBack;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_recharge_success;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * Takes no view parameter, so it handles only rl_back. Going through onBackPressed keeps the
     * framework's usual back behaviour.
     */
    @OnClick({R.id.rl_back})
    public void onViewClicked() {
        onBackPressed();
    }
}
