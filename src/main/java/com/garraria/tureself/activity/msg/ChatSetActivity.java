/*
 * Settings screen for one chat partner, whose id comes in as the "chatId" intent extra.
 * viewDetails loads the partner's profile into the header views and sets the notice switch, and
 * toggling that switch sends the new state back through modifySmst. Three dialogs open from the
 * rows. One clears the local chat history, one ends the match on the server and then closes the
 * screen with result 9102, and one lists report reasons and opens JuBaoActivity. The requests
 * share uid and chatId, and each packs its parameters into a single ciphertext field.
 */
package com.garraria.tureself.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.activity.home.JuBaoActivity;
import com.garraria.tureself.adapter.ReportReclAdapter;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.DeleteFriend;
import com.garraria.tureself.bean.ViewDetailsBean;
import com.garraria.tureself.listener.OnItem;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.garraria.tureself.utils.UtilBox;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatSetActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    ImageView rlBack;
    @BindView(R.id.rl_chat_history)
    RelativeLayout rlChatHistory;
    @BindView(R.id.rl_pipei)
    RelativeLayout rlPipei;
    @BindView(R.id.rl_report)
    RelativeLayout rlReport;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_mingge)
    TextView tvMingge;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.tv_pipei)
    TextView tvPipei;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.switch_message_notice)
    SwitchButton switchMessageNotice;
    /**
     * Current user's id, read from SharedPreferences in initView.
     */
    String uid;
    /**
     * Partner's id, taken from the intent; empty or missing means no profile is fetched.
     */
    String chatId;
    /**
     * Last parsed viewDetails reply; it is replaced on each successful response.
     */
    ViewDetailsBean viewDetailsBean;
    DeleteFriend deleteFriend;
    /**
     * Kept in a field because the report list's item callback gets no dialog argument but still
     * has to dismiss this dialog.
     */
    TDialog mTDialog;
    /**
     * Report reasons in display order. The chosen text is passed to JuBaoActivity unchanged.
     */
    String[] strings2 = {"广告、营销", "诈骗、托儿", "色情低俗", "恶意骚扰、不文明语言", "其他"};
    /**
     * Rebuilt from strings2 on every bind of the report dialog, so a list position maps directly
     * to a strings2 entry.
     */
    List<String> stringList2 = new ArrayList<>();
    /**
     * Mirrors the switch: 1 when notifications are on and 0 when off. It is sent as the text "1"
     * or "0".
     */
    int notiType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and hooks the four @OnClick rows up to onViewClicked through
        // ChatSetActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mImmersionBar
                .statusBarColor(R.color.colorWhite)     //状态栏颜色，不写默认透明色
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.colorWhite)
                .fullScreen(true)      //有导航栏的情况下，activity全屏显示，也就是activity最下面被导航栏覆盖，不写默认非全屏
                .init();
        uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
        chatId = getIntent().getStringExtra("chatId");
        // Without a chatId no profile is loaded and the switch gets no listener, so toggling it
        // sends nothing.
        if (!TextUtils.isEmpty(chatId)) {
            viewDetails(chatId, uid);
            switchMessageNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Example: switching on sends modifySmst(chatId, uid, "1"), and switching off
                    // sends "0".
                    if (b) {
                        notiType = 1;
                        modifySmst(chatId, uid, notiType + "");
                    } else {
                        notiType = 0;
                        modifySmst(chatId, uid, notiType + "");
                    }
                }
            });
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_chat_set;
    }

    @OnClick({R.id.rl_back, R.id.rl_chat_history, R.id.rl_pipei, R.id.rl_report})
    public void onViewClicked(View view) {
        // Each id in the @OnClick list has its own branch, and ids outside that list never reach
        // this method.
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.rl_chat_history:
                chatHistory();
                break;
            case R.id.rl_pipei:
                piPei();
                break;
            case R.id.rl_report:
                juBao();
                break;
        }
    }

    //修改接收消息状态
    public void modifySmst(String userId, String myUserId, String smst) {
        //构造加密请求参数
        Map<String, String> map = new HashMap<>();
        // userId is the partner (chatId) and myUserId the current user, matching the argument
        // order initView uses.
        map.put("mapping", "modifySmst");
        map.put("userId", userId);
        map.put("myUserId", myUserId);
        map.put("smst", smst);
        // MyOkHttpUtils.stringToAscii turns the whole map into one string, so the server receives
        // only the ciphertext field. Every request in this class is built this way, with "mapping"
        // naming the server action.
        String ciphertext = MyOkHttpUtils.stringToAscii(map);

        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // The reply is only logged, and nothing on screen depends on it.
                LogUtils.d("ssssss", "更改消息通知状态成功" + response.body());
            }

            @Override
            public void onError(Response<String> response) {

            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * Confirmation dialog for clearing the history. Its prompt uses the current text of tvName,
     * which is whatever viewDetails last set.
     */
    public void chatHistory() {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.chat_history_dialog)
                .setWidth(800)
                .setHeight(800)
                .setScreenWidthAspect(this, 0.8f)
                .setScreenHeightAspect(this, 0.25f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView tvMes = viewHolder.bindView.findViewById(R.id.tv_mes);
                        tvMes.setText("确定要清空与" + tvName.getText().toString() + "的聊天记录吗？");
                    }
                })
                .addOnClickListener(R.id.tv_quxiao, R.id.tv_clear)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_clear:
                                // UtilBox.exChange derives the local conversation key from chatId.
                                // Passing true asks the chat client to remove the stored messages
                                // as well. Only local data is touched and no server request is
                                // made.
                                String conversationId = UtilBox.exChange(chatId);
                                EMClient.getInstance().chatManager().deleteConversation(conversationId, true);
                                tDialog.dismiss();
                                break;
                            case R.id.tv_quxiao:
                                tDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Confirmation dialog for ending the match. The dialog closes first, and the server call
     * starts only when tv_jiechu is tapped.
     */
    public void piPei() {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.jiechu_dialog)
                .setWidth(800)
                .setHeight(800)
                .setScreenWidthAspect(this, 0.8f)
                .setScreenHeightAspect(this, 0.25f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {

                    }
                })
                .addOnClickListener(R.id.tv_quxiao, R.id.tv_jiechu)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_jiechu:
                                tDialog.dismiss();
                                deleteFrends(uid, chatId);
                                break;
                            case R.id.tv_quxiao:
                                tDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    //解除聊天
    public void deleteFrends(String userId, String opponentId) {
        //构造加密请求参数
        Map<String, String> map = new HashMap<>();
        // Here the order is reversed from modifySmst: user_id is the current user and opponent_id
        // the partner, since piPei passes (uid, chatId).
        map.put("mapping", "delete_frends");
        map.put("user_id", userId);
        map.put("opponent_id", opponentId);
        String ciphertext = MyOkHttpUtils.stringToAscii(map);

        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "解除匹配成功" + response.body());
                deleteFriend = new Gson().fromJson(response.body(), DeleteFriend.class);
                // Only code 1 counts as success. The local conversation is then removed too, the
                // caller gets result code 9102, and this screen closes. Any other code leaves the
                // screen open and unchanged.
                if (deleteFriend.getCode() == 1) {
                    String conversationId = UtilBox.exChange(chatId);
                    EMClient.getInstance().chatManager().deleteConversation(conversationId, true);
                    showShortToast("解除成功");
                    setResult(9102);
                    finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "解除匹配失败" + response.body());
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * Full-width bottom sheet listing the report reasons. Picking one closes the sheet and opens
     * JuBaoActivity.
     */
    public void juBao() {
        mTDialog = new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.report_dialog)
                .setScreenWidthAspect(this, 1.0f)
                .setGravity(Gravity.BOTTOM)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        RecyclerView reclView = viewHolder.bindView.findViewById(R.id.report_recl);
                        TextView tvJubao = viewHolder.bindView.findViewById(R.id.tv_jubao);
                        tvJubao.setText("我们不会告诉" + tvName.getText().toString());
                        //初始化数据
                        stringList2.clear();
                        for (int i = 0; i < strings2.length; i++) {
                            stringList2.add(strings2[i]);
                        }
                        ReportReclAdapter adapter = new ReportReclAdapter(ChatSetActivity.this, stringList2);
                        reclView.setLayoutManager(new LinearLayoutManager(ChatSetActivity.this));
                        reclView.setAdapter(adapter);

                        adapter.onItems(new OnItem() {
                            @Override
                            public void onItemClick(int position) {
                                // Example: tapping position 4 sends leixing "其他" and opponent_id
                                // equal to chatId.
                                mTDialog.dismiss();
                                Intent intent = new Intent(ChatSetActivity.this, JuBaoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("opponent_id", chatId);
                                bundle.putString("leixing", stringList2.get(position));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }
                })
                .addOnClickListener(R.id.tv_quxiao)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_quxiao:
                                tDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Fetches the partner's profile and fills the header views and the notice switch from it.
     * userId is the partner and myUserId the current user.
     */
    public void viewDetails(String userId, String myUserId) {
        //构造加密请求参数
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "viewDetails");
        map.put("userId", userId);
        map.put("myUserId", myUserId);
        String ciphertext = MyOkHttpUtils.stringToAscii(map);

        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "查询用户详情成功" + response.body());
                viewDetailsBean = new Gson().fromJson(response.body(), ViewDetailsBean.class);
                // Here code is compared as the string "1", while deleteFrends reads it as an int.
                // Any other code leaves the views at their layout defaults.
                if (viewDetailsBean.getCode().equals("1")) {
                    // The first image in imgpath becomes the avatar, and an empty list falls back
                    // to R.mipmap.login. Both are cropped to a circle.
                    if (viewDetailsBean.getInfo().getImgpath().size() > 0) {
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.transform(new CircleCrop());
                        Glide.with(ChatSetActivity.this).load(viewDetailsBean.getInfo().getImgpath().get(0)).apply(requestOptions).into(ivIcon);
                    } else {
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.transform(new CircleCrop());
                        Glide.with(ChatSetActivity.this).load(R.mipmap.login).apply(requestOptions).into(ivIcon);
                    }
                    tvName.setText(viewDetailsBean.getInfo().getNickName());
                    // A null personality value hides tvMingge completely instead of showing the
                    // text "null".
                    if (viewDetailsBean.getInfo().getXingGe() == null) {
                        tvMingge.setVisibility(View.GONE);
                    } else {
                        tvMingge.setVisibility(View.VISIBLE);
                        tvMingge.setText(viewDetailsBean.getInfo().getXingGe() + "");
                    }
                    // tvSex shows the age. Sex is shown by the icon and background chosen below.
                    tvSex.setText(viewDetailsBean.getInfo().getAge() + "");
                    // Only the exact value "女" picks the female icon and background, and any other
                    // value gets the male ones.
                    if (viewDetailsBean.getInfo().getSex().equals("女")) {
                        ivSex.setImageResource(R.mipmap.nv2);
                        ll1.setBackgroundResource(R.drawable.xingbie_bg);
                    } else {
                        ivSex.setImageResource(R.mipmap.nan);
                        ll1.setBackgroundResource(R.drawable.xingbie_nan_bg);
                    }
                    // An isPpei of 0 hides the matched label, and any other value shows it.
                    if (viewDetailsBean.getInfo().getIsPpei() == 0) {
                        tvPipei.setVisibility(View.GONE);
                    } else {
                        tvPipei.setVisibility(View.VISIBLE);
                    }
                    tvSign.setText(viewDetailsBean.getInfo().getUserSign());

                    //显示消息通知状态
                    if (viewDetailsBean.getInfo().getSmst().equals("1")) {
                        // An smst of "1" turns the switch on with notiType 1, and any other value
                        // turns it off with 0.
                        notiType = 1;
                        switchMessageNotice.setChecked(true);
                    } else {
                        notiType = 0;
                        switchMessageNotice.setChecked(false);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "查询用户详情失败" + response.body());
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }
}
