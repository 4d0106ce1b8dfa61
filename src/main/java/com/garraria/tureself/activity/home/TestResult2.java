/*
 * Shows a swipeable series of test-result pages passed in through intent extras. It lets the user
 * share the current page and unlocks pages whose ismk flag is 0, either by spending the user's
 * orange balance or by paying money for the shortfall. initView reads the extras, builds the pager
 * and fetches the balance into total through orangesIndex. An unlock starts in settDialogs. If the
 * balance covers the cost, useOrange then openFriendModule run; otherwise a payment sheet leads to
 * toolPay, doWXPay or doAlipay, then openFriendModule1. The fields t, users, moduleId, total,
 * xuyao and buqi carry the user's choice across these asynchronous callbacks, so they must be set
 * before each dialog opens.
 */
package com.garraria.tureself.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.adapter.TestResult2PageAdapter;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.ModBeans;
import com.garraria.tureself.bean.OpenFriendModuleBean;
import com.garraria.tureself.bean.OrangesIndexBean;
import com.garraria.tureself.bean.UpMissionBean;
import com.garraria.tureself.bean.UseOrangeBean;
import com.garraria.tureself.bean.WeiXinZhiFuBean;
import com.garraria.tureself.bean.ZhiFuBaoBean;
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
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifTextView;

/**
 * 展示测试结果的界面
 */

