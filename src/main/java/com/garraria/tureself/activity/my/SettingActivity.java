/*
 * Shows and edits the user's settings for whom they want to meet, plus a few app switches, all
 * kept on the server. initView sets the controls to defaults (ages 18 to 60), reads the stored uid
 * and wires the range bar and the logout button. initData then calls querySetInfo, whose answer
 * overwrites the controls and refills purposeList. Each later change sends just its own keys
 * through modifySetInfo, and purposeList is read by the purpose dialog and chosenPurposes. Cache
 * size and clearing work directly on the app's internal and external cache folders.
 */
package com.garraria.tureself.activity.my;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.adapter.SetAdapter;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.SetBean;
import com.garraria.tureself.home.MainActivity;
import com.garraria.tureself.listener.OnItem;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置: whom the user wants to meet (sex, age range, purposes of making friends), the message
 * notice and contacts switches, the cache, feedback, the version and logging out. The server keeps
 * the choices (querySetInfo / modifySetInfo); the matching reads them.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    ImageView rlBack;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.rl_intent_make_friends)
    RelativeLayout rlIntentMakeFriends;
    @BindView(R.id.switch_message_notice)
    SwitchButton switchMessageNotice;
    @BindView(R.id.switch_lianxiren)
    SwitchButton switchLianxiren;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.rl_cache)
    RelativeLayout rlCache;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.at_dragView)
    RangeSeekBar atDragView;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;

    /**
     * Looked up in initView rather than bound, so they stay null until initView runs; every later
     * use comes after it.
     */
    private TextView tvAge;
    private TextView tvIntent;

    /** The ages the range bar offers. */
    private static final int MIN_AGE = 18;
    private static final int MAX_AGE = 60;

    /**
     * Filled from stored preferences in initView; modifySetInfo sends it as userId with every
     * change.
     */
    String uid = "";
    /**
     * Start at the bar's full span and are replaced by the range bar and by the query answer; they
     * are what the age change sends.
     */
    int minAge = MIN_AGE;
    int maxAge = MAX_AGE;
    SetBean setBean;
    /**
     * Purpose options with their chosen flags; one list object for the life of the screen, cleared
     * and refilled by each query answer.
     */
    List<SetBean.InfoBean.PurposeAllListBean> purposeList = new ArrayList<>();

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        mImmersionBar.statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.colorWhite)
                .fullScreen(false)
                .init();
        // Must come before initData, which queries with this uid.
        uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
        tvAge = findViewById(R.id.tv_me_set_age);
        tvIntent = findViewById(R.id.tv_me_set_intent);

        tvCache.setText(formatSize(cacheSize()));
        try {
            // Flag 0 asks for no extra package details, since only versionName is read. If the
            // lookup fails, the layout's own text stays and the failure is only logged.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            tvVersion.setText("V" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.d("ssssss", "版本号读取失败" + e.getMessage());
        }

        // The bar shows the defaults until the server's answer moves it in querySetInfo.
        atDragView.setRange(MIN_AGE, MAX_AGE);
        atDragView.setValue(minAge, maxAge);
        tvAge.setText(minAge + "-" + maxAge + "岁");
        atDragView.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Rounding turns the bar's float positions into whole years, e.g. 24.6 becomes 25;
                // the label follows every step of the drag.
                minAge = Math.round(leftValue);
                maxAge = Math.round(rightValue);
                tvAge.setText(minAge + "-" + maxAge + "岁");
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // The range is kept when the finger lifts, not on every step of the drag.
                Map<String, String> map = new HashMap<>();
                map.put("minAge", minAge + "");
                map.put("maxAge", maxAge + "");
                modifySetInfo(map);
            }
        });

        // 退出登录: the stored uid is what makes the app logged in.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the uid is the whole logout. The flags empty the task, so Back cannot
                // return to this screen and MainActivity starts over.
                SharedPreferenceUtil.SaveData(MyUrl.uid, "");
                Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Runs after initView, so the uid and the default controls are in place when the answer
        // arrives.
        querySetInfo(uid);
    }

    @OnClick({R.id.rl_back, R.id.rl_sex, R.id.rl_intent_make_friends, R.id.switch_message_notice, R.id.switch_lianxiren, R.id.rl_cache, R.id.rl_feedback, R.id.rl_version})
    public void onViewClicked(View view) {
        // Only the two switch cases fill this map; each sends its one key as "1" or "0", so the
        // server changes nothing else.
        Map<String, String> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.rl_sex:
                sexDialog();
                break;
            case R.id.rl_intent_make_friends:
                intentDialog();
                break;
            case R.id.switch_message_notice:
                map.put("msgNotice", switchMessageNotice.isChecked() ? "1" : "0");
                modifySetInfo(map);
                break;
            case R.id.switch_lianxiren:
                map.put("lianxiren", switchLianxiren.isChecked() ? "1" : "0");
                modifySetInfo(map);
                break;
            case R.id.rl_cache:
                // Both folders are emptied but kept; getExternalCacheDir can be null, which
                // deleteAll and sizeOf both accept.
                deleteAll(getCacheDir());
                deleteAll(getExternalCacheDir());
                // Glide's in-memory images are dropped too. The label is then recomputed from
                // disk, so a file that was not deleted still counts.
                Glide.get(this).clearMemory();
                tvCache.setText(formatSize(cacheSize()));
                showShortToast("清除缓存成功");
                break;
            case R.id.rl_feedback:
                openActivity(FeedBackActivity.class);
                break;
            case R.id.rl_version:
                // No check is made; the same toast shows on every tap.
                showShortToast("当前已是最新版本");
                break;
        }
    }

    /**
     * 选择想认识的人的性别
     */
    private void sexDialog() {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_me_set_sex)
                .setScreenWidthAspect(this, 1.0f)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.6f)
                .addOnClickListener(R.id.tv_me_sex_nan, R.id.tv_me_sex_nv, R.id.tv_me_sex_all, R.id.tv_me_sex_cancel)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        // Every listed button except cancel is a choice. Its own shown text is
                        // what goes to the server as sex, so the label and the sent value match
                        // the layout's wording.
                        if (view.getId() != R.id.tv_me_sex_cancel) {
                            String sex = ((TextView) view).getText().toString();
                            tvSex.setText(sex);
                            Map<String, String> map = new HashMap<>();
                            map.put("sex", sex);
                            modifySetInfo(map);
                        }
                        // Any of the four buttons closes the dialog.
                        tDialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * 选择交友目的: the server's list, several may be chosen.
     */
    private void intentDialog() {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_me_set_intent)
                .setScreenWidthAspect(this, 0.9f)
                .setDimAmount(0.6f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        // The list is rebuilt each time the dialog binds, over the activity's
                        // purposeList.
                        android.support.v7.widget.RecyclerView recyclerView = viewHolder.bindView.findViewById(R.id.rv_me_set_intent);
                        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(SettingActivity.this);
                        // Row direction with wrapping lays the purposes out as chips that flow
                        // onto new lines.
                        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                        recyclerView.setLayoutManager(flexboxLayoutManager);
                        SetAdapter setAdapter = new SetAdapter(SettingActivity.this);
                        setAdapter.onItems(new OnItem() {
                            @Override
                            public void onItemClick(int position) {
                                // A click here is only logged; what OK sends is read from the
                                // items' flags in purposeList by chosenPurposes.
                                LogUtils.d("ssssss", "交友目的" + position);
                            }
                        });
                        recyclerView.setAdapter(setAdapter);
                        setAdapter.setNewData(purposeList);
                    }
                })
                .addOnClickListener(R.id.tv_me_intent_cancel, R.id.tv_me_intent_ok)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_me_intent_cancel:
                                // The chips flipped the list in place: read back what the server keeps.
                                querySetInfo(uid);
                                break;
                            case R.id.tv_me_intent_ok:
                                // Sends the joined names, which are empty when nothing is chosen;
                                // the label then reads 未选择.
                                String purpose = chosenPurposes();
                                tvIntent.setText(purpose.isEmpty() ? "未选择" : purpose);
                                Map<String, String> map = new HashMap<>();
                                map.put("purpose", purpose);
                                modifySetInfo(map);
                                break;
                        }
                        tDialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /** The chosen purposes' names, joined by ",". */
    private String chosenPurposes() {
        // Example: items A (isxz Y), B (N) and C (Y) give "A,C". The comma goes before each name
        // but the first, so there is none at either end, and with nothing chosen the result is the
        // empty string.
        StringBuilder purpose = new StringBuilder();
        for (SetBean.InfoBean.PurposeAllListBean bean : purposeList) {
            if ("Y".equals(bean.getIsxz())) {
                if (purpose.length() > 0) {
                    purpose.append(",");
                }
                purpose.append(bean.getMingcheng());
            }
        }
        return purpose.toString();
    }

    /**
     * 查询设置
     */
    public void querySetInfo(String userId) {
        // The route name and the user go into the map, and stringToAscii turns the whole map into
        // the single ciphertext parameter posted to MyUrl.url.
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "querySetInfo");
        map.put("userId", userId);
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "查询设置成功" + response.body());
                // The answer is kept in setBean. Only code "1" fills the controls; any other code
                // shows the server's msg and leaves the controls as they were.
                setBean = new Gson().fromJson(response.body(), SetBean.class);
                if (setBean.getCode().equals("1")) {
                    SetBean.InfoBean info = setBean.getInfo();
                    tvSex.setText(info.getSex());
                    minAge = info.getMinAge();
                    maxAge = info.getMaxAge();
                    // The bar and the label are set together so they agree with minAge and maxAge.
                    atDragView.setValue(minAge, maxAge);
                    tvAge.setText(minAge + "-" + maxAge + "岁");
                    switchMessageNotice.setChecked("1".equals(info.getMsgNotice()));
                    switchLianxiren.setChecked("1".equals(info.getLianxiren()));
                    // The list object is kept and refilled, so the field never points elsewhere;
                    // chosenPurposes then builds the label from the new flags.
                    purposeList.clear();
                    purposeList.addAll(info.getPurposeAllList());
                    String purpose = chosenPurposes();
                    tvIntent.setText(purpose.isEmpty() ? "未选择" : purpose);
                } else {
                    showShortToast(setBean.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "查询设置失败" + response.body());
                // On a failed request the controls keep their current values.
                showShortToast("网络连接异常");
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * 修改设置: only the given keys change.
     */
    public void modifySetInfo(Map<String, String> values) {
        // Copied so the caller's map is not changed. mapping and userId are put afterwards, so
        // they win over any same keys in values; e.g. the age bar's minAge and maxAge go out with
        // these two added, four entries in all.
        Map<String, String> map = new HashMap<>(values);
        map.put("mapping", "modifySetInfo");
        map.put("userId", uid);
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "修改设置" + response.body());
                SetBean bean = new Gson().fromJson(response.body(), SetBean.class);
                // Only a failure is reported; the screen already shows the new value, and it is
                // not rolled back on failure.
                if (!bean.getCode().equals("1")) {
                    showShortToast(bean.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "修改设置失败" + response.body());
                showShortToast("网络连接异常");
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    private long cacheSize() {
        // Both cache folders count, and a missing one adds 0.
        return sizeOf(getCacheDir()) + sizeOf(getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        // Null covers an absent external cache folder.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a folder it cannot read, which then adds 0. Sizes are summed
        // over the whole tree, e.g. a 2,048-byte file plus a folder holding 1,024 bytes gives
        // 3,072.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Empties the folder, keeping the folder itself. */
    private static void deleteAll(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because File.delete removes a folder only when it is empty, so
                // each folder is emptied before its own delete. For a plain file, listFiles gives
                // null and only the delete runs.
                deleteAll(child);
                child.delete();
            }
        }
    }

    private static String formatSize(long size) {
        // Below 1,048,576 bytes the size shows in KB with two decimals, e.g. 1,536 gives 1.50KB;
        // from there on it shows in MB, e.g. 3,145,728 gives 3.00MB. Zero shows as 0.00KB.
        if (size < 1024 * 1024) {
            return String.format("%.2fKB", size / 1024f);
        }
        return String.format("%.2fMB", size / 1024f / 1024f);
    }
}
