/*
 * Second step of phone login: the user enters the verification code for a phone number taken from
 * the intent, and the same screen also offers social sign-in. Releasing the button runs checkCode,
 * and when the server accepts the code, phoneLogin runs and chooses either the profile setup
 * screen or the main screen. Each request puts its parameters into one map, turns it into a single
 * string with MyOkHttpUtils.stringToAscii, and sends it as "ciphertext" through
 * OkGoUtils.normalRequest. The button stays disabled and the loading dialog stays up from
 * submission until a callback of the last request that ran. Social sign-in goes through UMShareAPI
 * and authListener, which needs onActivityResult to pass results back to UMShareAPI.
 */
package com.garraria.tureself.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.CheckCodeBean;
import com.garraria.tureself.bean.PhoneLoginBean;
import com.garraria.tureself.bean.ThirdLoginBean;
import com.garraria.tureself.home.MainActivity;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.utils.APKVersionCodeUtils;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.garraria.tureself.utils.UtilBox;
import com.garraria.tureself.view.SecurityCodeView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.HashMap;
import java.util.Map;

public class LoginYZMActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.edit_security_code)
    SecurityCodeView editSecurityCode;
    @BindView(R.id.btn_reg_login)
    Button btnRegLogin;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_wb)
    ImageView ivWb;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    /**
     * Set from the "phone" extra in initView and stays empty when the intent has no extras; if
     * extras exist without that key, getString gives null. Sent as-is in both checkCode and
     * phoneLogin.
     */
    String phone = "";
    EditText editText;
    public static final int MSG_RECEIVED_CODE = 1;
    /**
     * These three fields hold the most recently parsed response of their request and are replaced
     * on each success callback.
     */
    CheckCodeBean checkCodeBean;
    PhoneLoginBean phoneLoginBean;
    /**
     * Created once in initView and reused; checkCode configures and shows it again on every
     * submission.
     */
    ZLoadingDialog dialog;
    String yzmCode = "";
    //第三方登陆用
    String sanFangUid = "";
    ThirdLoginBean thirdLoginBean;
    //第三放分类
    String sanFang = "";

    @Override
    public void initView() {

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            phone = bundle.getString("phone");
        }
        dialog = new ZLoadingDialog(LoginYZMActivity.this);
        // Submission is driven only from this touch listener; returning true consumes every event,
        // so the button never produces an ordinary click.
        btnRegLogin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //加载动画资源文件
                final Animation animationDown = AnimationUtils.loadAnimation(LoginYZMActivity.this, R.anim.show_down);
                // Both animations are reloaded on each touch event, including every ACTION_MOVE.
                final Animation animationUp = AnimationUtils.loadAnimation(LoginYZMActivity.this, R.anim.show_up);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnRegLogin.startAnimation(animationDown); //开始动画
                        // Fill-after keeps the pressed animation's end state on the button until
                        // the up animation replaces it.
                        animationDown.setFillAfter(true);
                        break;
                    // Any finger movement plays the release animation again, though only ACTION_UP
                    // can submit.
                    case MotionEvent.ACTION_MOVE:
                        btnRegLogin.startAnimation(animationUp); //开始动画
                        animationUp.setFillAfter(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release that UtilBox.isFastClick rejects still returns true below but
                        // neither animates nor submits.
                        if(!UtilBox.isFastClick()){
                            btnRegLogin.startAnimation(animationUp); //开始动画
                            animationUp.setFillAfter(true);
                            // Android only calls an OnTouchListener on an enabled view, so
                            // disabling here blocks any second submission until a callback enables
                            // the button again.
                            btnRegLogin.setEnabled(false);
                            checkCode();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    private void checkCode() {
            // The dialog shown here spans both requests when the code is accepted: the failure
            // branches below dismiss it, otherwise phoneLogin's callbacks do.
            dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                    .setLoadingColor(Color.parseColor("#FFE74A"))//颜色
                    .setHintText("数据加载中...")
                    .setCanceledOnTouchOutside(false)
                    .setHintTextSize(16) // 设置字体大小 dp
                    .setHintTextColor(Color.GRAY)  // 设置字体颜色
                    .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                    .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色
                    .show();
            // mapping is "checkCode" here, "phoneLogin" and "thirdLogin" in the other two
            // requests; each map is sent as one string under "ciphertext" to MyUrl.url.
            Map<String, String> listParams = new HashMap<>();
            listParams.put("mapping", "checkCode");
            listParams.put("phone", phone);
            // The code typed into SecurityCodeView; initData enables the button only once that
            // view reports its input complete.
            listParams.put("vfCode", editSecurityCode.getEditContent().toString());
            String content = MyOkHttpUtils.stringToAscii(listParams);
            HttpParams params = new HttpParams();
            params.put("ciphertext", content);
            Log.d("sssssssss", new Gson().toJson(params));
            OkGoUtils.normalRequest(MyUrl.url, LoginYZMActivity.this, params, new onNormalRequestListener() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.d("ssssss", response.body());
                    checkCodeBean = new Gson().fromJson(response.body(), CheckCodeBean.class);
                    // Only code "1" moves on to phoneLogin, leaving the dialog shown and the
                    // button disabled for the second request; any other code shows the server's
                    // msg and restores the button.
                    if (checkCodeBean.getCode().equals("1")) {
                        phoneLogin();

                    } else {
                        btnRegLogin.setEnabled(true);
                        showShortToast(checkCodeBean.getMsg());
                        dialog.dismiss();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    Log.d("ssssss", "失败" + response.body());
                    dialog.dismiss();
                    btnRegLogin.setEnabled(true);
                    showShortToast("网络连接异常");
                }

                @Override
                public void onUploadProgress(Progress progress) {

                }
            });


    }

    /**
     * Runs only after checkCode succeeds. It sends the phone with the push registration ID, the
     * stored coordinates and city, and the app version code, then routes the user on the returned
     * state.
     */
    private void phoneLogin() {
        Map<String, String> listParams = new HashMap<>();
        listParams.put("mapping", "phoneLogin");
        listParams.put("phone", phone);
        listParams.put("deviceNumber", JPushInterface.getRegistrationID(getApplicationContext()));
        listParams.put("referrerId", "");// 上线手机号
        listParams.put("log", SharedPreferenceUtil.getStringData(MyUrl.LON));// 经纬度
        listParams.put("lat", SharedPreferenceUtil.getStringData(MyUrl.LAT));// 经纬度
        listParams.put("qd", "0");
        listParams.put("bbh", "" + APKVersionCodeUtils.getVersionCode(this));// 版本号
        listParams.put("khd", "1");
        listParams.put("presentAddress", SharedPreferenceUtil.getStringData(MyUrl.City));// 现居住地
        String content = MyOkHttpUtils.stringToAscii(listParams);
        HttpParams params = new HttpParams();
        params.put("ciphertext", content);
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("ssssss", response.body());
                phoneLoginBean = new Gson().fromJson(response.body(), PhoneLoginBean.class);
                if (phoneLoginBean.getCode().equals("1")) {
                    // State "0", or state "1" with issz "0", opens BasicDataActivity with the uid;
                    // state "1" with any other issz saves the session and opens MainActivity; any
                    // other state navigates nowhere.
                    switch (phoneLoginBean.getState()) {
                        case "0":
                            Intent intent = new Intent(LoginYZMActivity.this, BasicDataActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("uid", phoneLoginBean.getUid());
                            intent.putExtras(bundle);
                            // NEW_TASK with CLEAR_TASK empties the existing task, so Back from the
                            // next screen does not return to the login screens.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            break;
                        case "1":
                            if (phoneLoginBean.getIssz().equals("0")) {
                                Intent intent1 = new Intent(LoginYZMActivity.this, BasicDataActivity.class);
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("uid", phoneLoginBean.getUid());
                                intent1.putExtras(bundle1);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent1);
                                finish();
                            } else {
                                // The uid, audit, class and state are stored before MainActivity
                                // starts, so they are already saved when it opens.
                                SharedPreferenceUtil.SaveData(MyUrl.UID, phoneLoginBean.getUid());
                                SharedPreferenceUtil.SaveData(MyUrl.AUDIT, phoneLoginBean.getAudit());
                                SharedPreferenceUtil.SaveData(MyUrl.CLASS, phoneLoginBean.getClassX());
                                SharedPreferenceUtil.SaveData(MyUrl.STATE, phoneLoginBean.getState());
                                Intent intent2 = new Intent(LoginYZMActivity.this, MainActivity.class);
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent2);
                            }
                            break;
                    }
                } else {
                    showShortToast(phoneLoginBean.getMsg());
                }
                // Runs after every branch of this success callback, including the branches that
                // already finished the activity, so the button and dialog are always restored.
                btnRegLogin.setEnabled(true);
                dialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                Log.i("ssssss", "" + response.body());
                btnRegLogin.setEnabled(true);
                dialog.dismiss();
                showShortToast("网络连接异常");

            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    @Override
    public void initData() {
        // The button is enabled when all code digits are entered and disabled again as soon as one
        // is deleted.
        editSecurityCode.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {

            @Override
            public void inputComplete() {
                btnRegLogin.setBackgroundResource(R.mipmap.button_chang);
                btnRegLogin.setTextColor(Color.parseColor("#333333"));
                btnRegLogin.setEnabled(true);
            }

            @Override
            public void deleteContent(boolean isComplete) {
                btnRegLogin.setBackgroundResource(R.mipmap.button_false);
                btnRegLogin.setTextColor(Color.parseColor("#CCCCCC"));
                btnRegLogin.setEnabled(false);
            }
        });
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_login_yzm;
    }

    /**
     * Registered by ButterKnife.bind in onCreate; the three social icons start platform
     * authorization, and the result arrives in authListener.
     */
    @OnClick({R.id.iv_back, R.id.iv_wx, R.id.iv_qq, R.id.iv_wb, R.id.tv_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_wx:
                // getPlatformInfo reports back through authListener, which needs onActivityResult
                // below to forward results to UMShareAPI.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.iv_qq:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.iv_wb:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                break;
            case R.id.tv_xieyi:
                openActivity(AgreementActivity.class);
                break;
        }
    }


    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.d("ssssss", "data" + data.keySet());
            // Both fields are reset before each attempt so values from an earlier platform do not
            // carry over; a missing or empty "uid" ends the attempt without a request or a
            // message.
            sanFangUid = "";
            sanFang="";
            sanFangUid = data.get("uid");

            if (TextUtils.isEmpty(sanFangUid)) {
                return;
            }

            Map<String, String> listParams = new HashMap<>();
            listParams.put("mapping","thirdLogin");
            // Exactly one of qqCode, wxCode and wbCode carries the uid; for any other SHARE_MEDIA
            // value none of the three is put and sanFang stays empty.
            switch (platform) {
                case WEIXIN:
                    sanFang = "1";
                    listParams.put("qqCode", "");
                    listParams.put("wxCode", sanFangUid);
                    listParams.put("wbCode", "");
                    break;
                case QQ:
                    sanFang = "2";
                    listParams.put("qqCode", sanFangUid);
                    listParams.put("wxCode", "");
                    listParams.put("wbCode", "");
                    break;
                case SINA:
                    sanFang = "3";
                    listParams.put("qqCode", "");
                    listParams.put("wxCode", "");
                    listParams.put("wbCode", sanFangUid);
                    break;
            }

            listParams.put("log", SharedPreferenceUtil.getStringData(MyUrl.LON));
            listParams.put("lat", SharedPreferenceUtil.getStringData(MyUrl.LAT));
            String conent = MyOkHttpUtils.stringToAscii(listParams);
            HttpParams params = new HttpParams();
            params.put("ciphertext", conent);
            OkGoUtils.normalRequest(MyUrl.url, LoginYZMActivity.this, params, new onNormalRequestListener() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.d("ssssss", "" + response.body());
                    thirdLoginBean = new Gson().fromJson(response.body(), ThirdLoginBean.class);
                    if (thirdLoginBean.getCode().equals("1")) {
                        // boundState "0" opens ThreeLoginPhoneActivity to link a phone and keeps
                        // this screen in the back stack; "1" stores the uid and opens MainActivity
                        // with the audit value, clearing the task.
                        switch (thirdLoginBean.getBoundState()) {
                            case "0":
                                Intent intent = new Intent(LoginYZMActivity.this, ThreeLoginPhoneActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("sanFang",sanFang);
                                bundle.putString("sanFangUid", sanFangUid);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                            case "1":
                                Toast.makeText(LoginYZMActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                                SharedPreferenceUtil.SaveData(MyUrl.uid, thirdLoginBean.getUid());
                                Intent intent1 = new Intent(LoginYZMActivity.this, MainActivity.class);
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("audit", thirdLoginBean.getAudit());
                                intent1.putExtras(bundle1);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent1);
                                break;
                        }

                    } else {
                        showShortToast(thirdLoginBean.getMsg());
                    }
                }

                // This request never touched the button or the dialog, so its failure only shows a
                // toast.
                @Override
                public void onError(Response<String> response) {
                    Log.d("ssssss", "" + response.body());
                    showShortToast("网络连接异常");
                }

                @Override
                public void onUploadProgress(Progress progress) {

                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(LoginYZMActivity.this, "登录失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(LoginYZMActivity.this, "登录取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler; like the ViewBinding constructor, it
        // looks views up in the window's decor view, so the layout must already be set.
        ButterKnife.bind(this);
    }


    /**
     * The empty body ignores every permission result and does not call super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity result from the platform's authorization screen to call
        // back into authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
}
