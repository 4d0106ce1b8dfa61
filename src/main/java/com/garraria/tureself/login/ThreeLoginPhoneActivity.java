/*
 * Collects a phone number, asks the server to send it a code, and on success opens
 * ThreeLoginYZMActivity with the number plus the sanFang and sanFangUid values this screen got in
 * its intent. initView reads those values and builds the loading dialog. initData enables the next
 * button only for a legal number and turns a release on that button into getCode. getCode shows
 * the dialog, posts one encoded request through OkGoUtils and hides the dialog on either reply,
 * which arrives on the main thread.
 */
package com.garraria.tureself.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.CodeBean;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.PhoneFormatCheckUtils;
import com.garraria.tureself.utils.UtilBox;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方账号首次登录：绑定手机号，获取验证码后到 ThreeLoginYZMActivity 验证
 */
public class ThreeLoginPhoneActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Both stay "" only when the intent has no extras at all; with extras, a missing key gives
     * null, which is passed on to the next screen unchanged.
     */
    String sanFang = "";
    String sanFangUid = "";
    ZLoadingDialog dialog;
    CodeBean codeBean;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_three_login_phone;
    }

    @Override
    public void initView() {
        mImmersionBar.statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.colorPrimary)
                .fullScreen(false)
                .init();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sanFang = bundle.getString("sanFang");
            sanFangUid = bundle.getString("sanFangUid");
        }
        // One dialog is built here and reused by every getCode call, which configures and shows it
        // each time.
        dialog = new ZLoadingDialog(this);
    }

    @Override
    public void initData() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon shows whenever the trimmed text is non-empty, so spaces alone
                // keep it hidden.
                ivClear.setVisibility(TextUtils.isEmpty(etPhone.getText().toString().trim()) ? View.GONE : View.VISIBLE);
                // Every keystroke re-runs the check, so the button follows the current text and is
                // enabled only while PhoneFormatCheckUtils accepts it.
                if (!PhoneFormatCheckUtils.isPhoneLegal(etPhone.getText().toString().trim())) {
                    btnNext.setBackgroundResource(R.mipmap.button_false);
                    btnNext.setTextColor(Color.parseColor("#CCCCCC"));
                    // A disabled view never passes touches to its OnTouchListener, so this is what
                    // keeps getCode from running with an illegal number.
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
        // Touches drive both the press animation and the request: a down plays show_down, a move
        // plays show_up, and a release plays show_up and calls getCode.
        btnNext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation animationDown = AnimationUtils.loadAnimation(ThreeLoginPhoneActivity.this, R.anim.show_down);
                Animation animationUp = AnimationUtils.loadAnimation(ThreeLoginPhoneActivity.this, R.anim.show_up);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnNext.startAnimation(animationDown);
                        animationDown.setFillAfter(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        btnNext.startAnimation(animationUp);
                        animationUp.setFillAfter(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        // UtilBox.isFastClick decides whether this release counts; when it returns
                        // true, the release neither animates nor sends a request.
                        if (!UtilBox.isFastClick()) {
                            btnNext.startAnimation(animationUp);
                            animationUp.setFillAfter(true);
                            getCode();
                        }
                        break;
                }
                // Returning true consumes every event, so the button's own click handling never
                // sees them.
                return true;
            }
        });
    }

    /**
     * Sends the code request for the number now in the field; it does not check the number itself
     * and relies on the button being disabled for illegal input.
     */
    private void getCode() {
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                .setLoadingColor(Color.parseColor("#FFE74A"))
                .setHintText("数据加载中...")
                .setCanceledOnTouchOutside(false)
                .setHintTextSize(16)
                .setHintTextColor(Color.GRAY)
                .setDurationTime(0.5)
                .setDialogBackgroundColor(Color.parseColor("#CC111111"))
                .show();
        // stringToAscii sorts the keys, so before Base64 the JSON is
        // {"mapping":"getCode","phone":"<the number>"}, and the server gets it as a single form
        // field named ciphertext.
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "getCode");
        map.put("phone", etPhone.getText().toString());
        HttpParams httpParams = new HttpParams();
        httpParams.put("ciphertext", MyOkHttpUtils.stringToAscii(map));
        OkGoUtils.normalRequest(MyUrl.url, this, httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "成功" + response.body());
                codeBean = new Gson().fromJson(response.body(), CodeBean.class);
                // Only a code of "1" counts as success; any other code shows the server's msg as a
                // toast and keeps the user on this screen.
                if (codeBean.getCode().equals("1")) {
                    // The next screen gets the exact text that was sent in the request, with the
                    // two received values passed through.
                    Intent intent = new Intent(ThreeLoginPhoneActivity.this, ThreeLoginYZMActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", etPhone.getText().toString());
                    bundle.putString("sanFang", sanFang);
                    bundle.putString("sanFangUid", sanFangUid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    showShortToast(codeBean.getMsg());
                }
                dialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "失败" + response.body());
                // A network failure or a non-success HTTP status ends here: the dialog closes, a
                // fixed toast shows, and the user can tap again.
                dialog.dismiss();
                showShortToast("网络连接异常");
            }

            @Override
            public void onUploadProgress(Progress progress) {
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Hides the soft keyboard for this window before going back.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                onBackPressed();
                break;
            case R.id.iv_clear:
                // Clearing the text fires onTextChanged, which hides this icon and disables the
                // button.
                etPhone.setText("");
                break;
        }
    }
}
