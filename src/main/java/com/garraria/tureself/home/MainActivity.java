package com.garraria.tureself.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garraria.tureself.R;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.fragment.home.HHomeFrg;
import com.garraria.tureself.fragment.home.MsgFragment;
import com.garraria.tureself.fragment.home.MyFragment;
import com.garraria.tureself.listener.IBackInterface;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.umeng.socialize.UMShareAPI;

/**
 * The main screen: the home, messages and me tabs. A tab is added the first time it is opened and
 * only shown or hidden after that, so each keeps its state.
 */
public class MainActivity extends BaseActivity implements IBackInterface {

    @BindView(R.id.tv_tab_home)
    TextView tvTabHome;
    @BindView(R.id.tv_tab_msg)
    TextView tvTabMsg;
    @BindView(R.id.tv_tab_me)
    TextView tvTabMe;

    Fragment[] fgtArr;
    TextView[] tabs;
    /** -1 until the first tab is shown. */
    int prePosition = -1;
    /** The fragment on top inside a tab, as the cards page reports it. */
    Fragment selectedFragment;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        mImmersionBar.statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.colorWhite)
                .fullScreen(false)
                .init();
        // The third-party logins hand the audit flag over as an extra; the phone login has already
        // stored it.
        Bundle extras = getIntent().getExtras();
        if (extras != null && !TextUtils.isEmpty(extras.getString("audit"))) {
            SharedPreferenceUtil.SaveData(MyUrl.AUDIT, extras.getString("audit"));
        }
        fgtArr = new Fragment[]{new HHomeFrg(), new MsgFragment(), new MyFragment()};
        tabs = new TextView[]{tvTabHome, tvTabMsg, tvTabMe};
        changeFgt(0);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_tab_home, R.id.tv_tab_msg, R.id.tv_tab_me})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_home:
                changeFgt(0);
                break;
            case R.id.tv_tab_msg:
                changeFgt(1);
                break;
            case R.id.tv_tab_me:
                changeFgt(2);
                break;
        }
    }

    private void changeFgt(int position) {
        if (position == prePosition) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (prePosition != -1) {
            transaction.hide(fgtArr[prePosition]);
        }
        if (fgtArr[position].isAdded()) {
            transaction.show(fgtArr[position]);
        } else {
            transaction.add(R.id.fl_main, fgtArr[position]);
        }
        transaction.commit();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == position ? Color.BLACK : Color.parseColor("#999999"));
            tabs[i].setBackgroundColor(i == position ? getResources().getColor(R.color.colorYellow) : Color.WHITE);
        }
        prePosition = position;
    }

    @Override
    public void setSelectedFragment(Fragment selectedFragment) {
        this.selectedFragment = selectedFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A share started from a tab reports its outcome back through here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
