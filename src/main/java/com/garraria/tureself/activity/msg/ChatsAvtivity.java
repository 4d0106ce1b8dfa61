/*
 * Shows a one-to-one chat screen. It reads the other user's id from the launching intent and asks
 * the server for that user's details, so that the nickname appears in the header. It then places
 * an EaseChatFragment in the container view for the conversation itself. The back button closes
 * the screen, and the more button opens ChatSetActivity for this chat. When that screen replies to
 * request 2019 with result 9102, this screen closes as well.
 */
package com.garraria.tureself.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hyphenate.easeui.easeutils.MyUrls;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.ViewDetailsBean;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class ChatsAvtivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    /**
     * Id of the other user, from the intent extra "userId", and null if the extra is absent. It
     * goes unchanged to the details request and to ChatSetActivity as "chatId".
     */
    String userId;
    /**
     * Last parsed details response, replaced on each successful request.
     */
    ViewDetailsBean viewDetailsBean;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The raw id is used for the details request and for ChatSetActivity. The fragment gets
        // the form returned by MyUrls.exChange instead.
        userId = getIntent().getStringExtra("userId");
        // The second id is the logged-in user's, read from shared preferences under the MyUrl.uid
        // key.
        viewDetails(userId, SharedPreferenceUtil.getStringData(MyUrl.uid));
        String userId1 = MyUrls.exChange(userId);
        EaseChatFragment chatFragment = new EaseChatFragment();
        Bundle bundle = new Bundle();
        // The fragment reads chatType and userId from its arguments, so they must be set before it
        // is added.
        bundle.putInt("chatType", 1);
        bundle.putString("userId", userId1);
        chatFragment.setArguments(bundle);
        // The fragment is added into R.id.container, and commit schedules the transaction rather
        // than running it at once.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks the views up under the window's decor view, so the content view must
        // already be set when super.onCreate returns.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                Intent intent = new Intent(this, ChatSetActivity.class);
                intent.putExtra("chatId", userId);
                // Request code 2019 is what onActivityResult matches to recognise this reply.
                startActivityForResult(intent, 2019);
                break;
        }
    }

    /**
     * Posts the viewDetails mapping with both ids as a single ciphertext field, built by
     * MyOkHttpUtils.stringToAscii, to MyUrl.url. Only a success with code "1" changes the screen,
     * by filling tvName with the nickname. Errors only log the body.
     */
    public void viewDetails(String userid, String myUserId) {

        Map<String, String> map = new HashMap<>();
        map.put("mapping", "viewDetails");
        map.put("userId", userid);
        map.put("myUserId", myUserId);

        String s = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();

        params.put("ciphertext", s);
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onUploadProgress(Progress progress) {

            }

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "查询用户详情成功" + response.body());
                viewDetailsBean = new Gson().fromJson(response.body(), ViewDetailsBean.class);
                // Any code other than "1" leaves the header text as it was.
                if (viewDetailsBean.getCode().equals("1")) {
                        tvName.setText(viewDetailsBean.getInfo().getNickName());


                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "查询用户详情失败" + response.body());
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so any other reply from ChatSetActivity leaves the chat open.
        if (requestCode == 2019) {
            if (resultCode == 9102) {
                finish();
            }
        }
    }

}
