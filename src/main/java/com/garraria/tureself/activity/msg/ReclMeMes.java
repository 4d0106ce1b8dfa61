/*
 * Shows one message. It takes zwcId from the intent extras, requests that message with the
 * queryNewsByZwcId mapping, and fills the text and time views from the reply. Both exits, the
 * header back button and the system back key, return result 7777 with extra chakan set to "1".
 * RealMeMesList uses that result to mark the row read.
 */
package com.garraria.tureself.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.ReclMsgBean;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;

import java.util.HashMap;
import java.util.Map;

public class ReclMeMes extends BaseActivity {

    @BindView(R.id.rl_back)
    ImageView rlBack;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_shijian)
    TextView tvShijian;

    /**
     * Null until a request succeeds.
     */
    ReclMsgBean reclMsgBean;
    /**
     * Stays empty when the intent has no extras.
     */
    String zwcId = "";

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_recl_me_mes;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        Bundle bundle = this.getIntent().getExtras();//获取intent里面的bundle对象
        // Without extras no request is sent, and the views keep their layout text.
        if (bundle != null) {
            zwcId = bundle.getString("zwcId");
            Map<String, String> map = new HashMap<>();
            map.put("mapping", "queryNewsByZwcId");
            map.put("zwcId", zwcId);
            String s = MyOkHttpUtils.stringToAscii(map);
            HttpParams params = new HttpParams();

            params.put("ciphertext", s);
            // The map is sent as one ciphertext field built by MyOkHttpUtils.stringToAscii and
            // posted to MyUrl.url.
            OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
                @Override
                public void onUploadProgress(Progress progress) {

                }

                @Override
                public void onSuccess(Response<String> response) {
                    LogUtils.d("ssssss", "真我消息读取成功" + response.body());
                    reclMsgBean = new Gson().fromJson(response.body(), ReclMsgBean.class);
                    // Only code "1" fills the views. Another code or an error just logs the body.
                    if (reclMsgBean.getCode().equals("1")) {
                        tvText.setText(reclMsgBean.getNews().getMessage_content());
                        tvShijian.setText(reclMsgBean.getNews().getSend_time());
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    LogUtils.d("ssssss", "真我消息读取失败" + response.body());
                }

            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.putExtra("chakan", "1");
        // The result is set before finish so that it reaches the calling screen.
        setResult(7777, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("chakan", "1");
        // super.onBackPressed finishes the activity, so the result has to be set before that call.
        setResult(7777, intent);
        super.onBackPressed();
    }
}
