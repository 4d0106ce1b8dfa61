/*
 * Shows three kinds of records, each held by its own adapter, in one RecyclerView. initView builds
 * the adapters; initData shows tab 0, then asks the server for all records in one request. The
 * reply fills all three adapters, and showTab redraws whichever tab is selected by then. Tapping a
 * tab header only swaps the adapter and the colours, with no new request.
 */
package com.garraria.tureself.activity.my;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.adapter.RewardAdapter;
import com.garraria.tureself.adapter.RewardAdapter2;
import com.garraria.tureself.adapter.RewardAdapter3;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.RewardBean;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的奖励：奖励记录、提现记录、兑换记录
 */
public class RewardActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    ImageView rlBack;
    @BindView(R.id.tv_reward_jiangli)
    TextView tvJiangli;
    @BindView(R.id.tv_reward_tixian)
    TextView tvTixian;
    @BindView(R.id.tv_reward_duihuan)
    TextView tvDuihuan;
    @BindView(R.id.rv_reward)
    RecyclerView rvReward;
    @BindView(R.id.tv_no_msg)
    TextView tvNoMsg;
    /**
     * Keeps its initial value when no user id is stored; otherwise set in initView.
     */
    private String uid = "";
    /**
     * The last parsed reply.
     */
    RewardBean rewardBean;
    RewardAdapter rewardAdapter;
    RewardAdapter2 rewardAdapter2;
    RewardAdapter3 rewardAdapter3;
    /**
     * The tab on screen. showTab keeps it current, so the server reply redraws the tab the user
     * chose while waiting.
     */
    int selected = 0;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_reward;
    }

    @Override
    public void initView() {
        mImmersionBar.statusBarColor(R.color.colorWhite).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.colorWhite).fullScreen(false).init();
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
            uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
        }
        rvReward.setLayoutManager(new LinearLayoutManager(this));
        // Each adapter receives its tab's header text, taken from the layout.
        rewardAdapter = new RewardAdapter(this, tvJiangli.getText().toString());
        rewardAdapter2 = new RewardAdapter2(this, tvTixian.getText().toString());
        rewardAdapter3 = new RewardAdapter3(this, tvDuihuan.getText().toString());
    }

    @Override
    public void initData() {
        // Shown before the reply arrives, while the adapters are empty, so the empty message
        // appears until data loads; showTab needs the adapters built in initView.
        showTab(0);
        rewardRecords();
    }

    private void rewardRecords() {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "rewardRecords");
        map.put("userId", uid);
        HttpParams params = new HttpParams();
        // The map, mapping key included, is sent only as the single ciphertext value.
        params.put("ciphertext", MyOkHttpUtils.stringToAscii(map));
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "奖励记录" + response.body());
                rewardBean = new Gson().fromJson(response.body(), RewardBean.class);
                // The code is compared as the string "1". On any other code the server's message
                // is shown and the adapters keep their old data.
                if (rewardBean.getCode().equals("1")) {
                    rewardAdapter.setNewData(rewardBean.getJiangLiJiLu());
                    rewardAdapter2.setNewData(rewardBean.getTiXianJiLu());
                    rewardAdapter3.setNewData(rewardBean.getChengZiJiLu());
                    // Re-runs the adapter choice and the empty check for the current tab, now that
                    // the adapters hold the reply's records.
                    showTab(selected);
                } else {
                    showShortToast(rewardBean.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "奖励记录失败" + response.body());
                // On a network error the screen keeps what it showed; on first load that is the
                // empty message.
                showShortToast("数据获取异常");
            }

            @Override
            public void onUploadProgress(Progress progress) {
            }
        });
    }

    /** Shows one kind of record: 0 rewards, 1 withdrawals, 2 exchanges. */
    private void showTab(int tab) {
        selected = tab;
        // The index in this array equals the tab number, which both the colour loop and the
        // adapter choice rely on.
        TextView[] tabs = {tvJiangli, tvTixian, tvDuihuan};
        for (int i = 0; i < tabs.length; i++) {
            // Example: showTab(1) colours tvTixian #FF9800 and the other two #333333.
            tabs[i].setTextColor(Color.parseColor(i == tab ? "#FF9800" : "#333333"));
        }
        // Any tab other than 0 or 1 selects rewardAdapter3.
        RecyclerView.Adapter adapter = tab == 0 ? rewardAdapter : tab == 1 ? rewardAdapter2 : rewardAdapter3;
        rvReward.setAdapter(adapter);
        // An empty list hides the RecyclerView and shows tvNoMsg instead; the two are always set
        // opposite here.
        boolean empty = adapter.getItemCount() == 0;
        tvNoMsg.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvReward.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.rl_back, R.id.tv_reward_jiangli, R.id.tv_reward_tixian, R.id.tv_reward_duihuan})
    public void onViewClicked(View view) {
        // Tab clicks only call showTab; none of them reloads from the server.
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.tv_reward_jiangli:
                showTab(0);
                break;
            case R.id.tv_reward_tixian:
                showTab(1);
                break;
            case R.id.tv_reward_duihuan:
                showTab(2);
                break;
        }
    }
}
