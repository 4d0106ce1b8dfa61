/*
 * Runs the phone-number login screen, which has two ways in: a typed phone number that asks the
 * server for a code, and third-party sign-in through Umeng for WEIXIN, QQ or SINA. initView shows
 * a consent dialog and starts an AMap location fix, asking for location permission first if
 * needed. The fix stores region, longitude and latitude in fields and in SharedPreferenceUtil. The
 * third-party request later sends that longitude and latitude. Until the "isFirst" preference is
 * true, the next button and the three platform icons reopen the consent dialog instead of logging
 * in. Each server call packs a map with a "mapping" action into one "ciphertext" parameter posted
 * to MyUrl.url.
 */
package com.garraria.tureself.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.CodeBean;
import com.garraria.tureself.bean.ThirdLoginBean;
import com.garraria.tureself.home.MainActivity;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.PhoneFormatCheckUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.garraria.tureself.utils.UtilBox;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements AMapLocationListener so that mlocationClient can deliver fixes straight to
 * onLocationChanged on this activity.
 */
public class LoginPhoneActivity extends BaseActivity implements AMapLocationListener {
    /**
     * Request code passed to startActivityForResult when the system location settings are opened;
     * onActivityResult compares against it to run the GPS check again.
     */
    private int GPS_REQUEST_CODE = 10;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_wb)
    ImageView ivWb;
    /**
     * Built in initView with address lookup turned on, so that fixes carry province, city and
     * district as well as coordinates.
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * These three stay empty strings until the first successful fix in onLocationChanged fills
     * them.
     */
    String province = "";
    String city = "";
    String district = "";
    String qqCode = "";
    String wxCode = "";
    String wbCode = "";
    /**
     * Longitude and latitude kept as text, filled from a successful fix; if no fix has arrived
     * yet, the thirdLogin request sends them as empty strings.
     */
    String logs = "";
    String lat = "";
    String deviceNumber = "";
    String qd = "";
    String bbh = "";
    String khd = "1";
    /**
     * Set by authListener.onComplete: the platform uid, and "1", "2" or "3" for WEIXIN, QQ or
     * SINA; both are forwarded to ThreeLoginPhoneActivity when the account is unbound.
     */
    String sanFangUid = "";
    String sanFang = "";
    private String yzmCode;
    /**
     * One loading dialog reused for every getCode request; it is shown before the request and
     * dismissed in both onSuccess and onError.
     */
    ZLoadingDialog dialog;
    ThirdLoginBean thirdLoginBean;
    /**
     * tDialog1 is kept in a field so that the exit button in dialogs2 can close the first consent
     * dialog along with itself.
     */
    TDialog tDialog1;TDialog tDialog2;
    CodeBean codeBean;

    @Override
    public void initView() {
        // Writes the Youke key only when it is empty, so an existing value is never overwritten.
        if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.Youke))){
            SharedPreferenceUtil.SaveData(MyUrl.Youke,"youke");
        }
        dialog = new ZLoadingDialog(this);
        mImmersionBar.statusBarColor(R.color.colorPrimary)     //状态栏颜色，不写默认透明色
                .statusBarDarkFont(true, 0.2f)//状态栏字体是深色，不写默认为亮色
                .navigationBarColor(R.color.colorPrimary)   //导航栏颜色，不写默认黑色
                .fullScreen(false)      //有导航栏的情况下，activity全屏显示，也就是activity最下面被导航栏覆盖，不写默认非全屏
                .init();  //必须调用方可应用以上所配置的参数
        // The client reports to this activity through setLocationListener, and onDestroy stops and
        // releases it.
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //需要返回地址信息
        mLocationOption.setNeedAddress(true);
        mlocationClient.setLocationListener(this);
        //启动定位
        mlocationClient.startLocation();
        mlocationClient.setLocationOption(mLocationOption);
        // With the location group already granted the fix starts at once; otherwise XXPermissions
        // asks first and starts location from its callback.
        if (XXPermissions.isHasPermission(this, Permission.Group.LOCATION)) {
            mlocationClient.startLocation();
        } else  {
            XXPermissions.with(this)
                    // 申请定位权限
                    .permission(Permission.Group.LOCATION)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                            // all is true only when every permission in the group was granted, so
                            // a partial grant leaves location off.
                            if (all) {
                                mlocationClient.startLocation();
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean never) {
                            // never means the user blocked further prompts, so the app's
                            // permission settings page is opened; an ordinary denial does nothing.
                            if (never) {
                                XXPermissions.gotoPermissionSettings(LoginPhoneActivity.this);
                            }
                        }
                    });

        }
        // The consent dialog appears on every launch until the agree button has saved "isFirst" as
        // true.
        if (!SharedPreferenceUtil.getBooleanData("isFirst")) {
            dialogs();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the views of this activity.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending fix, then releases the client; the client cannot be used after
        // onDestroy.
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();
    }

    @Override
    public void initData() {
        // Runs on each edit: the clear icon shows only while the trimmed text is not empty, and
        // the next button is enabled only when PhoneFormatCheckUtils accepts the trimmed number.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
                // A partly typed number fails the check, so the button stays grey and disabled
                // until the number is complete and valid.
                if (!PhoneFormatCheckUtils.isPhoneLegal(etPhone.getText().toString().trim())) {
                    btnNext.setBackgroundResource(R.mipmap.button_false);
                    btnNext.setTextColor(Color.parseColor("#CCCCCC"));
                    btnNext.setEnabled(false);
                } else {
                    btnNext.setBackgroundResource(R.mipmap.button_chang);
                    btnNext.setTextColor(Color.parseColor("#333333"));
                    btnNext.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The touch listener does the whole click itself; it returns true for every event, so the
        // request is sent from ACTION_UP and not from an OnClickListener.
        btnNext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both animations are loaded fresh on each touch event; setFillAfter keeps the
                // button in its pressed or released state after the animation ends.
                Animation animationDown = AnimationUtils.loadAnimation(LoginPhoneActivity.this, R.anim.show_down);
                Animation animationUp = AnimationUtils.loadAnimation(LoginPhoneActivity.this, R.anim.show_up);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnNext.startAnimation(animationDown);
                        animationDown.setFillAfter(true);
                        break;
                    // Moving the finger plays the release animation, so dragging off the button
                    // looks like a release even though the request still fires on ACTION_UP.
                    case MotionEvent.ACTION_MOVE:
                        btnNext.startAnimation(animationUp);
                        animationUp.setFillAfter(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap that UtilBox.isFastClick reports as too quick is ignored, and the
                        // button stays in its pressed animation state.
                        if (UtilBox.isFastClick()) {
                            ;
                        } else {
                            btnNext.startAnimation(animationUp);
                            animationUp.setFillAfter(true);
                            // The same consent gate as in initView: no code request is sent until
                            // the user has agreed.
                            if (!SharedPreferenceUtil.getBooleanData("isFirst")) {
                                dialogs();
                            } else {
                                dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                                        .setLoadingColor(Color.parseColor("#FFE74A"))//颜色
                                        .setHintText("数据加载中...")
                                        .setCanceledOnTouchOutside(false)
                                        .setHintTextSize(16) // 设置字体大小 dp
                                        .setHintTextColor(Color.GRAY)  // 设置字体颜色
                                        .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                                        .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色，默认白色
                                        .show();
                                // mapping "getCode" picks the server action;
                                // MyOkHttpUtils.stringToAscii turns the map into the one
                                // ciphertext value that is posted.
                                Map map = new HashMap<>();
                                map.put("mapping", "getCode");
                                map.put("phone", etPhone.getText().toString());
                                String ciphertext = MyOkHttpUtils.stringToAscii(map);
                                HttpParams httpParams = new HttpParams();
                                httpParams.put("ciphertext", ciphertext);
                                OkGoUtils.normalRequest(MyUrl.url, LoginPhoneActivity.this, httpParams, new onNormalRequestListener() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        LogUtils.d("ssssss", "成功" + response.body());
                                        codeBean = new Gson().fromJson(response.body(), CodeBean.class);
                                        // Only code "1" moves on to LoginYZMActivity; the phone
                                        // extra is the field text as typed, without the trim the
                                        // validation used. Any other code shows the server's msg.
                                        if (codeBean.getCode().equals("1")){
                                            Intent intent=new Intent(LoginPhoneActivity.this,LoginYZMActivity.class);
                                            Bundle bundle=new Bundle();
                                            bundle.putString("phone",etPhone.getText().toString());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }else {
                                            showShortToast(codeBean.getMsg());

                                        }
                                        // Dismissed after either branch, so a failed code request
                                        // does not leave the loading dialog showing.
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        LogUtils.d("ssssss", "失败" + response.body());
                                        dialog.dismiss();
                                        showShortToast("网络连接异常");
                                    }
                                    @Override
                                    public void onUploadProgress(Progress progress) {

                                    }
                                });
                            }
                        }
                        break;
                }
                // Returning true consumes every touch, including ones on a disabled button.
                return true;
            }
        });
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_login_phone;
    }

    /**
     * One handler covers all six clickable views; the next button is handled by the touch listener
     * instead.
     */
    @OnClick({R.id.iv_clear, R.id.iv_back, R.id.iv_wx, R.id.iv_qq, R.id.iv_wb, R.id.tv_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Hides the soft keyboard before leaving the screen so it does not stay open on
                // the previous screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                onBackPressed();
                break;
            case R.id.iv_clear:
                // Clearing the text fires the TextWatcher, which hides the clear icon and disables
                // the next button.
                etPhone.setText("");
                break;
            case R.id.tv_xieyi:
                openActivity(AgreementActivity.class);
                break;
            case R.id.iv_wx:
                // After consent, getPlatformInfo starts the platform login; the result reaches
                // authListener only because onActivityResult forwards it to UMShareAPI.
                if (!SharedPreferenceUtil.getBooleanData("isFirst")) {
                    dialogs();
                } else {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                }
                break;
            case R.id.iv_qq:
                if (!SharedPreferenceUtil.getBooleanData("isFirst")) {
                    dialogs();
                } else {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                }
                break;
            case R.id.iv_wb:
                if (!SharedPreferenceUtil.getBooleanData("isFirst")) {
                    dialogs();
                } else {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                }
                break;
        }
    }

    /**
     * Receives the outcome of the platform logins; onComplete turns a platform uid into a
     * thirdLogin request.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtils.d("ssssss", "data" + data);
            // Both fields are reset first so that values from an earlier attempt are not reused;
            // if the platform gives no uid the method returns and sends nothing.
            sanFangUid = "";
            sanFang = "";
            sanFangUid = data.get("uid");
            if (TextUtils.isEmpty(sanFangUid)) {
                return;
            }
            Map map = new HashMap<>();
            map.put("mapping", "thirdLogin");
            // Maps the platform to a sanFang code and to which of the three code fields carries
            // the uid, the other two being sent empty. For example, QQ gives sanFang "2", qqCode
            // set to the uid, and wxCode and wbCode set to "".
            switch (platform) {
                case WEIXIN:
                    sanFang = "1";
                    map.put("qqCode","");
                    map.put("wxCode",sanFangUid);
                    map.put("wbCode","");
                    break;
                case QQ:
                    sanFang = "2";
                    map.put("qqCode",sanFangUid);
                    map.put("wxCode","");
                    map.put("wbCode","");
                    break;
                case SINA:
                    sanFang = "3";
                    map.put("qqCode","");
                    map.put("wxCode","");
                    map.put("wbCode",sanFangUid);
                    break;
            }
            // Longitude and latitude from the latest fix go with the request, or empty strings if
            // none has arrived.
            map.put("log", logs);
            map.put("lat", lat);

            String ciphertext=MyOkHttpUtils.stringToAscii(map);
            HttpParams httpParams=new HttpParams();
            httpParams.put("ciphertext",ciphertext);
            OkGoUtils.normalRequest(MyUrl.url,LoginPhoneActivity.this,httpParams,new onNormalRequestListener() {
                @Override
                public void onSuccess(Response<String> response) {
                    LogUtils.d("ssssss",""+response.body());
                    thirdLoginBean=new Gson().fromJson(response.body(),ThirdLoginBean.class);
                    if (thirdLoginBean.getCode().equals("1")){
                        // boundState "0" means the platform uid has no linked phone yet, so
                        // ThreeLoginPhoneActivity gets sanFang and sanFangUid to link one; "1"
                        // means logged in; any other value does nothing.
                        switch (thirdLoginBean.getBoundState()){
                            case "0":
                                Intent intent=new Intent(LoginPhoneActivity.this,ThreeLoginPhoneActivity.class);
                                Bundle bundle=new Bundle();
                                bundle.putString("sanFang",sanFang);
                                bundle.putString("sanFangUid",sanFangUid);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                            case "1":
                                Toast.makeText(LoginPhoneActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                                // issz "0" sends the uid to BasicDataActivity without saving it.
                                // Otherwise the uid is saved to preferences and MainActivity opens
                                // with the audit value in a cleared task, so Back cannot return to
                                // login.
                                if (thirdLoginBean.getIssz().equals("0")){
                                    Intent intent1=new Intent(LoginPhoneActivity.this,BasicDataActivity.class);
                                    Bundle bundle1=new Bundle();
                                    bundle1.putString("uid",thirdLoginBean.getUid());
                                    intent1.putExtras(bundle1);
                                    startActivity(intent1);
                                }else {
                                    SharedPreferenceUtil.SaveData(MyUrl.uid,thirdLoginBean.getUid());
                                    Intent intent1=new Intent(LoginPhoneActivity.this,MainActivity.class);
                                    Bundle bundle1=new Bundle();
                                    bundle1.putString("audit",thirdLoginBean.getAudit());
                                    intent1.putExtras(bundle1);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent1);
                                }
                                break;
                        }
                    }else {
                        showShortToast(thirdLoginBean.getMsg());
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    LogUtils.d("ssssss",""+response.body());
                    showShortToast("网络连接异常");
                }

                @Override
                public void onUploadProgress(Progress progress) {

                }
            });

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Shows the platform error message in a long toast; no server request is made.
            Toast.makeText(LoginPhoneActivity.this, "登录失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(LoginPhoneActivity.this, "登录取消了", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Created in initView; onLocationChanged uses it to stop after the first good fix, and
     * onDestroy releases it.
     */
    public AMapLocationClient mlocationClient;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 is a successful fix. The values are stored in fields and preferences, and
        // then location stops, so each startLocation gives at most one saved fix.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //解析定位结果
                province = aMapLocation.getProvince();
                city = aMapLocation.getCity();
                district = aMapLocation.getDistrict();
                logs = aMapLocation.getLongitude()+"";
                lat = aMapLocation.getLatitude()+"";
                SharedPreferenceUtil.SaveData(MyUrl.Province,province);
                SharedPreferenceUtil.SaveData(MyUrl.City,city);
                SharedPreferenceUtil.SaveData(MyUrl.District,district);
                SharedPreferenceUtil.SaveData(MyUrl.LON,logs);
                SharedPreferenceUtil.SaveData(MyUrl.LAT,lat);
                mlocationClient.stopLocation();
            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 检查 GPS 是否打开
     */
    @Override
    public boolean checkGPSIsOpen() {
        // Checks only the GPS provider, so network-only location counts as off.
        boolean isOpen;
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isOpen;
    }

    /**
     * Starts location if GPS is on; otherwise opens a dialog that cannot be dismissed by Back. Its
     * settings button opens the system location settings for a result, and on return
     * onActivityResult calls this method again, so the prompt repeats until GPS is on or the user
     * picks cancel.
     */
    private void openGPSSettings() {
        if (checkGPSIsOpen()) {
            mlocationClient.startLocation();
        } else {
            //弹出对话框，并实现设置跳转
            new AlertDialog.Builder(this)
                    .setTitle(R.string.notifyTitle)
                    .setMessage(R.string.gpsNotifyMsg)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Toast.makeText(LoginPhoneActivity.this, "请打开定位开关", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, GPS_REQUEST_CODE);
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the GPS settings return runs the check again; every result, including this one, is
        // then passed on to UMShareAPI.
        if (requestCode == GPS_REQUEST_CODE) {
            //做需要做的事情，比如再次检测是否打开GPS了 或者定位
            openGPSSettings();
        }
        // Umeng needs this forwarding to complete a platform login and call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Consent dialog that can't be closed by tapping outside. The agreement link opens
     * AgreementActivity and leaves the dialog up. Agree saves "isFirst" as true and closes it,
     * which opens the login paths; decline opens dialogs2 on top.
     */
    public void dialogs() {
        tDialog1 = new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.zhengce_dialog)
                .setCancelableOutside(false) //外部是否消失
                .setScreenWidthAspect(this, 0.90f)
                .setDimAmount(0.6f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {

                    }
                })
                .addOnClickListener(R.id.tv_xieyi, R.id.tv_tongyi, R.id.tv_butongyi)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_xieyi:
                                startActivity(new Intent(LoginPhoneActivity.this, AgreementActivity.class));
                                break;
                            case R.id.tv_tongyi:
                                SharedPreferenceUtil.SaveData("isFirst", true);
                                tDialog.dismiss();
                                break;
                            case R.id.tv_butongyi:
                                dialogs2();
                                break;
                        }
                    }
                }).create()
                .show();
    }
    /**
     * Shown after a decline in the first dialog. "chongxin" closes only this dialog, back to the
     * consent dialog; "tuichu" closes both without saving consent, so the gate comes back on the
     * next login attempt or launch.
     */
    public void dialogs2() {
        tDialog2 = new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.zhengce2_dialog)
                .setCancelableOutside(false) //外部是否消失
                .setScreenWidthAspect(this, 0.90f)
                .setDimAmount(0.6f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {

                    }
                })
                .addOnClickListener(R.id.tv_chongxin, R.id.tv_tuichu)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_chongxin:
                                tDialog.dismiss();
                                break;
                            case R.id.tv_tuichu:
                                tDialog1.dismiss();
                                tDialog.dismiss();
                                break;

                        }

                    }
                }).create()
                .show();

    }

    /**
     * Empty override; the location request in initView gets its result through its OnPermission
     * callback instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
