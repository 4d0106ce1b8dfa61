/*
 * Shows the user's orange balance and sign-in state, and drives three flows from the same screen:
 * daily sign-in, orange top-up and sharing. Each server call builds a map, encodes it with
 * MyOkHttpUtils.stringToAscii and posts it under "ciphertext". Each success path then calls
 * orangesIndex to reload the balance. Top-up runs through two dialogs built on demand: an amount
 * dialog, then a payment dialog, which leads to zhiFu and then the Alipay or WXPay SDK. The dialog
 * views, the chosen tile (type), the pay tool (zhifu), the order size (chengZi) and the mission
 * tag (stat) are activity fields shared between the click handlers and the network callbacks.
 */
package com.garraria.tureself.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.MyOrangeBean;
import com.garraria.tureself.bean.QianDaoBean;
import com.garraria.tureself.bean.TheOrangesExchangeBean;
import com.garraria.tureself.bean.UpMissionBean;
import com.garraria.tureself.bean.WeiXinZhiFuBean;
import com.garraria.tureself.bean.ZhiFuBaoBean;
import com.garraria.tureself.dialog.AddTagDialog;
import com.garraria.tureself.dialog.ChongzhiDialog;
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
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的功能描述:我的橙子
 */

public class MyOrangeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_back)
    ImageView rlBack;
    @BindView(R.id.tv_orange_num)
    TextView tvOrangeNum;
    @BindView(R.id.tv_chongzhi)
    TextView tvChongzhi;
    /**
     * Its background, color and text switch between the signed and unsigned look, in orangesIndex
     * from the server flag and in upMission after a successful sign-in.
     */
    @BindView(R.id.tv_qiandao)
    TextView tvQiandao;
    /**
     * Set from shared preferences in initView and onResume, and sent as userId in every request;
     * it stays null if no UID was ever stored.
     */
    private String uid;
    /**
     * These and the other dialog view fields are re-bound each time a dialog is inflated, so
     * onClick and the listeners always act on the most recently opened dialog.
     */
    private TextView fifty, hundred, five_hundred, tv_money;
    private EditText et_miney;
    private Button btn_chongzhi;
    private ChongzhiDialog chongzhiDialog;
    /**
     * Filled only by a successful orangesIndex response; the top-up button does nothing while it
     * is still null, because the amount dialog reads the discount flag from it.
     */
    private MyOrangeBean bean;
    private LinearLayout ll_fifty, ll_hundred, ll_five_hundred;
    /**
     * The selected preset tile: "1", "2" or "3" for the three tiles, or empty when the amount
     * comes from the text field. An empty value turns on the minimum-price check on release of the
     * top-up button.
     */
    private String type = "";
    private RelativeLayout rl_zfb, rl_wx;
    private LinearLayout ll_layout;
    private ImageView iv_wx, iv_zfb;
    /**
     * The chosen pay tool, "wx" or "zfb"; empty means none has been picked, and then checkButton2
     * keeps the pay button disabled.
     */
    private String zhifu = "";
    private Button btn_zhifu;
    AddTagDialog addTagDialog;
    WeiXinZhiFuBean weiXinZhiFuBean;
    ZhiFuBaoBean zhiFuBaoBean;
    private TextView tv_zhifu;
    /**
     * The mission tag sent by upMission and fenXiang: "QD" for sign-in, "FX1" for a WeChat moments
     * share and "FX" for every other share target. It must be set before the request or the share
     * starts, because the share callback reads it later.
     */
    private String stat = "";
    UpMissionBean upMissionBean;
    /**
     * Banner shown after a fresh sign-in; upMission hides it again 3000 ms later.
     */
    @BindView(R.id.rl_sign_success)
    RelativeLayout rlSignSuccess;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.rl_jiangli)
    RelativeLayout rlJiangli;
    private TextView tv_one, tv_two, tv_three, tv_title;
    QianDaoBean qianDaoBean;
    TheOrangesExchangeBean theOrangesExchangeBean;
    /**
     * Copy of the server's isDicCount flag, "N" until orangesIndex succeeds. When it is "Y", every
     * price is multiplied by an extra 0.8.
     */
    private String zheKou = "N";
    private RelativeLayout rl_one, rl_two, rl_three;
    private View view_three, view_two, view_one;
    private TextView tv_yuanjia_one, tv_yuanjia_two, tv_yuanjia_three;
    /**
     * Order size in oranges, sent as "orange" in zhiFu. The preset tiles set it to 50, 100 or 500,
     * and typing in the amount field sets it to the typed number.
     */
    int chengZi = 0;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_my_orange;
    }

    @Override
    public void initView() {
        // Status and navigation bars are set to white with dark status icons before any view work.
        mImmersionBar.statusBarColor(R.color.colorWhite).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.colorWhite).fullScreen(false).init();
        //获取用户id
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.UID))) {
            uid = SharedPreferenceUtil.getStringData(MyUrl.UID);
        }
        // The share link appends the user id to MyUrl.fenXiang, so uid has to be read first. The
        // single UMWeb built here is reused by every share target.
        html = MyUrl.fenXiang + uid;
        webs = new UMWeb(html);
        webs.setThumb(new UMImage(MyOrangeActivity.this, R.mipmap.login));
        webs.setTitle("我刚用真我心理测试我的性格，准的不要不要滴");//标题
        webs.setDescription("用真我心理看清身边朋友是什么性格，精准交友，我为真我心理代言！");//描述
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance reloads on every resume, which also refreshes it after returning from the
        // reward or top-up success screens. Nothing is requested while no UID is stored.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.UID))) {
            uid = SharedPreferenceUtil.getStringData(MyUrl.UID);
            orangesIndex();
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Fetches the balance and flags for the current uid. On code "1" it stores the bean, copies
     * the discount flag into zheKou, shows the total and styles the sign-in button. Any other code
     * shows the server's msg.
     */
    private void orangesIndex() {
        Map<String, String> map = new HashMap();
        map.put("mapping", "orangesIndex");
        map.put("userId", uid);
        // The parameter map is turned into one encoded string and sent as the single "ciphertext"
        // form field, the same wrapping every request in this class uses.
        String jsonString = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", jsonString);

        OkGoUtils.normalRequest(MyUrl.url, MyOrangeActivity.this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> jsonObjectResponse) {
                Log.i("我的橙子首页", "" + jsonObjectResponse.body());
                try {
                    JSONObject jsonObject = new JSONObject(jsonObjectResponse.body());
                    // The raw body is parsed once as a JSONObject only to read "code"; Gson parses
                    // the full bean only when the code is "1".
                    if (jsonObject.getString("code").equals("1")) {
                        bean = new Gson().fromJson(jsonObjectResponse.body(), MyOrangeBean.class);
                        if (bean != null) {
                            // zheKou must be refreshed here, before any dialog opens, because the
                            // price calculations read it rather than the bean.
                            zheKou = bean.getInfo().getIsDicCount();

                            // BigDecimal.toPlainString prints the total without exponent notation;
                            // for example, a value like 1E+3 shows as 1000.
                            tvOrangeNum.setText(new BigDecimal(bean.getInfo().getTotal()).toPlainString());
                            // "Y" means already signed today, and the button gets the grey look.
                            // Any other value restores the clickable yellow style, so a new day
                            // resets it on the next resume.
                            if (bean.getInfo().getSignStatus().equals("Y")) {
                                //已经签到
                                tvQiandao.setBackgroundResource(R.drawable.shape_huidi_corner3);
                                tvQiandao.setTextColor(Color.parseColor("#999999"));
                                tvQiandao.setText("已签");
                            } else {
                                tvQiandao.setBackgroundResource(R.drawable.huang_kuang_bg);
                                tvQiandao.setTextColor(Color.parseColor("#333333"));
                                tvQiandao.setText("签到");
                            }
                        }
                    } else {
                        showShortToast(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Log.i("我的橙子首页", "" + response.body());
                // A failed request leaves the previous bean and zheKou untouched and only shows a
                // toast.
                showShortToast("数据获取异常");
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });

    }


    /**
     * ButterKnife routes the five bound views here. The dialog views are wired to onClick instead,
     * because they are inflated later and are not part of the bound layout.
     */
    @OnClick({R.id.rl_back, R.id.tv_chongzhi, R.id.tv_qiandao, R.id.rl_jiangli, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.rl_jiangli:
                openActivity(RewardActivity.class);
                break;
            case R.id.tv_chongzhi:
                // Without a loaded bean the amount dialog cannot choose between discounted and
                // normal prices, so the click is ignored until orangesIndex has succeeded.
                if (bean == null) {
                    break;
                }
                // A new amount dialog and view tree are inflated on every click, and all dialog
                // fields are re-pointed at it.
                View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_chongzhi_orange, null, false);
                chongzhiDialog = new ChongzhiDialog(this, view1);
                fifty = (TextView) view1.findViewById(R.id.fifty);
                hundred = (TextView) view1.findViewById(R.id.hundred);
                five_hundred = (TextView) view1.findViewById(R.id.five_hundred);
                tv_money = (TextView) view1.findViewById(R.id.tv_money);
                et_miney = (EditText) view1.findViewById(R.id.et_miney);
                btn_chongzhi = (Button) view1.findViewById(R.id.btn_chongzhi);
                ll_layout = (LinearLayout) view1.findViewById(R.id.ll_layout);
                tv_one = (TextView) view1.findViewById(R.id.tv_one);
                tv_two = (TextView) view1.findViewById(R.id.tv_two);
                tv_three = (TextView) view1.findViewById(R.id.tv_three);
                tv_title = (TextView) view1.findViewById(R.id.tv_title);
                ll_fifty = (LinearLayout) view1.findViewById(R.id.ll_fifty);
                ll_hundred = (LinearLayout) view1.findViewById(R.id.ll_hundred);
                ll_five_hundred = (LinearLayout) view1.findViewById(R.id.ll_five_hundred);
                tv_yuanjia_one = (TextView) view1.findViewById(R.id.tv_yuanjia_one);
                tv_yuanjia_two = (TextView) view1.findViewById(R.id.tv_yuanjia_two);
                tv_yuanjia_three = (TextView) view1.findViewById(R.id.tv_yuanjia_three);
                rl_one = (RelativeLayout) view1.findViewById(R.id.rl_one);
                rl_two = (RelativeLayout) view1.findViewById(R.id.rl_two);
                rl_three = (RelativeLayout) view1.findViewById(R.id.rl_three);
                view_three = view1.findViewById(R.id.view_three);
                view_two = view1.findViewById(R.id.view_two);
                view_one = view1.findViewById(R.id.view_one);
                // Discount mode shows three extra layouts and price labels 4, 8 and 40, which
                // equal 50, 100 and 500 oranges at 0.1 each times 0.8. Normal mode hides them and
                // shows 5, 10 and 50.
                if (bean.getInfo().getIsDicCount().equals("Y")) {//首充值8折
                    tv_title.setText("首充值8折");
                    rl_one.setVisibility(View.VISIBLE);
                    rl_two.setVisibility(View.VISIBLE);
                    rl_three.setVisibility(View.VISIBLE);
                    tv_one.setText("4");
                    tv_two.setText("8");
                    tv_three.setText("40");
                } else {
                    tv_title.setText("充值");
                    rl_one.setVisibility(View.GONE);
                    rl_two.setVisibility(View.GONE);
                    rl_three.setVisibility(View.GONE);
                    tv_one.setText("5");
                    tv_two.setText("10");
                    tv_three.setText("50");
                    tv_yuanjia_one.setTextColor(Color.parseColor("#333333"));
                    tv_yuanjia_two.setTextColor(Color.parseColor("#333333"));
                    tv_yuanjia_three.setTextColor(Color.parseColor("#333333"));

                }
                // The tiles and the top-up button share the activity's onClick, which tells them
                // apart by view id.
                ll_fifty.setOnClickListener(this);
                ll_hundred.setOnClickListener(this);
                ll_five_hundred.setOnClickListener(this);
                btn_chongzhi.setOnClickListener(this);

                // The text watcher and touch listener must be attached to the freshly found
                // et_miney and btn_chongzhi before the dialog is shown.
                initDialogListener();

                chongzhiDialog.show();
                break;
            case R.id.tv_qiandao:
                // The "QD" tag marks this upMission call as the daily sign-in.
                stat = "QD";
                upMission();
                break;
            case R.id.tv_share:
                // Bottom sheet with share targets. Each target sets stat, starts a Umeng share
                // with the shared UMWeb and dismisses the sheet; the result arrives later in
                // shareListener.
                new TDialog.Builder(getSupportFragmentManager())
                        .setLayoutRes(R.layout.share_orange_bottom_dialog)
                        .setScreenWidthAspect(this, 1.0f)
                        .setGravity(Gravity.BOTTOM)
                        .setDimAmount(0.6f)
                        .setOnBindViewListener(new OnBindViewListener() {
                            @Override
                            public void bindView(BindViewHolder viewHolder) {

                            }
                        })
                        .addOnClickListener(R.id.iv_close, R.id.ll_weixin, R.id.ll_pengyouquan, R.id.ll_qq, R.id.ll_kongjian, R.id.ll_weibo)
                        .setOnViewClickListener(new OnViewClickListener() {
                            @Override
                            public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                                switch (view.getId()) {
                                    case R.id.iv_close:
                                        tDialog.dismiss();
                                        break;
                                    case R.id.ll_weixin:
                                        // stat is set before share() because
                                        // shareListener.onResult calls fenXiang, which sends
                                        // whatever stat holds at that moment.
                                        stat = "FX";
                                        new ShareAction(MyOrangeActivity.this)
                                                .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                                                .withMedia(webs)
                                                .withText("hello")//分享内容
                                                .setCallback(shareListener)//回调监听器
                                                .share();
                                        tDialog.dismiss();
                                        break;
                                    case R.id.ll_pengyouquan:
                                        // Only the WeChat moments target uses the "FX1" tag; the
                                        // other four targets send "FX".
                                        stat = "FX1";
                                        new ShareAction(MyOrangeActivity.this)
                                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                                                .withMedia(webs)
                                                .withText("hello")//分享内容
                                                .setCallback(shareListener)//回调监听器
                                                .share();
                                        tDialog.dismiss();
                                        break;
                                    case R.id.ll_qq:
                                        stat = "FX";
                                        new ShareAction(MyOrangeActivity.this)
                                                .setPlatform(SHARE_MEDIA.QQ)//传入平台
                                                .withMedia(webs)
                                                .withText("我的分享")//分享内容
                                                .setCallback(shareListener)//回调监听器
                                                .share();
                                        tDialog.dismiss();
                                        break;
                                    case R.id.ll_kongjian:
                                        stat = "FX";
                                        new ShareAction(MyOrangeActivity.this)
                                                .setPlatform(SHARE_MEDIA.QZONE)//传入平台
                                                .withMedia(webs)
                                                .withText("我的分享")//分享内容
                                                .setCallback(shareListener)//回调监听器
                                                .share();
                                        tDialog.dismiss();
                                        break;
                                    case R.id.ll_weibo:
                                        stat = "FX";
                                        new ShareAction(MyOrangeActivity.this)
                                                .setPlatform(SHARE_MEDIA.SINA)//传入平台
                                                .withMedia(webs)
                                                .withText("我的分享")//分享内容
                                                .setCallback(shareListener)//回调监听器
                                                .share();
                                        tDialog.dismiss();
                                        break;
                                }
                            }
                        })
                        .create()
                        .show();
                break;
        }
    }

    /**
     * Sends the mission request with the current stat. The only caller in this class is the
     * sign-in button, with stat "QD".
     */
    private void upMission() {
        Map<String, String> map = new HashMap();
        map.put("mapping", "upMission");
        map.put("userId", uid);
        map.put("stat", stat);
        String jsonString = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", jsonString);

        OkGoUtils.normalRequest(MyUrl.url, MyOrangeActivity.this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "签到成功" + response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String msg = jsonObject.getString("msg");
                    // The result is chosen by comparing msg with one exact server text for an
                    // already signed user; the "code" field is not read here. Any other msg takes
                    // the signed-in path.
                    if (msg.equals("该用户已签到")) {
                        showShortToast("已签到");
                    } else {
                        tvQiandao.setBackgroundResource(R.drawable.shape_huidi_corner3);
                        tvQiandao.setTextColor(Color.parseColor("#999999"));
                        tvQiandao.setText("已签");
                        // The banner appears at once, and orangesIndex then reloads the balance so
                        // the reward is counted.
                        rlSignSuccess.setVisibility(View.VISIBLE);
                        orangesIndex();


                        // A Handler on the calling thread's looper hides the banner after 3000 ms,
                        // so it shows about three seconds whatever the user does.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rlSignSuccess.setVisibility(View.GONE);
                            }
                        }, 3000);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }


            @Override
            public void onError(Response<String> response) {
                // On failure the button keeps its previous look and only a toast is shown.
                showShortToast("数据异常");
            }
        });

    }

    /**
     * Wires the amount dialog. The text watcher keeps the price, chengZi and the tile selection in
     * step with typed input, and the touch listener on the top-up button opens the payment dialog.
     */
    private void initDialogListener() {
        et_miney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty field gets the dark border and an empty one the grey border.
                // checkButton then re-evaluates the top-up button.
                if (!TextUtils.isEmpty(et_miney.getText().toString())) {
                    ll_layout.setBackgroundResource(R.drawable.shape_baidi_heikuang);
                } else {
                    ll_layout.setBackgroundResource(R.drawable.shape_baidi_huikuang);
                }
                checkButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typed amounts are priced at 0.1 each, with a further 0.8 under the discount, and
                // formatted to two decimals. For example, 25 gives 2.50 normally and 2.00 with the
                // discount.
                if (!TextUtils.isEmpty(et_miney.getText())) {
                    if (zheKou.equals("Y")) {
                        double money = Integer.parseInt(et_miney.getText().toString() + "") * 0.1 * 0.8;
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        tv_money.setText(decimalFormat.format(money) + "");
                    } else {
                        double money = Integer.parseInt(et_miney.getText().toString() + "") * 0.1;
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        tv_money.setText(decimalFormat.format(money));
                    }
                    // Typing replaces any tile choice: the order size becomes the typed number and
                    // type is cleared.
                    chengZi = Integer.parseInt(et_miney.getText().toString() + "");
                    // Clearing type sends the later release of the top-up button through the
                    // minimum-price check, and all three tiles go back to the unselected
                    // background.
                    type = "";
                    ll_fifty.setBackgroundResource(R.drawable.shape_baidi_heikuang);
                    ll_hundred.setBackgroundResource(R.drawable.shape_baidi_heikuang);
                    ll_five_hundred.setBackgroundResource(R.drawable.shape_baidi_heikuang);

                } else {
                    // An empty field shows a price of "0". The release handler parses that as 0.0,
                    // which fails the 1.0 minimum.
                    tv_money.setText("0");
                }
            }
        });

        // The top-up flow runs from this touch listener rather than a click listener: press and
        // release play scale animations, and the release decides whether to open the payment
        // dialog.
        btn_chongzhi.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both animations are loaded again on every touch event, and setFillAfter keeps
                // the button at the end state of the last animation played.
                final Animation animationDown = AnimationUtils.loadAnimation(MyOrangeActivity.this, R.anim.show_down);
                final Animation animationUp = AnimationUtils.loadAnimation(MyOrangeActivity.this, R.anim.show_up);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btn_chongzhi.startAnimation(animationDown);
                        animationDown.setFillAfter(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        btn_chongzhi.startAnimation(animationUp);
                        animationUp.setFillAfter(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        btn_chongzhi.startAnimation(animationUp);
                        animationUp.setFillAfter(true);
                        // With a preset tile selected, the payment dialog opens without a minimum
                        // check, since each tile's price comes from the dialog's tile text.
                        if (!TextUtils.isEmpty(type)) {
                            // The amount dialog closes first, then a new payment dialog is
                            // inflated and its views are bound to the activity fields used by
                            // onClick.
                            chongzhiDialog.dismiss();
                            View view2 = LayoutInflater.from(MyOrangeActivity.this).inflate(R.layout.dialog_fukuan, null, false);
                            addTagDialog = new AddTagDialog(MyOrangeActivity.this, view2);
                            tv_zhifu = (TextView) view2.findViewById(R.id.tv_zhifu);
                            rl_wx = (RelativeLayout) view2.findViewById(R.id.rl_wx);
                            rl_zfb = (RelativeLayout) view2.findViewById(R.id.rl_zfb);
                            iv_wx = (ImageView) view2.findViewById(R.id.iv_wx);
                            iv_zfb = (ImageView) view2.findViewById(R.id.iv_zfb);
                            btn_zhifu = (Button) view2.findViewById(R.id.btn_zhifu);
                            btn_zhifu.setOnClickListener(MyOrangeActivity.this);
                            rl_wx.setOnClickListener(MyOrangeActivity.this);
                            rl_zfb.setOnClickListener(MyOrangeActivity.this);
                            // The payment dialog copies the displayed price as text, and zhiFu
                            // later sends exactly this string as "price".
                            tv_zhifu.setText(tv_money.getText().toString());
                            view2.findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    addTagDialog.dismiss();
                                }
                            });
                            addTagDialog.show();
                        } else {
                            // Typed amounts must cost at least 1.0. For example, 10 oranges
                            // normally cost 1.00 and pass, while 9 cost 0.90 and fail. With the
                            // discount, 13 gives 1.04 and passes, while 12 gives 0.96 and fails.
                            if (Double.valueOf(Double.parseDouble(tv_money.getText().toString())) >= 1.0) {
                                chongzhiDialog.dismiss();
                                View view2 = LayoutInflater.from(MyOrangeActivity.this).inflate(R.layout.dialog_fukuan, null, false);
                                addTagDialog = new AddTagDialog(MyOrangeActivity.this, view2);
                                tv_zhifu = (TextView) view2.findViewById(R.id.tv_zhifu);
                                rl_wx = (RelativeLayout) view2.findViewById(R.id.rl_wx);
                                rl_zfb = (RelativeLayout) view2.findViewById(R.id.rl_zfb);
                                iv_wx = (ImageView) view2.findViewById(R.id.iv_wx);
                                iv_zfb = (ImageView) view2.findViewById(R.id.iv_zfb);
                                btn_zhifu = (Button) view2.findViewById(R.id.btn_zhifu);
                                rl_wx.setOnClickListener(MyOrangeActivity.this);
                                rl_zfb.setOnClickListener(MyOrangeActivity.this);
                                btn_zhifu.setOnClickListener(MyOrangeActivity.this);
                                tv_zhifu.setText(tv_money.getText().toString());
                                view2.findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        addTagDialog.dismiss();
                                    }
                                });
                                addTagDialog.show();
                            } else {
                                // On a failed minimum check the amount dialog stays open so the
                                // user can change the amount.
                                showShortToast("充值金额最少为1元");
                            }
                        }
                        break;
                }
                // Returning true consumes every touch event, so the button's own click handling
                // never runs. onClick has no case for btn_chongzhi, and the whole flow is driven
                // from ACTION_UP.
                return true;
            }
        });
    }

    /**
     * Shared click handler for views inside both dialogs, dispatched by view id. It handles tile
     * selection, pay-tool selection and the final pay button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fifty:
                ll_fifty.setBackgroundResource(R.mipmap.rectangle);
                ll_hundred.setBackgroundResource(R.drawable.shape_baidi_heikuang);
                ll_five_hundred.setBackgroundResource(R.drawable.shape_baidi_heikuang);
                // Each tile sets type and chengZi, highlights itself and resets the other two
                // tiles. checkButton then enables the top-up button, because type is no longer
                // empty.
                type = "1";
                chengZi = 50;
                checkButton();
                // The field is cleared before the price is set: clearing fires the watcher, which
                // writes "0" to tv_money. Setting the price afterwards keeps the tile's price.
                // Swapping the steps would leave "0" shown.
                et_miney.setText("");
                // The tile's price is parsed from its label text at 0.1 per orange, times 0.8
                // under the discount. A tile reading 50 gives 5.00, or 4.00 with the discount.
                if (zheKou.equals("Y")) {
                    double money = Integer.parseInt(fifty.getText().toString() + "") * 0.1 * 0.8;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    tv_money.setText(decimalFormat.format(money));
                } else {
                    double money = Integer.parseInt(fifty.getText().toString() + "") * 0.1;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    tv_money.setText(decimalFormat.format(money));
                }
                break;
            case R.id.ll_hundred:
                ll_hundred.setBackgroundResource(R.mipmap.rectangle);
                ll_fifty.setBackgroundResource(R.drawable.shape_baidi_heikuang);
                ll_five_hundred.setBackgroundResource(R.drawable.shape_baidi_heikuang);
                chengZi = 100;
                type = "2";
                checkButton();
                et_miney.setText("");
                if (zheKou.equals("Y")) {
                    double money = Integer.parseInt(hundred.getText().toString() + "") * 0.1 * 0.8;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    tv_money.setText(decimalFormat.format(money));
                } else {
                    double money = Integer.parseInt(hundred.getText().toString() + "") * 0.1;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    tv_money.setText(decimalFormat.format(money));
                }
                break;
            case R.id.ll_five_hundred:
                ll_five_hundred.setBackgroundResource(R.mipmap.rectangle);
                ll_hundred.setBackgroundResource(R.drawable.shape_baidi_heikuang);
                ll_fifty.setBackgroundResource(R.drawable.shape_baidi_heikuang);
                chengZi = 500;
                type = "3";
                checkButton();
                et_miney.setText("");
                if (zheKou.equals("Y")) {
                    double money = Integer.parseInt(five_hundred.getText().toString() + "") * 0.1 * 0.8;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    tv_money.setText(decimalFormat.format(money));
                } else {
                    double money = Integer.parseInt(five_hundred.getText().toString() + "") * 0.1;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    tv_money.setText(decimalFormat.format(money));
                }
                break;
            case R.id.rl_wx:
                iv_wx.setImageResource(R.mipmap.check_true);
                iv_zfb.setImageResource(R.mipmap.check_false);
                // Picking a tool checks its icon, unchecks the other and stores "wx" or "zfb".
                // checkButton2 then enables the pay button.
                zhifu = "wx";
                checkButton2();
                break;
            case R.id.rl_zfb:
                iv_zfb.setImageResource(R.mipmap.check_true);
                iv_wx.setImageResource(R.mipmap.check_false);
                zhifu = "zfb";
                checkButton2();
                break;
            case R.id.btn_zhifu:

                // The request uses the payment dialog's price text, pay type "cz" and chengZi. If
                // no tool was picked, no request is sent, but the dialog still closes below.
                if (zhifu.equals("wx")) {
                    zhiFu(uid, tv_zhifu.getText().toString() + "", "wx", "cz", chengZi+"");
                } else if (zhifu.equals("zfb")) {
                    zhiFu(uid, tv_zhifu.getText().toString() + "", "zfb", "cz", chengZi+"");
                }


                // The payment dialog closes as soon as the order request starts; the result comes
                // back through zhiFu's callbacks and the SDK.
                addTagDialog.dismiss();

                break;
        }
    }

    /**
     * The top-up button is disabled only when no tile is selected and the amount field is empty;
     * either one alone enables it.
     */
    private void checkButton() {
        if (TextUtils.isEmpty(type) && TextUtils.isEmpty(et_miney.getText().toString())) {
            btn_chongzhi.setBackgroundResource(R.mipmap.button_false);
            btn_chongzhi.setTextColor(Color.parseColor("#CCCCCC"));
            btn_chongzhi.setEnabled(false);
        } else {
            btn_chongzhi.setBackgroundResource(R.mipmap.button_chang);
            btn_chongzhi.setTextColor(Color.parseColor("#333333"));
            btn_chongzhi.setEnabled(true);
        }
    }

    /**
     * The pay button follows zhifu alone: enabled once a pay tool has been chosen.
     */
    private void checkButton2() {
        if (!TextUtils.isEmpty(zhifu)) {
            btn_zhifu.setBackgroundResource(R.mipmap.button_chang);
            btn_zhifu.setTextColor(Color.parseColor("#333333"));
            btn_zhifu.setEnabled(true);
        } else {
            btn_zhifu.setBackgroundResource(R.mipmap.button_false);
            btn_zhifu.setTextColor(Color.parseColor("#CCCCCC"));
            btn_zhifu.setEnabled(false);
        }
    }

    /**
     * Creates a payment order on the server, then hands the returned order data to the matching
     * SDK. payTool is final because the anonymous callback reads it to pick the SDK.
     */
    public void zhiFu(String user_id, String momey, final String payTool, String payType, String chengZi) {
        Map<String, String> map = new HashMap();
        map.put("mapping", "toolPay");
        map.put("userId", user_id);
        map.put("price", momey);
        map.put("payTool", payTool);
        map.put("payType", payType);
        // The order size travels as text in "orange", next to the price string, so server and
        // client must agree on the 0.1 per orange rule shown in the dialogs.
        map.put("orange", chengZi);
        LogUtils.d("sssssss", new Gson().toJson(map));
        String jsonString = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", jsonString);
        LogUtils.d("sssssss", jsonString);
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "支付成功" +response.body() );
                // Only "zfb" and "wx" are handled; any other tool gets no follow-up after the
                // request succeeds.
                switch (payTool) {
                    case "zfb":
                        // For Alipay, msg holds the order string and goes straight to doAlipay
                        // when code is "1"; any other code shows a payment-failed toast.
                        zhiFuBaoBean = new Gson().fromJson(response.body(), ZhiFuBaoBean.class);
                        if (zhiFuBaoBean.getCode().equals("1")) {
                            doAlipay(zhiFuBaoBean.getMsg());
                        } else {
                            showShortToast("支付失败");
                        }
                        break;
                    case "wx":
                        weiXinZhiFuBean = new Gson().fromJson(response.body(), WeiXinZhiFuBean.class);
                        if (weiXinZhiFuBean.getCode().equals("1")) {
                            // For WeChat, msg is an object, so it is serialized back to JSON
                            // because doWXPay takes a JSON string.
                            String map = new Gson().toJson(weiXinZhiFuBean.getMsg());
                            doWXPay(map);
                        } else {
                            showShortToast("支付失败");
                        }
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed order request shows the same failure toast as a rejected order, so the
                // user cannot tell the two apart.
                LogUtils.d("ssssss", "支付失败" + response.body());
                showShortToast("支付失败");

            }

            @Override
            public void onUploadProgress(Progress progress) {

            }

        });
    }

    /**
     * 发起微信支付
     */
    private void doWXPay(String wxJson) {
        // The WXPay helper is initialized with MyUrl.AppId on every payment, before getInstance is
        // used.
        String appId = MyUrl.AppId;
        WXPay.init(getApplicationContext(), appId);
        WXPay.getInstance().doPay(wxJson, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                // A successful payment reloads the balance, shows a success toast and opens
                // RechareSuccessActivity. onResume will reload the balance again when the user
                // comes back.
                orangesIndex();
                showShortToast("购买成功");
                openActivity(RechareSuccessActivity.class);
            }

            @Override
            public void onError(int error_code) {
                // Codes 1, 2 and 3 each map to their own toast; any other code shows nothing.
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
     * 发起支付宝支付
     */
    private void doAlipay(String zhifuJson) {
        // The Alipay helper is built with the server's order string and started with doPay; its
        // callbacks mirror the WeChat ones.
        new Alipay(this, zhifuJson, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                orangesIndex();
                showShortToast("购买成功");
                openActivity(RechareSuccessActivity.class);
            }

            @Override
            public void onDealing() {
                // A pending result only shows a processing toast; the balance is not reloaded
                // until a later resume or refresh.
                Toast.makeText(getApplication(), "支付处理中...", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(int error_code) {
                // Codes 1, 2 and 3 map to specific toasts, and every other code falls back to a
                // generic error toast.
                switch (error_code) {
                    case 1:
                        Toast.makeText(getApplication(), "支付失败:支付结果解析错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(getApplication(), "支付失败:网络连接错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getApplication(), "支付错误:支付码支付失败", Toast.LENGTH_SHORT).show();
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
        }).doPay();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * The share link and the UMWeb built from it in initView; every share target in the bottom
     * sheet uses this one object.
     */
    String html;
    UMWeb webs;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding is what delivers share results to shareListener for targets that return
        // through an activity result.
        super.onActivityResult(requestCode, resultCode, data);
        // 分享 SDK 需要接收回调结果
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Umeng share callback used by every share target. Only a successful result reports the
     * mission to the server; start, error and cancel only show toasts or do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // fenXiang runs before the toast and sends the stat that was set when the share was
            // started.
            fenXiang();
            Toast.makeText(MyOrangeActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MyOrangeActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MyOrangeActivity.this, "分享取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Reports a completed share with the current stat ("FX" or "FX1") through the same upMission
     * mapping as sign-in, and reloads the balance when the server answers code "1".
     */
    public void fenXiang() {
        Map<String, String> map = new HashMap();
        map.put("mapping", "upMission");
        map.put("userId", uid);
        map.put("stat", stat);
        String jsonString = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", jsonString);

        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "" + response.body());
                upMissionBean = new Gson().fromJson(response.body(), UpMissionBean.class);
                // Only code "1" triggers a reload; any other code is dropped without a message.
                if (upMissionBean.getCode().equals("1")) {
                    orangesIndex();
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "" + response.body());
                showShortToast("网络连接异常");
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }

        });
    }
}
