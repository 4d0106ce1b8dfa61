/*
 * Checks a phone verification code for a user coming from a third-party sign-in, then binds that
 * phone to the third-party account. initView reads phone, sanFang and sanFangUid from the
 * launching intent and sets up the login button so that lifting a finger starts checkCode.
 * initData enables that button when the code view reports complete input and disables it again on
 * deletion. checkCode posts a checkCode request and, when the reply's code is "1", chains into
 * phoneLogin, which posts boundPhone and opens BasicDataActivity or MainActivity depending on the
 * reply's state and issz. Both requests share the loading dialog and re-enable the button when
 * they end without moving on.
 */
package com.garraria.tureself.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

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
import com.garraria.tureself.home.MainActivity;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.utils.APKVersionCodeUtils;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.garraria.tureself.view.SecurityCodeView;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.HashMap;
import java.util.Map;

public class ThreeLoginYZMActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.edit_security_code)
    SecurityCodeView editSecurityCode;
    @BindView(R.id.btn_reg_login)
    Button btnRegLogin;
    /**
     * Selects which code field carries sanFangUid in phoneLogin ("1", "2" or "3").
     */
    String sanFang = "";
    String sanFangUid = "";
    CheckCodeBean checkCodeBean;
    PhoneLoginBean phoneLoginBean;
    String phone = "";
    /**
     * Created once in initView and reused: checkCode shows it, and it is dismissed when checkCode
     * fails or when phoneLogin gets any reply.
     */
    ZLoadingDialog dialog;
    @Override
    public int getLayoutContentId() {
        return R.layout.activity_three_login_yzm;
    }

    @Override
    public void initView() {
        mImmersionBar.statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.colorPrimary)
                .fullScreen(true)
                .init();
        // When there are no extras, phone, sanFang and sanFangUid keep their empty-string
        // defaults.
        Bundle bundle = this.getIntent().getExtras();
        //接收数据
        if (bundle != null) {
            phone = bundle.getString("phone");
            sanFang = bundle.getString("sanFang");
            sanFangUid = bundle.getString("sanFangUid");
        }
        dialog = new ZLoadingDialog(this);
        //对登录按钮添加触摸事件
        btnRegLogin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //对按钮加载动画
                Animation animationDown = AnimationUtils.loadAnimation(ThreeLoginYZMActivity.this, R.anim.show_down);
                Animation animationUp = AnimationUtils.loadAnimation(ThreeLoginYZMActivity.this, R.anim.show_up);
                switch (event.getAction()) {
                    //如果手指按下
                    case MotionEvent.ACTION_DOWN:
                        btnRegLogin.startAnimation(animationDown);
                        animationDown.setFillAfter(true);
                        break;
                    //如果手指抬起
                    case MotionEvent.ACTION_UP:
                        btnRegLogin.startAnimation(animationUp);
                        animationUp.setFillAfter(true);
                        //按了按钮之后按钮设置为不可点击
                        btnRegLogin.setEnabled(false);
                        // The button was disabled just before this call, so a second tap cannot
                        // send another check while one is pending; checkCode's failure paths and
                        // phoneLogin's replies enable it again.
                        checkCode();
                        break;
                    //如果手指划动了
                    case MotionEvent.ACTION_MOVE:
                        // A drag only plays the release animation and sends nothing.
                        btnRegLogin.startAnimation(animationUp);
                        animationUp.setFillAfter(true);

                }
                return true;
            }
        });

    }

    @Override
    public void initData() {
        //设置监听
        editSecurityCode.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                //输入结束了执行什么逻辑
                //设置按钮颜色1
                btnRegLogin.setBackgroundResource(R.mipmap.button_chang);
                //设置字体颜色
                btnRegLogin.setTextColor(Color.parseColor("#333333"));
                //设置按钮可以点击
                btnRegLogin.setEnabled(true);
            }

            @Override
            public void deleteContent(boolean isDeleted) {
                //未完成执行什么逻辑
                //设置按钮颜色0
                btnRegLogin.setBackgroundResource(R.mipmap.button_false);
                //设置字体颜色
                btnRegLogin.setTextColor(Color.parseColor("#CCCCCC"));
                //设置按钮不可点击
                btnRegLogin.setEnabled(false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the iv_back click handler through
        // ThreeLoginYZMActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    //验证验证码
    private void checkCode() {
        // The dialog is not dismissed here when the code passes, so it stays up while phoneLogin
        // runs and is dismissed after phoneLogin's own reply.
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#FFE74A"))//颜色
                .setHintText("数据加载中...")
                .setCanceledOnTouchOutside(false)
                .setHintTextSize(16) // 设置字体大小
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色
                .show();

        // The fields are collected in one map, which MyOkHttpUtils.stringToAscii turns into a
        // single ciphertext parameter. The mapping value is checkCode here and boundPhone in
        // phoneLogin, and both requests go to the same MyUrl.url.
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "checkCode");
        map.put("phone", phone);
        // vfCode is whatever text the security code view holds at the moment of the tap.
        map.put("vfCode", editSecurityCode.getEditContent().toString());
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", response.body());

                checkCodeBean = new Gson().fromJson(response.body(), CheckCodeBean.class);
                // Code "1" continues into phoneLogin with the button still disabled. Any other
                // code shows the server's msg and enables the button again so the user can retry.
                if (checkCodeBean.getCode().equals("1")) {
                    //验证通过，调用接口进行登录
                    phoneLogin();
                } else {
                    dialog.dismiss();
                    btnRegLogin.setEnabled(true);
                    showShortToast(checkCodeBean.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "失败" + response.body());
                btnRegLogin.setEnabled(true);
                dialog.dismiss();
                showShortToast("网络连接异常");
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }


    //手机号登录
    private void phoneLogin() {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "boundPhone");
        // Only one of qqCode, wxCode and wbCode gets sanFangUid. For example, sanFang "2" sends
        // qqCode = sanFangUid with wxCode and wbCode empty. A value other than "1", "2" or "3"
        // adds none of the three keys.
        switch (sanFang) {
            case "1":
                map.put("qqCode", "");
                map.put("wxCode", sanFangUid);
                map.put("wbCode", "");
                break;
            case "2":
                map.put("qqCode", sanFangUid);
                map.put("wxCode", "");
                map.put("wbCode", "");
                break;
            case "3":
                map.put("qqCode", "");
                map.put("wxCode", "");
                map.put("wbCode", sanFangUid);
                break;
        }
        map.put("phone", phone);
        // deviceNumber is the JPush registration ID of this install; log, lat and presentAddress
        // come from values stored in SharedPreferenceUtil under MyUrl keys.
        map.put("deviceNumber", JPushInterface.getRegistrationID(getApplicationContext()));
        map.put("referrerId", "");
        map.put("log", SharedPreferenceUtil.getStringData(MyUrl.LON));
        map.put("lat", SharedPreferenceUtil.getStringData(MyUrl.LAT));
        map.put("qd", "0");
        // The version code is sent as a string, so a version code of 12 becomes "12".
        map.put("bbh", "" + APKVersionCodeUtils.getVersionCode(this));
        map.put("khd", "1");
        map.put("presentAddress", SharedPreferenceUtil.getStringData(MyUrl.City));
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.i("ssssss", response.body());
                phoneLoginBean = new Gson().fromJson(response.body(), PhoneLoginBean.class);
                // On code "1", state "0" opens BasicDataActivity with the uid. State "1" with issz
                // "0" does the same. State "1" with any other issz saves the session values and
                // opens MainActivity.
                if (phoneLoginBean.getCode().equals("1")) {
                    switch (phoneLoginBean.getState()) {
                        case "0":
                            Intent intent = new Intent(ThreeLoginYZMActivity.this, BasicDataActivity.class);
                            //创建Bundle对象
                            Bundle b = new Bundle();
                            //在bundle中保存数据
                            b.putString("uid", phoneLoginBean.getUid());
                            //把bundle绑定到intent上面去
                            intent.putExtras(b);
                            // NEW_TASK together with CLEAR_TASK empties the existing back stack,
                            // so Back cannot return to the login screens.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            break;
                        case "1":
                            if (phoneLoginBean.getIssz().equals("0")) {
                                Intent intent1 = new Intent(ThreeLoginYZMActivity.this, BasicDataActivity.class);
                                //创建Bundle对象
                                Bundle b1 = new Bundle();
                                //在bundle中保存数据
                                b1.putString("uid", phoneLoginBean.getUid());
                                //把bundle绑定到intent上面去
                                intent1.putExtras(b1);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent1);
                                finish();
                            } else {
                                // uid, audit, class and state are written to SharedPreferenceUtil
                                // before MainActivity is started.
                                SharedPreferenceUtil.SaveData(MyUrl.UID, phoneLoginBean.getUid());
                                SharedPreferenceUtil.SaveData(MyUrl.AUDIT, phoneLoginBean.getAudit());
                                SharedPreferenceUtil.SaveData(MyUrl.CLASS, phoneLoginBean.getClassX());
                                SharedPreferenceUtil.SaveData(MyUrl.STATE, phoneLoginBean.getState());
                                Intent intent2 = new Intent(ThreeLoginYZMActivity.this, MainActivity.class);
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent2);
                            }
                            break;
                    }
                } else {
                    showShortToast(phoneLoginBean.getMsg());
                }
                // Runs after every success reply, including those that have already started
                // another activity, so the dialog is closed and the button usable again.
                btnRegLogin.setEnabled(true);
                dialog.dismiss();

            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.i("ssssss", "" + response.body());
                // A network failure leaves the user on this screen with the button enabled, so the
                // code can be sent again.
                showShortToast("网络连接异常");
                btnRegLogin.setEnabled(true);
                dialog.dismiss();
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }
}
