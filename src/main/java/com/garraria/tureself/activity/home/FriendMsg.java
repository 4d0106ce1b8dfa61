/*
 * Shows another user's profile, chosen by the opponent_id extra, and lets the viewer skip, like,
 * super-like, report or message that user. Each onResume fires three independent requests:
 * viewDetails fills the profile views for opponent_id, viewDetail stores the viewer's own userType
 * in userVip, and orangesIndex stores the viewer's orange balance in total. Skip and like finish
 * at once with result 5555. Super-like first asks ciShu for an allowance; if refused, Dialogs
 * offers useOrange for 60 oranges or, with fewer than 60, dialogs, toolPay and a WXPay or Alipay
 * payment. Every deciding path sets k, returns it as the "likeme" extra, and onDestroy posts a
 * matching EventBus Message1.
 */
package com.garraria.tureself.activity.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.activity.msg.ChatsAvtivity;
import com.garraria.tureself.adapter.FriendRecl2Adapter;
import com.garraria.tureself.adapter.FriendReclAdapter;
import com.garraria.tureself.adapter.FriendViewPagerAdapter;
import com.garraria.tureself.adapter.ReportReclAdapter;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.CiShuBean;
import com.garraria.tureself.bean.ModBeans;
import com.garraria.tureself.bean.OrangesIndexBean;
import com.garraria.tureself.bean.UseOrangeBean;
import com.garraria.tureself.bean.ViewDetailsBean;
import com.garraria.tureself.bean.WeiXinZhiFuBean;
import com.garraria.tureself.bean.ZhiFuBaoBean;
import com.garraria.tureself.listener.OnItem;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.Message1;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.garraria.tureself.utils.UtilBox;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * Result code 5555 is the only result this activity sets. It is set only on the paths that end in
 * a decision about the shown user, so leaving by the back arrow or by sending a message returns no
 * result.
 */
