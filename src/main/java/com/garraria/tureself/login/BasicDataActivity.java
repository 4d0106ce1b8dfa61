/*
 * Collects a nickname, sex and birthday for a new account and posts them to the profile save
 * endpoint. The save button is enabled only while all three fields are filled. The account's id
 * arrives as the "uid" extra. It is stored as the signed-in uid only after the server replies with
 * code "1", and then MainActivity starts in a fresh task. checkButton runs again after every
 * change to any of the three fields, so the button always follows the current input. The sex
 * dialog and the date picker write into the two labels, and the save step reads its values back
 * from those labels.
 */
package com.garraria.tureself.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garraria.tureself.R;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.BaoCunBean;
import com.garraria.tureself.dialog.ChooseSexDialog;
import com.garraria.tureself.home.MainActivity;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.garraria.tureself.utils.UtilBox;
import com.garraria.tureself.view.CustomDatePicker;
import com.itheima.wheelpicker.WheelPicker;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 新用户的基本资料：昵称、性别、生日，保存后才算登录，进入首页
 */
public class BasicDataActivity extends BaseActivity {
    @BindView(R.id.et_nickName)
    EditText etNickName;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_save)
    TextView tvSave;
    /**
     * Stays empty when the activity starts without extras; a bundle without "uid" sets it to null.
     */
    String uid = "";
    /**
     * The sex options in resource order; the wheel shows them in this order, and indexOf matches
     * the label against them.
     */
    private List<String> sex;
    /**
     * Holds the wheel's pending choice, which reaches tvSex only through Done; closing the dialog
     * with the close icon discards it.
     */
    private String sexName = "";
    private CustomDatePicker mDatePicker;
    /**
     * One pattern both writes the birthday label and parses it back, so the round trip stays
     * consistent. The locale is pinned so the text does not depend on the device locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    ZLoadingDialog zLoadingDialog;
    BaoCunBean baoCunBean;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_basic_data;
    }

    @Override
    public void initView() {
        mImmersionBar.statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.colorWhite)
                .fullScreen(false)
                .init();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getString returns null when the bundle has no "uid" entry.
            uid = bundle.getString("uid");
        }
        zLoadingDialog = new ZLoadingDialog(this);
        sex = Arrays.asList(getResources().getStringArray(R.array.login_sexes));
        // The length filter caps the nickname at 12 characters; input beyond that is dropped as it
        // is typed.
        etNickName.setFilters(new InputFilter[]{UtilBox.inputFilter, new InputFilter.LengthFilter(12)});
        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rechecks the save button on every keystroke, so clearing the nickname disables
                // it at once.
                checkButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initData() {
        initDatePicker();
        // Runs once at start, when the fields are normally empty, so the button begins disabled.
        checkButton();
    }

    @OnClick({R.id.rl_sex, R.id.rl_birthday, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_sex:
                selectSex();
                break;
            case R.id.rl_birthday:
                // The picker opens on the day chosen so far, or twenty years back when none has
                // been chosen.
                mDatePicker.show(birthdayShown());
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    private void selectSex() {
        // A new dialog and wheel are built on each tap, so no state is left over from an earlier
        // opening.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_choose_sex, null, false);
        final ChooseSexDialog sexDialog = new ChooseSexDialog(this, inflate);
        WheelPicker wheelSex = (WheelPicker) inflate.findViewById(R.id.wheel_sex);
        TextView tvDone = (TextView) inflate.findViewById(R.id.tv_done);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_finish);
        wheelSex.setData(sex);
        wheelSex.setIndicator(true);
        wheelSex.setIndicatorColor(Color.parseColor("#cccccc"));
        // indexOf gives -1 when tvSex is empty or holds text not in the list, and Math.max turns
        // that into 0. On a first open, the wheel therefore starts on the first option.
        int shown = sex.indexOf(tvSex.getText().toString());
        wheelSex.setSelectedItemPosition(Math.max(shown, 0));
        // Seeds the pending choice with the option shown, so pressing Done without scrolling still
        // selects it.
        sexName = sex.get(wheelSex.getCurrentItemPosition());
        wheelSex.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Appending "" turns the wheel's item object into its String form.
                sexName = data + "";
            }
        });
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only Done copies the pending choice into the label and rechecks the save button.
                tvSex.setText(sexName);
                checkButton();
                sexDialog.dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sexDialog.dismiss();
            }
        });
        sexDialog.show();
    }

    private void initDatePicker() {
        // The birthday range runs from this fixed start date to the current moment, so a future
        // birthday cannot be picked. If parsing fails, parse gives 0 for the start.
        long beginTimestamp = parse("1970-01-02");
        long endTimestamp = System.currentTimeMillis();
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The label is written in yyyy-MM-dd form, which is what birthdayShown and save
                // read back.
                tvBirthday.setText(dateFormat.format(timestamp));
                checkButton();
            }
        }, beginTimestamp, endTimestamp);
        mDatePicker.setCancelable(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);
    }

    /** The day the date wheels open on: the birthday chosen so far, else twenty years ago. */
    private long birthdayShown() {
        // Parses the label that onTimeSelected wrote, using the same pattern.
        if (!TextUtils.isEmpty(tvBirthday.getText().toString())) {
            return parse(tvBirthday.getText().toString());
        }
        Calendar calendar = Calendar.getInstance();
        // Goes back twenty years from the current moment, keeping the same day of the year and the
        // same time of day.
        calendar.add(Calendar.YEAR, -20);
        return calendar.getTimeInMillis();
    }

    /**
     * Returns 0 for text that does not match yyyy-MM-dd instead of throwing.
     */
    private long parse(String date) {
        try {
            return dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private void checkButton() {
        // The nickname is trimmed, so a nickname of only spaces does not count; the sex and
        // birthday labels are filled only by their pickers.
        if (!TextUtils.isEmpty(etNickName.getText().toString().trim()) && !TextUtils.isEmpty(tvSex.getText().toString())
                && !TextUtils.isEmpty(tvBirthday.getText().toString())) {
            // Changes the background and the enabled state together, so the button's look always
            // matches whether it responds to clicks.
            tvSave.setBackgroundResource(R.drawable.shape_ju_di_corner15);
            tvSave.setEnabled(true);
        } else {
            tvSave.setBackgroundResource(R.drawable.shape_huidi_deep_corner18);
            tvSave.setEnabled(false);
        }
    }

    /** Sends the basic data through the profile save (the same keys as MyDataEditActivity's), then logs the user in. */
    private void save() {
        // The loading dialog cannot be dismissed by touching outside it; both the error path and
        // the response path close it.
        zLoadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                .setLoadingColor(Color.parseColor("#FFE74A"))
                .setHintText("数据加载中...")
                .setCanceledOnTouchOutside(false)
                .setHintTextSize(16)
                .setHintTextColor(Color.GRAY)
                .setDurationTime(0.5)
                .setDialogBackgroundColor(Color.parseColor("#CC111111"))
                .show();
        // The sex is sent as the label's display text from the resource array, and the birthday as
        // yyyy-MM-dd.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", uid);
        map.put("nickname", etNickName.getText().toString().trim());
        map.put("sex", tvSex.getText().toString());
        map.put("birth", tvBirthday.getText().toString());
        LogUtils.d("sssssssss", new Gson().toJson(map));
        // The whole map is encoded as JSON and posted as the single form parameter "inf" to
        // MyUrl.saved.
        OkHttpUtils
                .post()
                .url(MyUrl.saved)
                .addParams("inf", new Gson().toJson(map))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtils.d("ssssss", "\u62a5\u9519\u4e86" + e);
                        showShortToast("网络连接异常");
                        // Closing the dialog leaves the filled form, with the button still
                        // enabled, so the user can try again.
                        zLoadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.d("sssssss", "bao" + response);
                        zLoadingDialog.dismiss();
                        baoCunBean = new Gson().fromJson(response, BaoCunBean.class);
                        // The code is compared as the string "1".
                        if (baoCunBean.getCode().equals("1")) {
                            // Storing the uid marks the user as signed in;
                            // MessageFragment.onResume, for one, only fetches data once this value
                            // is present.
                            SharedPreferenceUtil.SaveData(MyUrl.uid, uid);
                            Intent intent = new Intent(BasicDataActivity.this, MainActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes the login screens from the
                            // back stack, so pressing back in the main screen does not return
                            // here.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            // On any other code the user stays on this screen with the form as it
                            // was.
                            showShortToast("\u4fdd\u5b58\u5931\u8d25");
                        }
                    }
                });
    }
}