public class TestResult2 extends BaseActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate. tv1 opens the share sheet and btnAll
     * starts the unlock-all flow (see onViewClicked); rlAll and tv1 are shown or hidden together
     * by the lock state of the current page.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.view_page)
    ViewPager viewPage;
    @BindView(R.id.btn_all)
    GifTextView btnAll;
    @BindView(R.id.tv_1)
    GifTextView tv1;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.tv_mingcheng)
    TextView tvMingcheng;
    /**
     * Id of the page on screen. It starts from the "moduleId" extra and is replaced from modBeans
     * on every page change; a single-page unlock sends this value, not the clicked index.
     */
    String moduleId = "";
    String uid = "";
    /**
     * Index into modBeans of the current page. iv_left and iv_right keep it within 0 to size-1,
     * and onPageSelected overwrites it on every swipe.
     */
    int position = 0;
    /**
     * Mode string from the "users" extra. "0" charges 20 oranges per page and opens pages for uid
     * itself; "1" charges 10 and opens them for opponentId. Any other value matches neither branch
     * in the dialogs or the unlock callbacks.
     */
    String users = "";
    /**
     * Pages shown by the adapter, shared by reference with it. getIsmk() == 0 marks a locked page;
     * successful unlocks set it to 1 in place and then call notifyDataSetChanged so the pager
     * redraws.
     */
    List<ModBeans> modBeans = new ArrayList<>();
    OrangesIndexBean orangesIndexBean;
    UseOrangeBean useOrangeBean;
    TestResult2PageAdapter testResult2PageAdapter;
    ImageView iv_weixin;
    ImageView iv_zhifubao;
    Button btn_jiesuo;
    TextView tv_need_num;
    TextView tv_residue_num;
    WeiXinZhiFuBean weiXinZhiFuBean;
    ZhiFuBaoBean zhiFuBaoBean;
    UpMissionBean upMissionBean;
    String opponentId = "";
    OpenFriendModuleBean openFriendModuleBean;
    /**
     * Unlock scope read by every later callback: 0 means all locked pages (from btnAll), 1 means
     * only the current page (from an adapter item click). It must be set before settDialogs
     * because the network and payment callbacks read this field, not the dialog's parameter.
     */
    int t = 0;
    /**
     * Payment method picked in the payment sheet: 0 sends "wx", 1 sends "zfb", and -1 means
     * nothing has been picked yet.
     */
    int zhifu = -1;
    /**
     * Orange balance loaded by orangesIndex. It stays 0 until that response arrives and is lowered
     * or reset locally after each unlock.
     */
    int total = 0;
    /**
     * Money still to pay once the balance is counted at 0.1 per orange. For example, one page in
     * mode "0" with total 5 gives 2 - 0.5 = 1.5, sent as "1.50".
     */
    double xuyao;
    /**
     * Oranges short of the cost, for example 20 - 5 = 15 in the same case. It is sent as the
     * "orange" field of the toolPay request.
     */
    int buqi;
    /**
     * Share card built in initView from MyUrl.fenXiang plus uid. Its title and description are
     * rewritten before each share from the tv_1 button.
     */
    UMWeb webs;
    String html;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked to the five ids listed in its
        // @OnClick annotation.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_test_result2;
    }

    /**
     * Sets up the status bar, then, only when extras are present, loads the pages and share card,
     * starts the balance query and installs the pager listeners. Without extras the adapter is
     * never created and modBeans stays empty.
     */
    @Override
    public void initView() {
        // Yellow status bar with light text and a transparent, full-screen navigation bar, through
        // the immersion-bar helper the base class provides.
        mImmersionBar.statusBarColor(R.color.colorYellow)
                .statusBarDarkFont(false, 0.2f)
                .navigationBarColor(R.color.colorTransparent)
                .fullScreen(true)
                .init();
        btnAll.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        tv1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // uid comes from shared preferences, not from the extras. It is used for the share
            // link and as the acting user in every request below.
            uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
            html = MyUrl.fenXiang + uid;//传入自定义的html地址
            webs = new UMWeb(html);
            UMImage thumb = new UMImage(this, R.mipmap.login);
            webs.setThumb(thumb);//缩略图
            users = extras.getString("users");
            moduleId = extras.getString("moduleId");
            // Unchecked cast: the caller must store a serializable List<ModBeans> under
            // "modBeans", and "position" must index into it, because get(position) is called a few
            // lines below.
            modBeans = (List<ModBeans>) extras.getSerializable("modBeans");
            position = extras.getInt("position");
            opponentId = extras.getString("opponentId");
            tvTitle.setText(extras.getString("mingcheng") + "");
            tvMingcheng.setText(extras.getString("mingcheng") + "");
            webs.setTitle("认识这么久了，告诉你真实的我是什么样的");//标题
            // The first share description comes from the page the screen opens on.
            webs.setDescription(modBeans.get(position).getContents() + "");//描述
            // Asynchronous: if the user opens an unlock dialog before this returns, the dialog
            // shows a balance of 0.
            orangesIndex(uid);
            testResult2PageAdapter = new TestResult2PageAdapter(TestResult2.this, modBeans, users);
            viewPage.setAdapter(testResult2PageAdapter);
            viewPage.setCurrentItem(position);
            // A click inside a page starts a single-page unlock. The clicked index is ignored; the
            // unlock uses the current moduleId field.
            testResult2PageAdapter.onItems(new OnItem() {
                @Override
                public void onItemClick(int position) {
                    t = 1;
                    settDialogs(1);
                }
            });
            // Locked page (ismk 0): hide the share button and show the unlock-all area. Unlocked
            // page: hide unlock-all and show share only in mode "0". onPageSelected repeats this
            // same rule for every new page.
            if (modBeans.get(position).getIsmk() == 0) {
                tv1.setVisibility(View.GONE);
                rlAll.setVisibility(View.VISIBLE);
            } else {
                if (users.equals("0"))
                    tv1.setVisibility(View.VISIBLE);
                else
                    tv1.setVisibility(View.GONE);
                rlAll.setVisibility(View.GONE);
            }
            viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Keeps position and moduleId in step with swipes and with setCurrentItem calls.
                // iv_left and iv_right rely on this to refresh the buttons.
                @Override
                public void onPageSelected(int position) {
                    TestResult2.this.position = position;
                    moduleId = modBeans.get(position).getModule_id();
                    if (modBeans.get(position).getIsmk() == 0) {
                        tv1.setVisibility(View.GONE);
                        rlAll.setVisibility(View.VISIBLE);
                    } else {
                        if (users.equals("0"))
                            tv1.setVisibility(View.VISIBLE);
                        else
                            tv1.setVisibility(View.GONE);
                        rlAll.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }
    }

    /**
     * Empty; all setup runs in initView once the extras are known.
     */
    @Override
    public void initData() {

    }

    /**
     * Handles back, previous, next, share and unlock-all. The two dialog listeners below are built
     * on every click, but only the tv_1 case uses them.
     */
    @OnClick({R.id.iv_back, R.id.iv_left, R.id.iv_right, R.id.tv_1, R.id.btn_all})
    public void onViewClicked(View view) {
        OnBindViewListener onBindViewListenerhuanqi = new OnBindViewListener() {
            @Override
            public void bindView(BindViewHolder viewHolder) {
            }
        };
        // Each share target starts a share of webs on its platform and closes the sheet. The
        // outcome arrives later through shareListener.
        OnViewClickListener onViewClickListener1 = new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder viewHolder, View view, final TDialog tDialog) {
                switch (view.getId()) {
                    case R.id.iv_close:
                        tDialog.dismiss();
                        break;
                    case R.id.ll_kongjian:
                        new ShareAction(TestResult2.this).setPlatform(SHARE_MEDIA.QZONE)
                                .withMedia(webs)
                                .withText("我的分享")
                                .setCallback(shareListener)//回调监听器
                                .share();
                        tDialog.dismiss();
                        break;
                    case R.id.ll_pengyouquan:
                        new ShareAction(TestResult2.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(webs)
                                .withText("hello")
                                .setCallback(shareListener)//回调监听器
                                .share();
                        tDialog.dismiss();
                        break;
                    case R.id.ll_qq:
                        new ShareAction(TestResult2.this).setPlatform(SHARE_MEDIA.QQ)
                                .withMedia(webs)
                                .withText("我的分享")
                                .setCallback(shareListener)//回调监听器
                                .share();
                        tDialog.dismiss();
                        break;
                    case R.id.ll_weibo:
                        new ShareAction(TestResult2.this).setPlatform(SHARE_MEDIA.SINA)
                                .withMedia(webs)
                                .withText("我的分享")
                                .setCallback(shareListener)//回调监听器
                                .share();
                        tDialog.dismiss();
                        break;
                    case R.id.ll_weixin://微信
                        new ShareAction(TestResult2.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(webs)
                                .withText("hello")
                                .setCallback(shareListener)//回调监听器
                                .share();
                        tDialog.dismiss();
                        break;
                }
            }
        };
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Steps back one page. At the first page the value is restored and the method returns
            // before touching the pager; for example, 0 becomes -1, is reset to 0, and the
            // first-page toast shows.
            case R.id.iv_left:
                position--;
                if (position < 0) {
                    position = 0;
                    Toast.makeText(this, "已经是第一页了", Toast.LENGTH_SHORT).show();
                    return;
                }
                // setCurrentItem also fires onPageSelected, which sets the same moduleId again and
                // updates the buttons for the new page.
                moduleId = modBeans.get(position).getModule_id();
                viewPage.setCurrentItem(position);
                break;
            case R.id.iv_right:
                // Mirror of iv_left. With 4 pages, position 3 becomes 4, is clamped back to 3, and
                // the last-page toast shows instead of a page change.
                position++;
                if (position >= modBeans.size()) {
                    position = modBeans.size() - 1;
                    Toast.makeText(this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
                    return;
                }
                moduleId = modBeans.get(position).getModule_id();
                viewPage.setCurrentItem(position);
                break;
            case R.id.tv_1:
                // The share card takes the current page's name and text just before the bottom
                // sheet opens, so each share matches the visible page.
                webs.setTitle(modBeans.get(position).getModule_name() + "");//标题
                webs.setDescription(modBeans.get(position).getContents() + "");//描述
                new TDialog.Builder(getSupportFragmentManager())
                        .setLayoutRes(R.layout.share_xingge_bottom_dialog)
                        .setScreenWidthAspect(this, 1.0f)
                        .setGravity(Gravity.BOTTOM)
                        .setDimAmount(0.6f)
                        .setOnBindViewListener(onBindViewListenerhuanqi)
                        .addOnClickListener(R.id.iv_close, R.id.ll_weixin, R.id.ll_pengyouquan, R.id.ll_qq, R.id.ll_kongjian, R.id.ll_weibo)
                        .setOnViewClickListener(onViewClickListener1)
                        .create()
                        .show();
                break;
            case R.id.btn_all:
                // Fast repeat taps are dropped so only one unlock dialog opens.
                if (UtilBox.isFastClick()) {
                    return;
                }
                // The field t must match the argument, because the order and unlock callbacks read
                // the field after this dialog is gone.
                t = 0;
                settDialogs(0);
                break;
        }
    }

    /**
     * Shows the unlock prompt with the cost and the current balance. The cost is 20 per page in
     * mode "0" and 10 in mode "1", counted over every locked page when t is 0 or fixed at one page
     * when t is 1. Confirming spends oranges if the balance covers the cost; otherwise it opens
     * the payment sheet.
     */
    public void settDialogs(final int t) {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.jiesuo_tishi_dialog)
                .setWidth(800)
                .setHeight(800)
                .setScreenWidthAspect(this, 0.7f)
                .setScreenHeightAspect(this, 0.2f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        // Kept in fields because the confirm handler reads their text back to
                        // compare cost and balance.
                        tv_need_num = (TextView) viewHolder.bindView.findViewById(R.id.tv_need_num);
                        tv_residue_num = (TextView) viewHolder.bindView.findViewById(R.id.tv_residue_num);
                        TextView tv_jiesuo_tishi = (TextView) viewHolder.bindView.findViewById(R.id.tv_jiesuo_tishi);
                        switch (t) {
                            case 0:
                                if (users.equals("0")) {
                                    tv_jiesuo_tishi.setText("解锁性格：");
                                    // Only the number of locked pages matters; the list holds ismk
                                    // values just so they can be counted. For example, 3 locked
                                    // pages give a cost of 60 in mode "0".
                                    List<Integer> list = new ArrayList<>();
                                    for (int i = 0; i < modBeans.size(); i++) {
                                        if (modBeans.get(i).getIsmk() == 0) {
                                            list.add(modBeans.get(i).getIsmk());
                                        }
                                    }
                                    tv_need_num.setText(list.size() * 20 + "");
                                    tv_residue_num.setText(total + "");
                                } else if (users.equals("1")) {
                                    tv_jiesuo_tishi.setText("解锁好友：");
                                    List<Integer> list = new ArrayList<>();
                                    for (int i = 0; i < modBeans.size(); i++) {
                                        if (modBeans.get(i).getIsmk() == 0) {
                                            list.add(modBeans.get(i).getIsmk());
                                        }
                                    }
                                    tv_need_num.setText(list.size() * 10 + "");
                                    tv_residue_num.setText(total + "");
                                }
                                break;
                            case 1:
                                // Single page: a fixed cost of 20 in mode "0" or 10 in mode "1".
                                if (users.equals("0")) {
                                    tv_jiesuo_tishi.setText("解锁性格：");
                                    tv_need_num.setText("20");
                                    tv_residue_num.setText(total + "");
                                } else if (users.equals("1")) {
                                    tv_jiesuo_tishi.setText("解锁好友：");
                                    tv_need_num.setText("10");
                                    tv_residue_num.setText(total + "");
                                }
                                break;
                        }
                    }
                })
                .addOnClickListener(R.id.tv_quxiao, R.id.tv_jiesuo)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, final TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_quxiao:
                                tDialog.dismiss();
                                break;
                            case R.id.tv_jiesuo:
                                tDialog.dismiss();
                                // Compares the shown numbers parsed back to int. Residue 25
                                // against need 60 fails and opens the payment sheet; residue 60
                                // against need 60 passes and spends exactly 60.
                                if (Integer.parseInt(tv_residue_num.getText().toString()) >= Integer.parseInt(tv_need_num.getText().toString())) {
                                    // The displayed cost string is sent as orangeAmount, so the
                                    // amount spent is always the amount the user saw.
                                    useOrange(uid, tv_need_num.getText().toString(), "解锁星格");//用橙子解锁
                                } else {
                                    // Payment sheet for the shortfall. It fixes xuyao and buqi
                                    // when it binds, and those values are sent later by
                                    // btn_jiesuo.
                                    new TDialog.Builder(getSupportFragmentManager())
                                            .setLayoutRes(R.layout.jiesuo_bottom_dialog)
                                            .setScreenWidthAspect(TestResult2.this, 1.0f)
                                            .setGravity(Gravity.BOTTOM)
                                            .setDimAmount(0.6f)
                                            .setOnBindViewListener(new OnBindViewListener() {
                                                @Override
                                                public void bindView(BindViewHolder viewHolder) {
                                                    iv_weixin = (ImageView) viewHolder.bindView.findViewById(R.id.iv_weixin);
                                                    iv_zhifubao = (ImageView) viewHolder.bindView.findViewById(R.id.iv_zhifubao);
                                                    btn_jiesuo = (Button) viewHolder.bindView.findViewById(R.id.btn_jiesuo);
                                                    TextView tv_name = (TextView) viewHolder.bindView.findViewById(R.id.tv_name);
                                                    TextView tv_all_money = (TextView) viewHolder.bindView.findViewById(R.id.tv_all_money);
                                                    TextView tv_shengyu = (TextView) viewHolder.bindView.findViewById(R.id.tv_shengyu);
                                                    TextView tv_dikou = (TextView) viewHolder.bindView.findViewById(R.id.tv_dikou);
                                                    TextView tv_xuyao = (TextView) viewHolder.bindView.findViewById(R.id.tv_xuyao);
                                                    // Two-decimal format for the money shown here and
                                                    // for the price sent in the order.
                                                    DecimalFormat df = new DecimalFormat("0.00");
                                                    switch (t) {
                                                        case 0:
                                                            tv_name.setText("解锁全部");
                                                            List<Integer> list = new ArrayList<>();
                                                            for (int i = 0; i < modBeans.size(); i++) {
                                                                if (modBeans.get(i).getIsmk() == 0) {
                                                                    list.add(modBeans.get(i).getIsmk());
                                                                }
                                                            }
                                                            // One page is worth 2 in money in mode "0" and 1 in
                                                            // mode "1", which is its orange cost divided by 10.
                                                            // Each orange held takes 0.1 off the price.
                                                            if (users.equals("0")) {
                                                                tv_all_money.setText(list.size() * 20 + "");
                                                                tv_shengyu.setText(total + "");
                                                                tv_dikou.setText(df.format(total * 0.1) + "");
                                                                // Worked example: 3 locked pages and total 25 give
                                                                // all money 60, deduction 2.50, xuyao 6 - 2.5 = 3.50
                                                                // and buqi 60 - 25 = 35.
                                                                xuyao = list.size() * 2 - total * 0.1;
                                                                buqi = list.size() * 2 * 10 - total;
                                                                tv_xuyao.setText(df.format(xuyao) + "");
                                                            } else {
                                                                tv_all_money.setText(list.size() * 10 + "");
                                                                tv_shengyu.setText(total + "");
                                                                tv_dikou.setText(df.format(total * 0.1) + "");
                                                                // Worked example for mode "1": 3 locked pages and
                                                                // total 12 give 30, deduction 1.20, xuyao 3 - 1.2 =
                                                                // 1.80 and buqi 30 - 12 = 18.
                                                                xuyao = list.size() * 1 - total * 0.1;
                                                                buqi = list.size() * 1 * 10 - total;
                                                                tv_xuyao.setText(df.format(xuyao) + "");
                                                            }
                                                            break;
                                                        case 1:
                                                            tv_name.setText("解锁单页");
                                                            if (users.equals("0")) {
                                                                tv_all_money.setText("20");
                                                                tv_shengyu.setText(total + "");
                                                                tv_dikou.setText(df.format(total * 0.1) + "");
                                                                // Single page in mode "0" with total 5 gives xuyao 2
                                                                // - 0.5 = 1.50 and buqi 20 - 5 = 15.
                                                                xuyao = 2 - total * 0.1;
                                                                buqi = 20 - total;
                                                                tv_xuyao.setText(df.format(xuyao) + "");
                                                            } else {
                                                                tv_all_money.setText("10");
                                                                tv_shengyu.setText(total + "");
                                                                tv_dikou.setText(df.format(total * 0.1) + "");
                                                                xuyao = 1 - total * 0.1;
                                                                buqi = 10 - total;
                                                                tv_xuyao.setText(df.format(xuyao) + "");
                                                            }
                                                            break;
                                                    }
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
                                                        // Picking a method records zhifu, swaps the check
                                                        // marks and puts the unlock button into its active
                                                        // look.
                                                        case R.id.rl_weixin:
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
                                                        // Sends the order with the xuyao and buqi computed
                                                        // when the sheet was bound, using payType "bqcz".
                                                        // When zhifu is neither 0 nor 1, no case matches and
                                                        // only the sheet closes.
                                                        case R.id.btn_jiesuo:
                                                            DecimalFormat df = new DecimalFormat("0.00");
                                                            tDialog.dismiss();
                                                            switch (zhifu) {
                                                                case 0:
                                                                    toolPay(uid, df.format(xuyao) + "", "wx", "bqcz", buqi + "");
                                                                    break;
                                                                case 1:
                                                                    toolPay(uid, df.format(xuyao) + "", "zfb", "bqcz", buqi + "");
                                                                    break;
                                                            }
                                                            break;
                                                    }
                                                }
                                            })
                                            .create()
                                            .show();
                                }
                                break;
                        }
                    }
                })
                .create()
                .show();
    }


    /**
     * Creates a payment order on the server for the money amount and orange shortfall, then hands
     * the returned data to the matching payment SDK. Like every request in this class, the fields
     * go into a map whose "mapping" names the operation. That map is turned into one string by
     * MyOkHttpUtils.stringToAscii and posted as the single "ciphertext" parameter to MyUrl.url.
     */
    public void toolPay(String userId, String price, final String payTool, String payType, String orange) {
        Map<String, String> map = new HashMap();
        map.put("mapping", "toolPay");
        map.put("userId", userId);
        map.put("price", price);
        map.put("payTool", payTool);
        map.put("payType", payType);
        map.put("orange", orange);
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams httpParams = new HttpParams();
        httpParams.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "支付成功" + response.body());
                // payTool is final so this callback can choose the response shape. A code of "1"
                // means the order was created; any other code shows a failure toast.
                switch (payTool) {
                    case "wx":
                        weiXinZhiFuBean = new Gson().fromJson(response.body(), WeiXinZhiFuBean.class);
                        if (weiXinZhiFuBean.getCode().equals("1")) {
                            // For "wx" the msg object is turned back into JSON text, the form
                            // doWXPay hands to WXPay. For "zfb" msg is already a string and goes
                            // straight to Alipay.
                            String s = new Gson().toJson(weiXinZhiFuBean.getMsg());
                            doWXPay(s);
                        } else {
                            showShortToast("支付失败");
                        }
                        break;
                    case "zfb":
                        zhiFuBaoBean = new Gson().fromJson(response.body(), ZhiFuBaoBean.class);
                        if (zhiFuBaoBean.getCode().equals("1")) {
                            doAlipay(zhiFuBaoBean.getMsg());
                        } else {
                            showShortToast("支付失败");
                        }
                        break;
                }
            }

            // A network or server failure only shows a toast and changes no state, so the user can
            // start the unlock again.
            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "支付失败" + response.body());
                showShortToast("网络连接异常");
            }


            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * WXPay.init must run before getInstance. On success the pages are opened on the server
     * through openFriendModule1, with the scope taken from t and the target user from users.
     */
    private void doWXPay(String s) {
        String appId = MyUrl.AppId;
        WXPay.init(getApplicationContext(), appId);  //初始化微信

        WXPay.getInstance().doPay(s, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                switch (t) {
                    case 0:
                        if (users.equals("0")) {
                            // When t is 0, the ids of all locked pages are joined with a trailing
                            // comma, for example "a,b," for two locked pages. When t is 1, only
                            // the current moduleId is sent.
                            String modIds = "";
                            for (int i = 0; i < modBeans.size(); i++) {
                                if (modBeans.get(i).getIsmk() == 0) {
                                    modIds += modBeans.get(i).getModule_id() + ",";
                                }
                            }
                            LogUtils.d("sssssss", "modIdss" + modIds);
                            openFriendModule1(uid, uid, modIds);
                        } else if (users.equals("1")) {
                            String modIds = "";
                            for (int i = 0; i < modBeans.size(); i++) {
                                if (modBeans.get(i).getIsmk() == 0) {
                                    modIds += modBeans.get(i).getModule_id() + ",";
                                }
                            }
                            openFriendModule1(uid, opponentId, modIds);
                        }
                        break;
                    case 1:
                        if (users.equals("0")) {
                            openFriendModule1(uid, uid, moduleId);
                        } else if (users.equals("1")) {
                            openFriendModule1(uid, opponentId, moduleId);
                        }
                        break;
                }
                // The success toast shows at once, before the openFriendModule1 response arrives.
                showShortToast("购买成功");
            }

            @Override
            public void onError(int i) {
                // Codes 1 to 3 each have their own message; any other code shows nothing.
                switch (i) {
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
     * Uses the same success handling as doWXPay. The payment starts only when doPay() is called on
     * the built Alipay object.
     */
    private void doAlipay(String msg) {
        new Alipay(this, msg, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                switch (t) {
                    case 0:
                        if (users.equals("0")) {
                            String modIds = "";
                            for (int i = 0; i < modBeans.size(); i++) {
                                if (modBeans.get(i).getIsmk() == 0) {
                                    modIds += modBeans.get(i).getModule_id() + ",";
                                }
                            }
                            LogUtils.d("sssssss", "modIdss" + modIds);
                            openFriendModule1(uid, uid, modIds);
                        } else if (users.equals("1")) {
                            String modIds = "";
                            for (int i = 0; i < modBeans.size(); i++) {
                                if (modBeans.get(i).getIsmk() == 0) {
                                    modIds += modBeans.get(i).getModule_id() + ",";
                                }
                            }
                            openFriendModule1(uid, opponentId, modIds);
                        }
                        break;
                    case 1:
                        if (users.equals("0")) {
                            openFriendModule1(uid, uid, moduleId);
                        } else if (users.equals("1")) {
                            openFriendModule1(uid, opponentId, moduleId);
                        }
                        break;
                }
                showShortToast("购买成功");
            }

            @Override
            public void onDealing() {
                Toast.makeText(getApplication(), "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error) {
                // Unlike the WXPay handler, any unknown code falls through to a generic error
                // toast.
                switch (error) {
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
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        }).doPay();

    }


    /**
     * Loads the orange balance into total. It is called at start and again after a rewarded share.
     */
    public void orangesIndex(String userId) {
        Map<String, String> map = new HashMap();
        map.put("mapping", "orangesIndex");
        map.put("userId", userId);
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams httpParams = new HttpParams();
        httpParams.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "查询橘子成功" + response.body());
                orangesIndexBean = new Gson().fromJson(response.body(), OrangesIndexBean.class);
                // Only code "1" updates total; any other code or an error keeps the last known
                // balance.
                if (orangesIndexBean.getCode().equals("1")) {
                    total = orangesIndexBean.getInfo().getTotal();
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "查询橘子失败" + response.body());

            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * Spends orangeAmount oranges. When the server answers code 1, it opens the pages through
     * openFriendModule using the same t and users rules as the payment callbacks; otherwise it
     * shows the server's message.
     */
    public void useOrange(final String uid, String orangeAmount, String remark) {
        Map<String, String> map = new HashMap();
        map.put("mapping", "useOrange");
        map.put("uid", uid);
        map.put("orangeAmount", orangeAmount);
        map.put("remark", remark);
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams httpParams = new HttpParams();
        httpParams.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "使用橙子成功" + response.body());
                useOrangeBean = new Gson().fromJson(response.body(), UseOrangeBean.class);
                // This bean's code is an int, while the toolPay, orangesIndex and upMission beans
                // return their codes as strings.
                if (useOrangeBean.getCode() == 1) {
                    switch (t) {
                        case 0:
                            if (users.equals("0")) {
                                String modIds = "";
                                for (int i = 0; i < modBeans.size(); i++) {
                                    if (modBeans.get(i).getIsmk() == 0) {
                                        modIds += modBeans.get(i).getModule_id() + ",";
                                    }
                                }
                                LogUtils.d("sssssss", "modIdss" + modIds);
                                openFriendModule(uid, uid, modIds);
                            } else if (users.equals("1")) {
                                String modIds = "";
                                for (int i = 0; i < modBeans.size(); i++) {
                                    if (modBeans.get(i).getIsmk() == 0) {
                                        modIds += modBeans.get(i).getModule_id() + ",";
                                    }
                                }
                                openFriendModule(uid, opponentId, modIds);
                            }
                            break;
                        case 1:
                            if (users.equals("0")) {
                                openFriendModule(uid, uid, moduleId);
                            } else if (users.equals("1")) {
                                openFriendModule(uid, opponentId, moduleId);
                            }
                            break;
                    }
                } else {
                    showShortToast(useOrangeBean.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "使用橙子失败" + response.body());

            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * Opens pages after a money payment. On code 1 it marks every page (t 0) or the page whose id
     * equals moduleId (t 1) as unlocked, refreshes the adapter and buttons, and sets total to 0.
     */
    public void openFriendModule1(String uid, String opponentId, final String moduleId) {
        Map<String, String> map = new HashMap();
        map.put("mapping", "openFriendModule");
        map.put("uid", uid);
        map.put("opponentId", opponentId);
        map.put("moduleId", moduleId);
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams httpParams = new HttpParams();
        httpParams.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", response.body() + "");
                openFriendModuleBean = new Gson().fromJson(response.body(), OpenFriendModuleBean.class);
                if (openFriendModuleBean.getCode() == 1) {
                    switch (t) {
                        case 0:
                            if (users.equals("0")) {
                                for (int i = 0; i < modBeans.size(); i++) {
                                    modBeans.get(i).setIsmk(1);
                                }
                                testResult2PageAdapter.notifyDataSetChanged();
                                // Once the pages are open, mode "0" shows the share button and
                                // mode "1" hides it; rlAll is hidden in both modes.
                                tv1.setVisibility(View.VISIBLE);
                                rlAll.setVisibility(View.GONE);
                                total = 0;
                            } else if (users.equals("1")) {
                                for (int i = 0; i < modBeans.size(); i++) {
                                    modBeans.get(i).setIsmk(1);
                                }
                                testResult2PageAdapter.notifyDataSetChanged();
                                tv1.setVisibility(View.GONE);
                                rlAll.setVisibility(View.GONE);
                                total = 0;
                            }
                            break;
                        case 1:
                            if (users.equals("0")) {
                                for (int i = 0; i < modBeans.size(); i++) {
                                    if (modBeans.get(i).getModule_id().equals(moduleId)) {
                                        modBeans.get(i).setIsmk(1);
                                    }
                                }
                                testResult2PageAdapter.notifyDataSetChanged();
                                tv1.setVisibility(View.VISIBLE);
                                rlAll.setVisibility(View.GONE);
                                total = 0;
                            } else if (users.equals("1")) {
                                for (int i = 0; i < modBeans.size(); i++) {
                                    if (modBeans.get(i).getModule_id().equals(moduleId)) {
                                        modBeans.get(i).setIsmk(1);
                                    }
                                }
                                testResult2PageAdapter.notifyDataSetChanged();
                                tv1.setVisibility(View.GONE);
                                rlAll.setVisibility(View.GONE);
                                total = 0;
                            }
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", response.body() + "");
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * Same flow as openFriendModule1 but used after spending oranges, so total is lowered by the
     * cost already spent instead of being reset.
     */
    public void openFriendModule(String uid, String opponentId, final String moduleId) {
        Map<String, String> map = new HashMap();
        map.put("mapping", "openFriendModule");
        map.put("uid", uid);
        map.put("opponentId", opponentId);
        map.put("moduleId", moduleId);
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams httpParams = new HttpParams();
        httpParams.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", response.body() + "");
                openFriendModuleBean = new Gson().fromJson(response.body(), OpenFriendModuleBean.class);
                if (openFriendModuleBean.getCode() == 1) {
                    switch (t) {
                        case 0:
                            if (users.equals("0")) {
                                for (int i = 0; i < modBeans.size(); i++) {
                                    modBeans.get(i).setIsmk(1);
                                }
                                testResult2PageAdapter.notifyDataSetChanged();
                                tv1.setVisibility(View.VISIBLE);
                                rlAll.setVisibility(View.GONE);
                                // split drops the trailing empty entry, so "a,b," counts 2 ids. A
                                // total of 60 then becomes 60 - 40 = 20.
                                total = total - 20 * moduleId.split(",").length;
                            } else if (users.equals("1")) {
                                for (int i = 0; i < modBeans.size(); i++) {
                                    modBeans.get(i).setIsmk(1);
                                }
                                testResult2PageAdapter.notifyDataSetChanged();
                                tv1.setVisibility(View.GONE);
                                rlAll.setVisibility(View.GONE);
                                total = total - 10 * moduleId.split(",").length;
                            }
                            break;
                        case 1:
                            if (users.equals("0")) {
                                for (int i = 0; i < modBeans.size(); i++) {
                                    if (modBeans.get(i).getModule_id().equals(moduleId)) {
                                        modBeans.get(i).setIsmk(1);
                                    }
                                }
                                testResult2PageAdapter.notifyDataSetChanged();
                                tv1.setVisibility(View.VISIBLE);
                                rlAll.setVisibility(View.GONE);
                                // A single page deducts the fixed cost of 20 in mode "0" or 10 in
                                // mode "1" from the local balance.
                                total = total - 20;
                            } else if (users.equals("1")) {
                                for (int i = 0; i < modBeans.size(); i++) {
                                    if (modBeans.get(i).getModule_id().equals(moduleId)) {
                                        modBeans.get(i).setIsmk(1);
                                    }
                                }
                                testResult2PageAdapter.notifyDataSetChanged();
                                tv1.setVisibility(View.GONE);
                                rlAll.setVisibility(View.GONE);
                                total = total - 10;
                            }
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", response.body() + "");
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * 分享回调监听
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        // A completed share reports the share task through fenXiang, and that call then refreshes
        // the balance.
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            fenXiang();
            Toast.makeText(TestResult2.this, "分享成功了", Toast.LENGTH_LONG).show();
        }

        // Shows the SDK's error message next to the failure text.
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(TestResult2.this, "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(TestResult2.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Passes activity results on to UMShareAPI, so the share SDK can finish shares that return
     * through this activity and then call shareListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Reports a share to the server as an upMission request with stat "FX". When the code is "1",
     * orangesIndex reloads total so later unlock dialogs show the new balance.
     */
    public void fenXiang() {
        Map<String, String> map = new HashMap();
        map.put("mapping", "upMission");
        map.put("userId", uid);
        map.put("stat", "FX");
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams httpParams = new HttpParams();
        httpParams.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", response.body() + "");
                upMissionBean = new Gson().fromJson(response.body(), UpMissionBean.class);
                // A failed report leaves total unchanged; the balance is only reloaded on code
                // "1".
                if (upMissionBean.getCode().equals("1")) {
                    orangesIndex(uid);
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", response.body() + "");
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }
}