public class FriendMsg extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.iv_no_pic)
    ImageView ivNoPic;
    @BindView(R.id.recl)
    RecyclerView recl;
    @BindView(R.id.tv_shijian)
    TextView tvShijian;
    @BindView(R.id.tv_heng)
    TextView tvHeng;
    @BindView(R.id.tv_juli)
    TextView tvJuli;
    @BindView(R.id.tv_pipei)
    TextView tvPipei;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_xingbie)
    ImageView ivXingbie;
    @BindView(R.id.tv_mingge)
    TextView tvMingge;
    @BindView(R.id.ll_xingGe)
    LinearLayout llXingGe;
    @BindView(R.id.recl2)
    RecyclerView recl2;
    @BindView(R.id.tv_biaoqian)
    TextView tvBiaoqian;
    @BindView(R.id.ll_biaoqian)
    LinearLayout llBiaoqian;
    @BindView(R.id.tv_occupation)
    TextView tvOccupation;
    @BindView(R.id.ll_zhiye)
    LinearLayout llZhiye;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.ll_xuexiao)
    LinearLayout llXuexiao;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.ll_jiaxiang)
    LinearLayout llJiaxiang;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.iv_super)
    ImageView ivSuper;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.circleindicator)
    CircleIndicator circleindicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_zhiye)
    TextView tvZhiye;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.ll_qianming)
    LinearLayout llQianming;
    @BindView(R.id.ll_xinxi)
    LinearLayout llXinxi;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_send_mes)
    TextView tvSendMes;
    @BindView(R.id.tv_xingGe_all)
    TextView tvXingGeAll;
    ArrayList<String> imageInfoList = new ArrayList<>();//轮播图路径
    /**
     * Tag texts for recl2. The same list instance is cleared and refilled on each successful load,
     * and a new FriendRecl2Adapter is built around it each time.
     */
    List<String> stringList = new ArrayList<>();
    FriendRecl2Adapter friendRecl2Adapter;
    ZLoadingDialog zLoadingDialog;
    /**
     * viewDetailsBean holds the shown user's profile and is read again by the click handlers.
     * viewDetailsBean1 holds the viewer's own profile, so the second request never overwrites the
     * first bean.
     */
    ViewDetailsBean viewDetailsBean, viewDetailsBean1;
    FriendReclAdapter friendReclAdapter;
    FriendViewPagerAdapter friendViewPagerAdapter;
    TDialog mTDialog;
    /**
     * Report reasons. They are copied into stringList2 every time the report sheet binds, and the
     * tapped text is sent on as "leixing".
     */
    String[] strings2 = {"广告、营销", "诈骗、托儿", "色情低俗", "恶意骚扰、不文明语言", "其他"};
    List<String> stringList2 = new ArrayList<>();
    /**
     * uid comes from SharedPreferences under MyUrl.uid. opponent_id stays "" if the intent has no
     * extras.
     */
    String uid = "", opponent_id = "";
    /**
     * Same image paths as imageInfoList. This copy feeds the ViewPager adapter, while
     * imageInfoList is the ArrayList handed to the viewer screen.
     */
    List<String> strs = new ArrayList<>();
    /**
     * Module entries rebuilt from the profile's mods, in the same order, so an index i here
     * matches getMods().get(i).
     */
    List<ModBeans> modBeans = new ArrayList<>();
    /**
     * Decision code sent back as "likeme" and read by onDestroy. The values are 0 for a super-like
     * granted by ciShu or paid with oranges, 1 for like, 2 for next and 3 after a completed
     * payment. It starts at -1, which posts no event.
     */
    int k = -1;
    //橙子余额
    OrangesIndexBean orangesIndexBean;
    CiShuBean ciShuBean;
    UseOrangeBean useOrangeBean;
    /**
     * Viewer's orange balance, set by orangesIndex and lowered locally by 60 when useOrange
     * succeeds. Until the first balance reply arrives it is 0, so the dialogs then show 0.
     */
    int total = 0;
    /**
     * Views from the payment sheet, kept as fields so that the sheet's click handler, which runs
     * outside bindView, can restyle them.
     */
    Button btn_jiesuo;
    //微信
    ImageView iv_weixin;
    //支付宝
    ImageView iv_zhifubao;
    WeiXinZhiFuBean weiXinZhiFuBean;
    ZhiFuBaoBean zhiFuBaoBean;
    /**
     * Money still to pay, 6 minus total*0.1, computed in dialogs and formatted as the toolPay
     * price.
     */
    double xuyao;
    /**
     * Oranges to top up, 60 minus total, sent as the toolPay "orange" value.
     */
    int buqi;
    String userVip = "";
    /**
     * Chosen payment method: 0 and 1 are the two methods picked in the sheet, and -1 means none
     * chosen yet. Being a field, it keeps its value across openings of the sheet.
     */
    int zhifu = -1;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_friend_msg;
    }

    @Override
    public void initView() {
        // Full-screen immersive bar with a transparent status bar and light status icons, so the
        // top of the image pager shows behind the status bar.
        mImmersionBar
                .statusBarColor(R.color.colorNo)
                .statusBarDarkFont(false, 0.2f)
                .navigationBarColor(R.color.white_color)//虚拟导航键背景颜色
                .fullScreen(true)
                .init();

        uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            opponent_id = extras.getString("opponent_id");
        }
        zLoadingDialog = new ZLoadingDialog(this);

        // The three action buttons use touch listeners rather than clicks so that a press plays
        // show_down and the release plays show_up, with the action run on ACTION_UP.
        ivNext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Animation hide = AnimationUtils.loadAnimation(FriendMsg.this, R.anim.show_down);
                Animation show = AnimationUtils.loadAnimation(FriendMsg.this, R.anim.show_up);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ivNext.startAnimation(hide);
                        hide.setFillAfter(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        ivNext.startAnimation(show);
                        show.setFillAfter(true);
                        // Without a connection the decision is not recorded: k stays unchanged and
                        // the activity stays open.
                        if (UtilBox.isNetworkConnected(FriendMsg.this)) {
                            // k = 2 marks "next"; it is returned in the result and makes onDestroy
                            // post the matching message.
                            k = 2;
                            Intent intent = new Intent();
                            intent.putExtra("likeme", "" + k);
                            // The result carries k as a string, e.g. "2"; finish() then leads to
                            // onDestroy, which posts the event for the same k.
                            setResult(5555, intent);
                            finish();
                        } else {
                            showShortToast("网络连接异常");
                        }
                        break;
                }

                // Returning true consumes every event of the gesture, including ACTION_MOVE and
                // ACTION_CANCEL, so no click listener on the view ever fires.
                return true;
            }
        });
        ivSuper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Animation hide = AnimationUtils.loadAnimation(FriendMsg.this, R.anim.show_down);
                Animation show = AnimationUtils.loadAnimation(FriendMsg.this, R.anim.show_up);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ivSuper.startAnimation(hide);
                        hide.setFillAfter(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only the super-like button is debounced, because its release starts a
                        // server request rather than finishing at once; a fast repeat release is
                        // ignored entirely, animation included.
                        if (!UtilBox.isFastClick()) {
                            ivSuper.startAnimation(show);
                            show.setFillAfter(true);
                            if (UtilBox.isNetworkConnected(FriendMsg.this)) {
                                // Operation "0" is the only one ciShu reacts to. Its reply either
                                // finishes with k = 0 or opens the orange dialog.
                                ciShu("0", uid);
                            } else {
                                showShortToast("网络连接异常");
                            }
                        }
                        break;
                }

                return true;
            }
        });
        ivLike.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Animation hide = AnimationUtils.loadAnimation(FriendMsg.this, R.anim.show_down);
                Animation show = AnimationUtils.loadAnimation(FriendMsg.this, R.anim.show_up);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ivLike.startAnimation(hide);
                        hide.setFillAfter(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        ivLike.startAnimation(show);
                        show.setFillAfter(true);
                        if (UtilBox.isNetworkConnected(FriendMsg.this)) {
                            // k = 1 marks "like".
                            k = 1;
                            Intent intent = new Intent();
                            intent.putExtra("likeme", "" + k);
                            setResult(5555, intent);
                            finish();
                        } else {
                            showShortToast("网络连接异常");
                        }
                        break;
                }

                return true;
            }
        });
    }

    /**
     * ButterKnife routes taps on these four views here. The three action buttons are not listed,
     * because their touch listeners handle them.
     */
    @OnClick({R.id.iv_back, R.id.tv_send_mes, R.id.iv_more, R.id.tv_xingGe_all})
    public void onViewClicked(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();

                break;
            case R.id.iv_more:
                juBao();
                break;
            case R.id.tv_send_mes:
                intent = new Intent(this, ChatsAvtivity.class);
                intent.putExtra("userId", opponent_id);
                startActivity(intent);
                // The profile screen closes after opening the chat, with k still -1, so onDestroy
                // posts nothing and no result is set.
                finish();
                break;
            case R.id.tv_xingGe_all:
                // modBeans is only filled by a successful viewDetails reply, so before the data
                // arrives, or for a user with no modules, the tap does nothing. Index 0 opens the
                // first module, just as tapping item 0 in recl would.
                if (modBeans.size() > 0) {
                    intent = new Intent(this, TestResult2.class);
                    bundle = new Bundle();
                    bundle.putString("moduleId", modBeans.get(0).getModule_id());
                    bundle.putSerializable("modBeans", (Serializable) modBeans);
                    // mingcheng is read from the raw profile bean, because ModBeans is not given
                    // that value when it is built.
                    bundle.putString("mingcheng", viewDetailsBean.getInfo().getMods().get(0).getMingcheng());
                    bundle.putInt("position", 0);
                    bundle.putString("users", "1");
                    bundle.putString("opponentId", opponent_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    //举报
    public void juBao() {
        // Report sheet: a full-width bottom dialog whose list is the reasons in strings2. Picking
        // one opens JuBaoActivity with opponent_id and the reason text; tv_quxiao only closes the
        // sheet.
        mTDialog = new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.report_dialog)
                .setScreenWidthAspect(this, 1.0f)
                .setGravity(Gravity.BOTTOM)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder holder) {
                        RecyclerView report_recl = holder.bindView.findViewById(R.id.report_recl);
                        TextView tv_jubao = holder.bindView.findViewById(R.id.tv_jubao);
                        // Uses whatever tvName shows now, so before the profile loads the sentence
                        // ends with the layout's placeholder name.
                        tv_jubao.setText("我们不会告诉" + tvName.getText().toString());


                        // bindView can run on every opening, and clearing first keeps the reasons
                        // from piling up. For example, a second opening still lists five entries,
                        // not ten.
                        stringList2.clear();
                        for (int i = 0; i < strings2.length; i++) {
                            stringList2.add(strings2[i]);
                        }
                        ReportReclAdapter reportReclAdapter = new ReportReclAdapter(FriendMsg.this, stringList2);
                        report_recl.setLayoutManager(new LinearLayoutManager(FriendMsg.this));
                        report_recl.setAdapter(reportReclAdapter);

                        reportReclAdapter.onItems(new OnItem() {
                            @Override
                            public void onItemClick(final int positions) {
                                // mTDialog is a field so this item handler can close the sheet
                                // that contains it.
                                mTDialog.dismiss();
                                Intent intent = new Intent(FriendMsg.this, JuBaoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("opponent_id", opponent_id);
                                bundle.putString("leixing", stringList2.get(positions));
                                intent.putExtras(bundle);
                                startActivity(intent);

                            }
                        });
                    }
                })
                .addOnClickListener(R.id.tv_quxiao)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_quxiao:
                                tDialog.dismiss();
                                break;
                        }

                    }
                })
                .create()
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @BindView field and the @OnClick handler to this activity's views; view
        // fields are null until this has run.
        ButterKnife.bind(this);
    }

    /**
     * Nothing loads here. All fetching happens in onResume, so it repeats each time the screen
     * returns to the front.
     */
    @Override
    public void initData() {

    }


    //查看用户详情
    public void viewDetails(String userId, String myUserId) {
        // The loading dialog blocks outside taps and is dismissed in both the success and the
        // error callbacks.
        zLoadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#FFE74A"))//颜色
                .setHintText("数据加载中...")
                .setCanceledOnTouchOutside(false)
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色
                .show();
        // All requests in this class share one pattern: a map whose "mapping" key names the server
        // operation, turned by MyOkHttpUtils.stringToAscii into one string that is posted as the
        // only "ciphertext" parameter to MyUrl.url.
        Map<String, String> params = new HashMap<>();
        params.put("mapping", "viewDetails");
        params.put("userId", userId);
        params.put("myUserId", myUserId);
        String ciphertext = MyOkHttpUtils.stringToAscii(params);
        HttpParams httpParams = new HttpParams();
        httpParams.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, FriendMsg.this, httpParams, new onNormalRequestListener() {
            @Override
            public void onUploadProgress(Progress progress) {

            }

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "查询用户详情成功" + response.body());
                // The whole reply is parsed before the code is checked. Only code "1" updates the
                // screen; any other code leaves the views as they were and just closes the loader.
                viewDetailsBean = new Gson().fromJson(response.body(), ViewDetailsBean.class);
                if (viewDetailsBean.getCode().equals("1")) {
                    tvAge.setText(viewDetailsBean.getInfo().getAge() + "");
                    // An empty userType shows the plain-user label with a black name; any other
                    // value is shown as is, and the name turns #FF7979.
                    if (TextUtils.isEmpty(viewDetailsBean.getInfo().getUserType())) {
                        tvVip.setText("普通用户");
                        tvName.setTextColor(Color.BLACK);
                    } else {
                        tvVip.setText(viewDetailsBean.getInfo().getUserType());
                        tvName.setTextColor(Color.parseColor("#FF7979"));
                    }
                    // isPpei 0 hides the match badge; any other value shows it.
                    if (viewDetailsBean.getInfo().getIsPpei() == 0) {
                        tvPipei.setVisibility(View.GONE);
                    } else {
                        tvPipei.setVisibility(View.VISIBLE);
                    }
                    // Distance arrives as a string and may be null or the literal text "null";
                    // both show "0.00km".
                    if (viewDetailsBean.getInfo().getDistance() == null || viewDetailsBean.getInfo().getDistance().equals("null")) {
                        tvJuli.setText("0.00km");
                    } else {
                        // Two decimals are forced: "3.14159" becomes "3.14km" and "2" becomes
                        // "2.00km". A non-numeric string would make parseDouble throw.
                        DecimalFormat df = new DecimalFormat("0.00");
                        double myjuli = Double.parseDouble(viewDetailsBean.getInfo().getDistance());
                        tvJuli.setText(df.format(myjuli) + "km");//String 转double
                    }
                    // The last-login text and its tvHeng separator are shown or hidden together,
                    // so the separator never stands alone.
                    if (TextUtils.isEmpty(viewDetailsBean.getInfo().getLastLogin())) {
                        tvShijian.setVisibility(View.GONE);
                        tvHeng.setVisibility(View.GONE);
                    } else {
                        tvShijian.setText(viewDetailsBean.getInfo().getLastLogin());//最后一次的登录时间
                        tvShijian.setVisibility(View.VISIBLE);
                        tvHeng.setVisibility(View.VISIBLE);
                    }
                    if (viewDetailsBean.getInfo().getXingGe() == null) {
                        tvMingge.setVisibility(View.GONE);
                    } else {
                        tvMingge.setVisibility(View.VISIBLE);
                        tvMingge.setText(viewDetailsBean.getInfo().getXingGe() + "");
                    }

                    // sfsh 0 hides the whole personality block, whatever tvMingge was just set to.
                    if (viewDetailsBean.getInfo().getSfsh() == 0) {
                        llXingGe.setVisibility(View.GONE);
                    } else {
                        llXingGe.setVisibility(View.VISIBLE);
                    }

                    if (viewDetailsBean.getInfo().getOccupation() == null) {
                        llZhiye.setVisibility(View.GONE);
                        tvOccupation.setVisibility(View.GONE);
                    } else {
                        llZhiye.setVisibility(View.VISIBLE);
                        tvOccupation.setVisibility(View.VISIBLE);
                        // For the occupation "学生" the occupation line shows the school name
                        // instead. tvZhiye always shows the occupation itself; for a null school
                        // the text becomes "null" through string concatenation.
                        if ((viewDetailsBean.getInfo().getOccupation() + "").equals("学生")) {
                            tvOccupation.setText(viewDetailsBean.getInfo().getSchool() + "");//职业
                        } else {
                            tvOccupation.setText(viewDetailsBean.getInfo().getOccupation() + "");//职业
                        }
                        tvZhiye.setText(viewDetailsBean.getInfo().getOccupation() + "");//职业
                    }

                    // The school row is hidden when the school is null or empty.
                    if (TextUtils.isEmpty(viewDetailsBean.getInfo().getSchool())) {
                        llXuexiao.setVisibility(View.GONE);
                        tvSchool.setText(viewDetailsBean.getInfo().getSchool());//学校
                    } else {
                        llXuexiao.setVisibility(View.VISIBLE);
                        tvSchool.setText(viewDetailsBean.getInfo().getSchool());//学校
                    }
                    if (TextUtils.isEmpty(viewDetailsBean.getInfo().getHometown())) {
                        llJiaxiang.setVisibility(View.GONE);
                    } else {
                        llJiaxiang.setVisibility(View.VISIBLE);
                        tvHome.setText(viewDetailsBean.getInfo().getHometown());//家乡
                    }

                    // The info card is hidden only when all three rows have nothing: occupation
                    // null, school empty and hometown empty. Any one of them keeps it visible.
                    if (viewDetailsBean.getInfo().getOccupation() == null && TextUtils.isEmpty(viewDetailsBean.getInfo().getSchool()) && TextUtils.isEmpty(viewDetailsBean.getInfo().getHometown())) {
                        llXinxi.setVisibility(View.GONE);
                    } else {
                        llXinxi.setVisibility(View.VISIBLE);
                    }

                    // smst "2" shows the like, super-like and next row and hides the message
                    // button; any other value, including another number as text, does the reverse.
                    if (viewDetailsBean.getInfo().getSmst().equals("2")) {
                        llBottom.setVisibility(View.VISIBLE);
                        tvSendMes.setVisibility(View.GONE);
                    } else {
                        llBottom.setVisibility(View.GONE);
                        tvSendMes.setVisibility(View.VISIBLE);
                    }

                    if (TextUtils.isEmpty(viewDetailsBean.getInfo().getUserSign())) {
                        llQianming.setVisibility(View.GONE);
                    } else {
                        llQianming.setVisibility(View.VISIBLE);
                        tvSign.setText(viewDetailsBean.getInfo().getUserSign());//签名
                    }

                    tvName.setText(viewDetailsBean.getInfo().getNickName());
                    // Only the exact value "女" picks the nv2 icon and pink background; every other
                    // value, including empty, gets the nan set.
                    if (viewDetailsBean.getInfo().getSex().equals("女")) {
                        ivXingbie.setImageResource(R.mipmap.nv2);
                        llSex.setBackgroundResource(R.drawable.xingbie_bg);
                    } else {
                        ivXingbie.setImageResource(R.mipmap.nan);
                        llSex.setBackgroundResource(R.drawable.xingbie_nan_bg);
                    }
                    stringList.clear();
                    // Copies tags in order, but stops at once when the first tag is empty. So a
                    // tag list such as ["", "a"] yields a count of 0 and hides the tag section.
                    for (int i = 0; i < viewDetailsBean.getInfo().getTag().size(); i++) {
                        if (TextUtils.isEmpty(viewDetailsBean.getInfo().getTag().get(0))) {
                            break;
                        }
                        stringList.add(viewDetailsBean.getInfo().getTag().get(i));
                    }
                    if (stringList.size() == 0) {
                        tvBiaoqian.setVisibility(View.GONE);
                        llBiaoqian.setVisibility(View.GONE);
                    } else {
                        llBiaoqian.setVisibility(View.VISIBLE);
                        tvBiaoqian.setVisibility(View.VISIBLE);
                        // The badge shows the tag count, e.g. "3" for three tags.
                        tvBiaoqian.setText(stringList.size() + "");//标签
                    }
                    // A wrapping row Flexbox layout lets tag chips of differing widths flow onto
                    // as many lines as needed.
                    FlexboxLayoutManager manager = new FlexboxLayoutManager(FriendMsg.this);
                    manager.setFlexDirection(FlexDirection.ROW);//主轴排列方式
                    manager.setFlexWrap(FlexWrap.WRAP);
                    manager.setAlignItems(AlignItems.STRETCH);//侧轴对齐方式
                    recl2.setLayoutManager(manager);
                    friendRecl2Adapter = new FriendRecl2Adapter(FriendMsg.this, stringList);
                    recl2.setAdapter(friendRecl2Adapter);
                    imageInfoList.clear();
                    strs.clear();
                    // ivNoPic covers the pager only when the profile has no images.
                    if (viewDetailsBean.getInfo().getImgpath().size() == 0) {
                        ivNoPic.setVisibility(View.VISIBLE);
                    } else {
                        ivNoPic.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < viewDetailsBean.getInfo().getImgpath().size(); i++) {
                        imageInfoList.add(viewDetailsBean.getInfo().getImgpath().get(i));
                        strs.add(viewDetailsBean.getInfo().getImgpath().get(i));
                    }
                    // The adapter, current page and indicator are rebuilt on each load. Resetting
                    // to page 0 means returning from the image viewer starts the pager over.
                    friendViewPagerAdapter = new FriendViewPagerAdapter(FriendMsg.this, strs);
                    viewPager.setAdapter(friendViewPagerAdapter);
                    viewPager.setCurrentItem(0);
                    circleindicator.setViewPager(viewPager);
                    friendViewPagerAdapter.setOnItemClickListener(new OnItem() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(FriendMsg.this, PicWatchActivity2.class);
                            intent.putExtra("position", position);
                            // imageInfoList is an ArrayList, as putStringArrayListExtra requires;
                            // position tells the viewer which image to open first.
                            intent.putStringArrayListExtra("imgs", imageInfoList);
                            startActivity(intent);
                        }
                    });


                    // Rebuilt in place from mods so that the list passed to TestResult2 and the
                    // adapter's list are the same object.
                    modBeans.clear();
                    for (int i = 0; i < viewDetailsBean.getInfo().getMods().size(); i++) {
                        ModBeans modBeans1 = new ModBeans();
                        modBeans1.setModule_id(viewDetailsBean.getInfo().getMods().get(i).getModule_id());
                        modBeans1.setIsmk(viewDetailsBean.getInfo().getMods().get(i).getIsmk());
                        modBeans1.setModule_name(viewDetailsBean.getInfo().getMods().get(i).getModule_name());
                        modBeans1.setContents(viewDetailsBean.getInfo().getMods().get(i).getContent());
                        modBeans.add(modBeans1);
                    }
                    friendReclAdapter = new FriendReclAdapter(FriendMsg.this, modBeans);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(FriendMsg.this);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recl.setLayoutManager(layoutManager);
                    recl.setAdapter(friendReclAdapter);

                    friendReclAdapter.onItems(new OnItem() {
                        @Override
                        public void onItemClick(int i) {
                            Intent intent = new Intent(FriendMsg.this, TestResult2.class);
                            Bundle bundle = new Bundle();
                            // The tapped index picks both the module id and the mingcheng from
                            // mods, which is valid because modBeans was built in the same order.
                            bundle.putString("moduleId", modBeans.get(i).getModule_id());
                            bundle.putSerializable("modBeans", (Serializable) modBeans);
                            bundle.putString("mingcheng", viewDetailsBean.getInfo().getMods().get(i).getMingcheng());
                            bundle.putInt("position", i);
                            bundle.putString("users", "1");
                            bundle.putString("opponentId", opponent_id);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }
                // Runs for every parsed reply, whatever its code, so the loader never stays up
                // after a response.
                zLoadingDialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "查询用户详情失败" + response.body());
                // On a failed request the profile keeps its earlier contents, or the layout
                // defaults on first load, and a network error toast is shown.
                zLoadingDialog.dismiss();
                showShortToast("网络连接异常");
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The three requests run in parallel with no ordering. The profile and balance are
        // therefore refreshed whenever the user comes back, e.g. from the chat, report or
        // test-result screens.
        viewDetails(opponent_id, uid);
        viewDetail(uid, uid);
        orangesIndex(uid);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each decision posts one Message1 whose text matches k: k 0 and k 3 are the two
        // super-like forms, 1 is like and 2 is not-like. Leaving with k = -1, by back or by
        // message, posts nothing.
        if (k == 0) {
            EventBus.getDefault().post(new Message1("超级喜欢"));
        } else if (k == 1) {
            EventBus.getDefault().post(new Message1("喜欢"));
        } else if (k == 2) {
            EventBus.getDefault().post(new Message1("不喜欢"));
        } else if (k == 3) {
            EventBus.getDefault().post(new Message1("超级喜欢2"));
        }
    }

    //查询橙子余额

    public void orangesIndex(String userId) {
        // Balance lookup for userId; only a reply with code "1" replaces total, and otherwise the
        // previous value stays.
        Map<String, String> params = new HashMap<>();
        params.put("mapping", "orangesIndex");
        params.put("userId", userId);
        String ciphertext = MyOkHttpUtils.stringToAscii(params);
        HttpParams httpParams = new HttpParams();
        httpParams.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, FriendMsg.this, httpParams, new onNormalRequestListener() {
            @Override
            public void onUploadProgress(Progress progress) {

            }

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "查询橘子成功" + response.body());
                orangesIndexBean = new Gson().fromJson(response.body(), OrangesIndexBean.class);
                if (orangesIndexBean.getCode().equals("1")) {
                    total = orangesIndexBean.getInfo().getTotal();
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "查询橘子失败" + response.body());
                showShortToast("网络连接异常");
            }
        });
    }

    //查看当前用户详情
    public void viewDetail(String userId, String myUserId) {
        // Same "viewDetails" operation as the profile request, but with the viewer's own uid as
        // both ids; no loader is shown and no views change.
        Map<String, String> params = new HashMap<>();
        params.put("mapping", "viewDetails");
        params.put("userId", userId);
        params.put("myUserId", myUserId);
        String ciphertext = MyOkHttpUtils.stringToAscii(params);
        HttpParams httpParams = new HttpParams();
        httpParams.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, FriendMsg.this, httpParams, new onNormalRequestListener() {
            @Override
            public void onUploadProgress(Progress progress) {

            }

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "查询用户详情成功" + response.body());
                // Parsed into its own bean so the shown user's data in viewDetailsBean stays
                // intact for the click handlers.
                viewDetailsBean1 = new Gson().fromJson(response.body(), ViewDetailsBean.class);
                if (viewDetailsBean1.getCode().equals("1")) {
                    userVip = viewDetailsBean1.getInfo().getUserType();
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "查询用户详情失败" + response.body());
                showShortToast("网络连接异常");
            }
        });
    }

    //操作次数查询
    public void ciShu(String operation, String userId) {
        // Asks the server whether the viewer may still perform an operation for free; uid is the
        // viewer. operation must be final-effective because the callback switches on it.
        Map<String, String> params = new HashMap<>();
        params.put("mapping", "getOprationCount");
        params.put("operation", operation);
        params.put("uid", userId);
        String ciphertext = MyOkHttpUtils.stringToAscii(params);
        HttpParams httpParams = new HttpParams();
        httpParams.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, FriendMsg.this, httpParams, new onNormalRequestListener() {
            @Override
            public void onUploadProgress(Progress progress) {

            }

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("sssssss", "操作次数查询成功" + response.body());
                ciShuBean = new Gson().fromJson(response.body(), CiShuBean.class);
                // Code "1" means the operation is allowed. For "0" this ends the screen as a
                // super-like with k = 0 and no oranges spent.
                if (ciShuBean.getCode().equals("1")) {
                    switch (operation) {
                        case "0":
                            //超级喜欢
                            k = 0;
                            Intent intent = new Intent();
                            intent.putExtra("likeme", "" + k);
                            setResult(5555, intent);
                            finish();
                            break;
                    }
                } else {
                    // Any other code for "0" means no allowance is left, so the paid route through
                    // Dialogs starts. Other operations have no branch and do nothing.
                    switch (operation) {
                        case "0":
                            //超级喜欢后的对话框
                            Dialogs();
                            break;
                    }
                }
            }

            // A failed request only logs: no toast, no dialog, and the screen stays as is.
            @Override
            public void onError(Response<String> response) {
                LogUtils.d("sssssss", "操作次数查询失败" + response.body());
            }
        });
    }

    //使用橙子
    public void useOrange(String uid, String orangeAmount, final String remark) {
        // Spends orangeAmount oranges for uid. remark labels the spend and also decides what
        // happens on success; it is final because the callback reads it.
        Map<String, String> params = new HashMap<>();
        params.put("mapping", "useOrange");
        params.put("uid", uid);
        params.put("orangeAmount", orangeAmount);
        params.put("remark", remark);
        String ciphertext = MyOkHttpUtils.stringToAscii(params);
        HttpParams httpParams = new HttpParams();
        httpParams.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, FriendMsg.this, httpParams, new onNormalRequestListener() {
            @Override
            public void onUploadProgress(Progress progress) {

            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.d("sssssss", "使用橙子成功" + response.body());
                useOrangeBean = new Gson().fromJson(response.body(), UseOrangeBean.class);
                // This reply's code is compared as an int, unlike the string codes of the other
                // replies; any code other than 1 does nothing.
                if (useOrangeBean.getCode() == 1) {
                    switch (remark) {
                        case "超级喜欢":
                            // The local balance is lowered by the same 60 that Dialogs sends,
                            // without fetching it again, so total matches the server until the
                            // next orangesIndex.
                            total = total - 60;
                            k = 0;
                            Intent intent = new Intent();
                            intent.putExtra("likeme", "" + k);
                            setResult(5555, intent);
                            finish();
                            break;
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                Log.d("ssssss", "使用橙子失败" + response.body());
                showShortToast("网络连接异常");
            }
        });
    }


    //Dialog
    public void Dialogs() {
        // Offer to super-like with oranges. It shows the current balance and is sized to 4/5 of
        // the window width and 1/4 of its height.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.loading_dialog_style);
        View view = View.inflate(this, R.layout.jiesuo_tishi_dialog2, null);
        //TextViews
        TextView tv_quxiao = view.findViewById(R.id.tv_quxiao);
        TextView tv_need_num = view.findViewById(R.id.tv_need_num);
        TextView tv_residue_num = view.findViewById(R.id.tv_residue_num);
        TextView tv_chaoji = view.findViewById(R.id.tv_chaoji);
        // Shows the total known when the dialog opens; a balance reply that arrives later does not
        // update it.
        tv_residue_num.setText(total + "");
        LogUtils.d("ssssss", tv_residue_num.getText().toString() + "tv_residue_num");

        builder.setView(view);
        //创建对话框
        final AlertDialog dialog = builder.create();
        dialog.show();
        //设置窗口大小，位置
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // The window size is set after show(), on the created window. For a 1080x1920 window this
        // gives 864 by 480 pixels.
        window.setLayout((UtilBox.getWindowWith(this)) * 4 / 5, UtilBox.getWindowHeight(this) / 4);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_chaoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 60 oranges are needed: with fewer the top-up sheet opens instead. For example,
                // total 59 opens dialogs, while total 60 spends 60 through useOrange with the
                // remark that triggers the super-like finish.
                if (total < 60) {
                    dialog.dismiss();
                    dialogs();
                } else {
                    useOrange(uid, "60", "超级喜欢");
                    dialog.dismiss();
                }
            }
        });
    }


    //支付和结算
    public void dialogs() {
        // Top-up sheet for the oranges still missing, priced at 0.1 per orange against a full
        // price of 6 for 60. The chosen method in zhifu decides which payTool toolPay sends.
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.jiesuo_bottom_dialog2)
                .setScreenWidthAspect(this, 1.0f)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.6f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder holder) {
                        // These views are stored in fields here because the click handler below
                        // updates them when a payment method is picked.
                        iv_weixin = holder.bindView.findViewById(R.id.iv_weixin);
                        iv_zhifubao = holder.bindView.findViewById(R.id.iv_zhifubao);
                        btn_jiesuo = holder.bindView.findViewById(R.id.btn_jiesuo);
                        TextView tv_all_money = holder.bindView.findViewById(R.id.tv_all_money);
                        TextView tv_shengyu = holder.bindView.findViewById(R.id.tv_shengyu);
                        TextView tv_dikou = holder.bindView.findViewById(R.id.tv_dikou);
                        TextView tv_xuyao = holder.bindView.findViewById(R.id.tv_xuyao);
                        DecimalFormat df1 = new DecimalFormat("0.00");
                        tv_all_money.setText("60");
                        // Worked case: total 25 gives a deduction of 2.50, xuyao 3.5 shown as
                        // "3.50", and buqi 35. With total 0 the price is 6.00 and buqi 60. Dialogs
                        // only reaches here with total below 60, so buqi is at least 1.
                        xuyao = 6 - (double) total * 0.1;
                        buqi = 60 - total;
                        tv_shengyu.setText(total + "");
                        tv_dikou.setText(df1.format((double) total * 0.1));
                        tv_xuyao.setText(df1.format(xuyao));

                    }
                })
                .addOnClickListener(R.id.iv_close, R.id.btn_jiesuo, R.id.rl_weixin, R.id.rl_zhifubao)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.iv_close:
                                tDialog.dismiss();

                                break;
                            case R.id.btn_jiesuo:
                                DecimalFormat df1 = new DecimalFormat("0.00");
                                tDialog.dismiss();
                                // With zhifu still -1 neither case matches, so pressing the button
                                // only closes the sheet without paying.
                                switch (zhifu) {
                                    case 0:

                                        //微信支付
                                        toolPay(uid, df1.format(xuyao), "wx", "bqcz", buqi + "");
                                        break;
                                    case 1:
                                        //支付宝支付
                                        toolPay(uid, df1.format(xuyao), "zfb", "bqcz", buqi + "");
                                        break;
                                }
                                break;
                            case R.id.rl_weixin:
                                // Picking a method selects it, unchecks the other and turns the
                                // pay button on with its active style.
                                zhifu = 0;
                                iv_weixin.setImageResource(R.mipmap.check_true);
                                iv_zhifubao.setImageResource(R.mipmap.check_false);
                                btn_jiesuo.setEnabled(true);
                                btn_jiesuo.setBackgroundResource(R.mipmap.button_chang);
                                btn_jiesuo.setTextColor(Color.BLACK);
                                break;
                            case R.id.rl_zhifubao:
                                zhifu = 1;
                                iv_weixin.setImageResource(R.mipmap.check_false);
                                iv_zhifubao.setImageResource(R.mipmap.check_true);
                                btn_jiesuo.setBackgroundResource(R.mipmap.button_chang);
                                btn_jiesuo.setTextColor(Color.BLACK);
                                btn_jiesuo.setEnabled(true);
                                break;
                        }
                    }
                })
                .create()
                .show();

    }

    //支付
    public void toolPay(String userId, String price, final String payTool, String payType, String orange) {
        // Requests a payment order for price and the orange top-up. payTool chooses how the reply
        // is parsed and which payment SDK runs, and is final because the callback switches on it.
        Map<String, String> params = new HashMap<>();
        params.put("mapping", "toolPay");
        params.put("userId", userId);
        params.put("price", price);
        params.put("payTool", payTool);//微信wx  支付宝zfb
        params.put("payType", payType);
        params.put("orange", orange);
        String ciphertext = MyOkHttpUtils.stringToAscii(params);
        HttpParams httpParams = new HttpParams();
        httpParams.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, FriendMsg.this, httpParams, new onNormalRequestListener() {
            @Override
            public void onUploadProgress(Progress progress) {

            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.d("ssssss", "支付成功" + response.body());
                // Any payTool other than "wx" or "zfb" matches no case, so the reply is ignored.
                switch (payTool) {
                    case "wx":

                        weiXinZhiFuBean = new Gson().fromJson(response.body(), WeiXinZhiFuBean.class);
                        if (weiXinZhiFuBean.getCode().equals("1")) {
                            // The msg object is turned back into a JSON string, which is the form
                            // doWXPay passes to WXPay.
                            String s = new Gson().toJson(weiXinZhiFuBean.getMsg());
                            doWXPay(s);
                        } else {
                            showShortToast("支付失败");
                        }
                        break;
                    case "zfb":
                        zhiFuBaoBean = new Gson().fromJson(response.body(), ZhiFuBaoBean.class);
                        if (zhiFuBaoBean.getCode().equals("1")) {
                            // For this tool the msg string is passed unchanged as the Alipay order
                            // info.
                            doAlipay(zhiFuBaoBean.getMsg());
                        } else {
                            showShortToast("支付失败");
                        }
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed order request only logs; the user gets no toast and the sheet is
                // already closed.
                Log.d("ssssss", "支付失败" + response.body());
            }
        });
    }

    private void doWXPay(String payInfo) {
        String AppId = MyUrl.AppId;//微信AppId
        // WXPay is initialised with MyUrl.AppId on every payment, before getInstance is used.
        WXPay.init(getApplicationContext(), AppId);
        WXPay.getInstance().doPay(payInfo, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                showShortToast("购买成功");
                // Success sets total to 0 locally, since the payment covered all of it, marks the
                // paid super-like with k = 3 and finishes with the result.
                total = 0;
                k = 3;
                Intent intent = new Intent();
                intent.putExtra("likeme", "" + k);
                setResult(5555, intent);
                finish();
            }

            @Override
            public void onError(int error_code) {
                // Only codes 1 to 3 get a toast; any other error code is silent.
                switch (error_code) {
                    case 1:
                        Toast.makeText(getApplication(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getApplication(), "参数错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The Alipay route ends in the same way as the WXPay one: success resets total, sets k = 3 and
     * finishes; errors and cancel only toast.
     */
    private void doAlipay(String orderInfo) {
        Alipay alipay = new Alipay(FriendMsg.this, orderInfo, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                showShortToast("购买成功");
                total = 0;
                k = 3;
                Intent intent = new Intent();
                intent.putExtra("likeme", "" + k);
                setResult(5555, intent);
                finish();
            }

            @Override
            public void onDealing() {
                Toast.makeText(getApplication(), "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error_code) {
                // Codes 1 to 3 get their own messages, and every other code falls to the generic
                // error toast.
                switch (error_code) {
                    case 1:
                        Toast.makeText(getApplication(), "支付失败:支付结果解析错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getApplication(), "支付错误:支付码支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(getApplication(), "支付失败:网络连接错误", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(getApplication(), "支付错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
        // The payment only starts here; the callbacks above run once it completes or fails.
        alipay.doPay();
    }
}
