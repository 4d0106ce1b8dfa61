/*
 * Shows the signed-in user's own profile and sells a membership through a payment dialog. On every
 * resume, viewDetails(uid, uid) posts an encoded request, fills the profile views from the
 * response and sets vips. Tapping the privilege row then opens the purchase dialog when vips is 0,
 * or TeQuanActivity when it is 1. In the dialog, onClick records the payment method and price, and
 * confirm calls zhiFu, which asks the server for an order and hands it to the WeChat or Alipay SDK
 * wrapper. A successful payment calls viewDetails again, so the labels and vips reflect the new
 * membership.
 */
package com.garraria.tureself.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.garraria.tureself.activity.home.PicWatchActivity2;
import com.garraria.tureself.adapter.FriendRecl2Adapter;
import com.garraria.tureself.adapter.FriendViewPagerAdapter;
import com.garraria.tureself.adapter.TeQuAdapter;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.ViewDetailsBean;
import com.garraria.tureself.bean.WeiXinZhiFuBean;
import com.garraria.tureself.bean.ZhiFuBaoBean;
import com.garraria.tureself.dialog.TeQuanDialog;
import com.garraria.tureself.listener.OnItem;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

/**
 * Implements View.OnClickListener so that views inside the dialog, which exist only after
 * onViewClicked inflates it, can route their clicks to onClick in this activity.
 */
public class MyDataActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_userType)
    TextView tvUserType;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.rl_like)
    RelativeLayout rlLike;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.ll_zhiye)
    LinearLayout llZhiye;
    @BindView(R.id.tv_occupation)
    TextView tvOccupation;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_qianming)
    TextView tvQianming;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.circleindicator)
    CircleIndicator circleindicator;
    @BindView(R.id.tv_zhiye)
    TextView tvZhiye;
    @BindView(R.id.ll_jiaxiang)
    LinearLayout llJiaxiang;
    @BindView(R.id.ll_xuexiao)
    LinearLayout llXuexiao;
    @BindView(R.id.ll_xinxi)
    LinearLayout llXinxi;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_mingge)
    TextView tvMingge;
    @BindView(R.id.iv_xingbie)
    ImageView ivXingbie;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_biaoqian)
    TextView tvBiaoqian;
    @BindView(R.id.rec_sign)
    RecyclerView recSign;
    @BindView(R.id.ll_biaoqian)
    LinearLayout llBiaoqian;
    @BindView(R.id.tv_xinxi)
    TextView tvXinxi;
    @BindView(R.id.rl_tequan)
    RelativeLayout rlTequan;

    /**
     * Tag strings from the latest details response; cleared and refilled on each successful load,
     * then handed to a new FriendRecl2Adapter.
     */
    List<String> stringList = new ArrayList<>();
    WeiXinZhiFuBean weiXinZhiFuBean;
    ViewDetailsBean viewDetailsBean;
    ZhiFuBaoBean zhiFuBaoBean;

    private FriendRecl2Adapter friendRecl2Adapter; //标签

    /**
     * Kept as an ArrayList because it is passed whole to PicWatchActivity2 through
     * putStringArrayListExtra.
     */
    ArrayList<String> imageInfoList = new ArrayList<>();
    ZLoadingDialog zLoadingDialog;
    /**
     * Set to the tag count after each successful load.
     */
    int TagNum = 0; //标签数量

    /**
     * mPics, title1, title2, neirong1 and neirong2 each hold eight entries, so every page index
     * has a background, a title and a description. The length of mPics alone decides how many
     * pages and indicator dots initViewPager builds.
     */
    private int[] mPics = {R.mipmap.tankuang_bg, R.mipmap.tankuang_bg, R.mipmap.tankuang_bg, R.mipmap.tankuang_bg, R.mipmap.tankuang_bg, R.mipmap.tankuang_bg, R.mipmap.tankuang_bg,R.mipmap.tankuang_bg};
    private LinearLayout main_linear;
    private ViewPager view_page;
    /**
     * title1 and neirong1 fill the pages for the 99 tier (initViewPager(0)); title2 and neirong2
     * fill them for the 999 tier (initViewPager(1)).
     */
    private String[] title1 =
            {"会员身份标识", "解锁自己与好友真我", "滑错无限反悔", "每天3个“超级喜欢”", "无限喜欢次数", "每日一次超级曝光", "奖励特权", "查看谁喜欢我"};

    private String[] title2 =
            {"Plus会员身份标识", "解锁自己与好友真我", "滑错无限反悔", "每天5个“超级喜欢”", "无限喜欢次数", "每日三次超级曝光", "奖励特权", "查看谁喜欢我"};

    private String[] neirong1 =
            {"昵称升级红色，专属VIP身份标识！", "快速寻找与你最有投缘的好友！", "强力反悔，找回错过的缘分！", "喜欢更有分量，配对飙升3倍！", "突破限制，喜欢不再顾虑！", "配对利器，30分钟内10倍的人优先看到你！",
                    "一级好友20%分成！", "查看喜欢你的人，右滑直接配对！"};

    private String[] neirong2 =
            {"昵称升级红色，专属VIP Plus身份标识！", "快速寻找与你最有投缘的好友！", "强力反悔，找回错过的缘分！", "喜欢更有分量，配对飙升5倍！", "突破限制，喜欢不再顾虑！", "配对利器，30分钟内10倍的人优先看到你！",
                    "一级好友30%分成！", "查看喜欢你的人，右滑直接配对！"};

    /**
     * integerList, stringList1 and stringList2 are cleared and rebuilt by initViewPager on every
     * tier switch, then passed to a new TeQuAdapter.
     */
    List<Integer> integerList = new ArrayList<>();
    private TeQuanDialog dialog;
    List<String> stringList1 = new ArrayList<>();
    List<String> stringList2 = new ArrayList<>();

    /**
     * Assigned only when onViewClicked builds the dialog; the tier cases in onClick use them,
     * which works because those clicks can only come from that dialog.
     */
    private TextView tv_vip;
    private TextView tv_vip_plus;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_my_data;
    }

    @Override
    public void initView() {
        mImmersionBar
                .statusBarColor(R.color.colorNo)
                .statusBarDarkFont(false, 0.2f)
                .navigationBarColor(R.color.white_color)
                .fullScreen(false)
                .init();
        // The same stored id is later passed as both userId and myUserId, so the screen always
        // shows the signed-in user's own details.
        uid = SharedPreferenceUtil.getStringData(MyUrl.uid);

        // The like count arrives as an optional extra. With extras, a value such as "12" shows as
        // "12人喜欢了你"; without them, the label keeps its layout text.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            likeNum = bundle.getString("likeNum");
            tvLikeNum.setText(likeNum + "人喜欢了你");
        }

        // Created once here. Each viewDetails call configures and shows this same instance.
        zLoadingDialog = new ZLoadingDialog(this);

    }

    @Override
    public void initData() {
    }

    /**
     * Handles the views bound on the main layout. Dialog views are handled separately in onClick.
     */
    @OnClick({R.id.rl_tequan,R.id.iv_back, R.id.iv_more, R.id.rl_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_tequan: // 点开弹窗
                // vips starts at -1 and is set to 0 or 1 only by a successful details response.
                // Until that response arrives, tapping this row matches neither branch and does
                // nothing.
                if (vips == 0) {
                    // A fresh view and dialog are built on every tap, so the payment-method ticks
                    // and the confirm text color start from their layout state each time.
                    View views = LayoutInflater.from(this).inflate(R.layout.dialog_my_data_edit, null, false);
                    dialog = new TeQuanDialog(this, views);

                    RelativeLayout rl_wx = views.findViewById(R.id.rl_wx);
                    RelativeLayout rl_zfb = views.findViewById(R.id.rl_zfb);
                    iv_wx = views.findViewById(R.id.iv_wx);
                    iv_zfb = views.findViewById(R.id.iv_zfb);
                    TextView tv_cancle = views.findViewById(R.id.tv_cancle);// 取消
                    tv_ok = views.findViewById(R.id.tv_ok);// 确定

                    tv_vip = views.findViewById(R.id.tv_vip);
                    tv_vip_plus = views.findViewById(R.id.tv_vip_plus);

                    main_linear = views.findViewById(R.id.main_linear);
                    view_page = views.findViewById(R.id.view_page);

                    tv_vip.setBackgroundResource(R.mipmap.button_chang);
                    tv_vip_plus.setBackgroundResource(R.drawable.shape_baidi_heikuang);

                    // Resets the state the confirm button reads: the dialog always opens on the 99
                    // tier with no payment method chosen, and initViewPager(0) loads the matching
                    // pages.
                    price = 99;
                    zhifu = "";
                    initViewPager(0);

                    // All six dialog views send their clicks to this activity's onClick.
                    rl_wx.setOnClickListener(this);
                    rl_zfb.setOnClickListener(this);
                    tv_cancle.setOnClickListener(this);
                    tv_ok.setOnClickListener(this);
                    tv_vip.setOnClickListener(this);
                    tv_vip_plus.setOnClickListener(this);

                    dialog.show();
                }else if (vips == 1){
                    startActivity(new Intent(this,TeQuanActivity.class));
                }

                break;
            case R.id.rl_like:
                openActivity(LikeMeActicity.class);
                break;

            case R.id.iv_more:
                startActivity(new Intent(this, MyDataEditActivity.class));
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Rebuilds the privilege pager for one tier: type 0 loads title1/neirong1, type 1 loads
     * title2/neirong2, and any other value leaves both text lists empty. It needs main_linear and
     * view_page from the dialog, so it only works after onViewClicked has assigned them.
     */
    private void initViewPager(int type) {
        // Removes the old dots first; otherwise each tier switch would add another eight dots to
        // the row.
        main_linear.removeAllViews(); // 清除子view
        integerList.clear();
        stringList1.clear();
        stringList2.clear();

        switch (type) {
            case 0:
                for (int i = 0; i < title1.length; i++) {
                    stringList1.add(title1[i]);
                }
                for (int i = 0; i < neirong1.length; i++) {
                    stringList2.add(neirong1[i]);
                }

                break;

            case 1:
                for (int i = 0; i < title2.length; i++) {
                    stringList1.add(title2[i]);
                }
                for (int i = 0; i < neirong2.length; i++) {
                    stringList2.add(neirong2[i]);
                }

                break;
        }

        //设置一个for循环,把准备用来做轮播的小圆点全部放进去
        for (int i = 0; i < mPics.length; i++) {

            // One background and one dot per mPics entry, so the page count and the dot count stay
            // equal.
            integerList.add(mPics[i]);

            View view = new View(this);
            view.setBackgroundResource(R.drawable.background);   //这里设置背景为我们自定义的那个小圆点.
            view.setEnabled(false);
            // LinearLayout.LayoutParams takes pixels, so each dot is 8×8 px with a 10 px left
            // margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(8, 8);
            layoutParams.leftMargin = 10;    //设置小圆点周围的外边距
            main_linear.addView(view, layoutParams);
        }
        // A new adapter starts on page 0, so the first dot starts enabled and the enabled state
        // marks the current page.
        main_linear.getChildAt(0).setEnabled(true);

        TeQuAdapter adapter = new TeQuAdapter(this, integerList, stringList1, stringList2);
        view_page.setAdapter(adapter);

        // Each call registers another listener on the same view_page. Each one runs the same loop
        // over main_linear's current children.
        view_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Enables only the dot at the selected index. For example, swiping to page 3
                // enables child 3 and disables children 0–2 and 4–7. This relies on the dot count
                // equaling mPics.length.
                for (int i = 0; i < mPics.length; i++) {
                    if (i == position) {
                        main_linear.getChildAt(position).setEnabled(true);
                    } else {
                        main_linear.getChildAt(i).setEnabled(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Dialog views and selection state shared between onViewClicked, onClick and the confirm step.
     */
    private ImageView iv_wx;
    private ImageView iv_zfb;
    TextView tv_ok;
    /**
     * "wx" or "zfb" once a method row is tapped; "" until then.
     */
    String zhifu = "";//支付方式
    /**
     * Sent as a string, for example "99" or "999", when confirm is tapped.
     */
    int price = 99;

    /**
     * Receives clicks only from the dialog views registered in onViewClicked.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_wx: // 微信支付
                zhifu = "wx";
                iv_wx.setImageResource(R.mipmap.check_true);
                iv_zfb.setImageResource(R.mipmap.check_false);
                // The confirm text turns highlighted once either payment method is chosen.
                tv_ok.setTextColor(Color.parseColor("#FFB427"));

                break;
            case R.id.rl_zfb: // 支付宝支付
                zhifu = "zfb";
                iv_wx.setImageResource(R.mipmap.check_false);
                iv_zfb.setImageResource(R.mipmap.check_true);
                tv_ok.setTextColor(Color.parseColor("#FFB427"));

                break;
            case R.id.tv_cancle: // 取消
                dialog.dismiss();
                break;
            case R.id.tv_ok: // 确定
                // Sends price and method with payType "vip" and an empty orange. If no method was
                // picked, zhifu is "" and the response matches neither case in zhiFu's switch, so
                // nothing follows.
                dialog.dismiss();
                zhiFu(uid, price + "", zhifu, "vip", "");
                break;
            case R.id.tv_vip:
                // Tier switch: sets the price, reloads the pages for that tier, and swaps the two
                // backgrounds to mark the selected tier. The 999 case does the same with type 1.
                price = 99;
                initViewPager(0);
                tv_vip.setBackgroundResource(R.mipmap.button_chang);
                tv_vip_plus.setBackgroundResource(R.drawable.shape_baidi_heikuang);

                break;
            case R.id.tv_vip_plus:
                price = 999;
                initViewPager(1);
                tv_vip_plus.setBackgroundResource(R.mipmap.button_chang);
                tv_vip.setBackgroundResource(R.drawable.shape_baidi_heikuang);
                break;

        }

    }


    /**
     * -1 before any details response, 0 when the response has no userType, 1 when it has one; read
     * by onViewClicked.
     */
    int vips = -1;

    /**
     * Requests a payment order. The fields are packed into one map whose "mapping" names the
     * server operation. MyOkHttpUtils.stringToAscii turns the map into the single "ciphertext"
     * parameter posted to MyUrl.url.
     */
    public void zhiFu(String userId, String price, String payTool, String payType, String orange) {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "toolPay");
        map.put("userId", userId);
        map.put("price", price);
        map.put("payTool", payTool);
        map.put("payType", payType);
        map.put("orange", orange);

        String ciphertext = MyOkHttpUtils.stringToAscii(map);

        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);


        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> s) {
                LogUtils.d("ssssss", "支付成功" + s.body());

                // Switches on the payTool argument, not on the zhifu field, so the branch matches
                // the method this request was sent with.
                switch (payTool) {
                    case "wx":
                        weiXinZhiFuBean = new Gson().fromJson(s.body(), WeiXinZhiFuBean.class);
                        if (weiXinZhiFuBean.getCode().equals("1")) {
                            // The WeChat msg object is serialized back to JSON because doWXPay
                            // hands WXPay.doPay a JSON string. The Alipay msg is already the order
                            // string and is passed unchanged.
                            String data = new Gson().toJson(weiXinZhiFuBean.getMsg());
                            doWXPay(data);
                        } else {
                            showShortToast("支付失败");
                        }
                        break;

                    case "zfb":
                        zhiFuBaoBean = new Gson().fromJson(s.body(), ZhiFuBaoBean.class);
                        if (zhiFuBaoBean.getCode().equals("1")) {
                            doAlipay(zhiFuBaoBean.getMsg());
                        } else {
                            showShortToast("支付失败");
                        }
                        break;
                }
            }

            @Override
            public void onError(Response<String> s) {
                LogUtils.d("ssssss", "支付失败" + s.body());
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * Holds the same image paths as imageInfoList. This list feeds the pager adapter, while
     * imageInfoList goes to the image viewer.
     */
    List<String> strs = new ArrayList<>();

    /**
     * Loads and displays profile details. It shows the loading dialog, posts "viewDetails" the
     * same way zhiFu posts, and on code "1" fills every section and sets vips. The dialog is
     * dismissed on both success and error.
     */
    public void viewDetails(String userId, String myUserId) {
        zLoadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#FFE74A"))//颜色
                .setHintText("数据加载中...")
                .setCanceledOnTouchOutside(false)
                .setHintTextSize(16) // 设置字体大小
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色
                .show();
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "viewDetails");
        map.put("userId", userId);
        map.put("myUserId", myUserId);

        String ciphertext = MyOkHttpUtils.stringToAscii(map);

        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);


        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> s) {
                LogUtils.d("ssssss", "查询用户详情成功" + s.body());
                viewDetailsBean = new Gson().fromJson(s.body(), ViewDetailsBean.class);
                if (viewDetailsBean.getCode().equals("1")) {
                    // All three lists are cleared before refilling because this runs on every
                    // onResume and after each payment; otherwise paths and tags would repeat.
                    imageInfoList.clear();
                    strs.clear();
                    stringList.clear();

                    if (viewDetailsBean.getInfo().getXingGe() == null) { // 性格
                        tvMingge.setVisibility(View.GONE);
                    } else {
                        tvMingge.setVisibility(View.VISIBLE);
                        tvMingge.setText("" + viewDetailsBean.getInfo().getXingGe());
                    }

                    tvAge.setText("" + viewDetailsBean.getInfo().getAge()); // 年龄

                    // An empty userType means no membership: vips becomes 0 and the badge is
                    // hidden. Any other value becomes vips 1, appears in both labels and turns the
                    // name red.
                    if (TextUtils.isEmpty(viewDetailsBean.getInfo().getUserType())) {
                        tvUserType.setText("未开通会员");
                        tvVip.setVisibility(View.GONE);
                        tvVip.setText("");
                        vips = 0;
                    } else {
                        vips = 1;
                        tvUserType.setText(viewDetailsBean.getInfo().getUserType());
                        tvVip.setVisibility(View.VISIBLE);
                        tvVip.setText(viewDetailsBean.getInfo().getUserType());
                        tvName.setTextColor(Color.parseColor("#FF7979"));
                    }


                    // Signature label and text are shown or hidden together, based on whether the
                    // signature is empty.
                    if (TextUtils.isEmpty(viewDetailsBean.getInfo().getUserSign())) { // 用户签名
                        tvQianming.setVisibility(View.GONE);
                        tvSign.setVisibility(View.GONE);
                    } else {
                        tvQianming.setVisibility(View.VISIBLE);
                        tvSign.setVisibility(View.VISIBLE);
                        tvSign.setText(viewDetailsBean.getInfo().getUserSign());
                    }

                    if (viewDetailsBean.getInfo().getOccupation() == null) { // 职业
                        llZhiye.setVisibility(View.GONE);
                        tvOccupation.setVisibility(View.GONE);
                    } else {
                        llZhiye.setVisibility(View.VISIBLE);
                        tvOccupation.setVisibility(View.VISIBLE);

                        // For the occupation "学生", the occupation line shows the school instead.
                        // tvZhiye still shows the occupation text itself.
                        if (("" + viewDetailsBean.getInfo().getOccupation()).equals("学生")) {
                            tvOccupation.setText("" + viewDetailsBean.getInfo().getSchool());
                        } else {
                            tvOccupation.setText("" + viewDetailsBean.getInfo().getOccupation());
                        }
                        tvZhiye.setText("" + viewDetailsBean.getInfo().getOccupation());
                    }

                    // Both branches set the school text; only the row's visibility depends on
                    // whether it is empty.
                    if (TextUtils.isEmpty(viewDetailsBean.getInfo().getSchool())) { // 学校
                        llXuexiao.setVisibility(View.GONE);
                        tvSchool.setText(viewDetailsBean.getInfo().getSchool());
                    } else {
                        llXuexiao.setVisibility(View.VISIBLE);
                        tvSchool.setText(viewDetailsBean.getInfo().getSchool());
                    }

                    if (TextUtils.isEmpty(viewDetailsBean.getInfo().getHometown())) { // 家乡
                        llJiaxiang.setVisibility(View.GONE);
                    } else {
                        llJiaxiang.setVisibility(View.VISIBLE);
                        tvHome.setText(viewDetailsBean.getInfo().getHometown());
                    }

                    // Hides the whole info block only when occupation is null and school and
                    // hometown are both empty; any one present keeps it visible.
                    if (viewDetailsBean.getInfo().getOccupation() == null && TextUtils.isEmpty(viewDetailsBean.getInfo().getSchool()) && TextUtils.isEmpty(viewDetailsBean.getInfo().getHometown())) {
                        llXinxi.setVisibility(View.GONE);
                    } else {
                        llXinxi.setVisibility(View.VISIBLE);
                    }


                    tvName.setText(viewDetailsBean.getInfo().getNickName());

                    // Only "女" selects the female icon and background; every other value gets the
                    // male ones.
                    if (viewDetailsBean.getInfo().getSex().equals("女")) {
                        ivXingbie.setImageResource(R.mipmap.nv2);
                        llSex.setBackgroundResource(R.drawable.xingbie_bg);
                    } else {
                        ivXingbie.setImageResource(R.mipmap.nan);
                        llSex.setBackgroundResource(R.drawable.xingbie_nan_bg);
                    }

                    // Each image path goes into both lists so that the pager and the viewer intent
                    // share the same order; an index from the pager therefore opens the same
                    // image.
                    for (int i = 0; i < viewDetailsBean.getInfo().getImgpath().size(); i++) {
                        imageInfoList.add(viewDetailsBean.getInfo().getImgpath().get(i));
                        strs.add(viewDetailsBean.getInfo().getImgpath().get(i));
                    }

                    for (int i = 0; i < viewDetailsBean.getInfo().getTag().size(); i++) {
                        stringList.add(viewDetailsBean.getInfo().getTag().get(i));
                    }
                    // With zero tags, the count and the tag section are hidden; otherwise the
                    // count is shown, for example "3" for three tags.
                    if (stringList.size() == 0) {
                        tvBiaoqian.setVisibility(View.GONE);
                        llBiaoqian.setVisibility(View.GONE);
                    } else {
                        llBiaoqian.setVisibility(View.VISIBLE);
                        tvBiaoqian.setVisibility(View.VISIBLE);
                        tvBiaoqian.setText("" + stringList.size());
                    }
                    TagNum = stringList.size();

                    // A wrapping row flexbox lets tags of different widths flow onto new lines
                    // instead of scrolling.
                    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(MyDataActivity.this);
                    //// 设置主轴排列方式
                    flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                    //// 设置是否换行
                    flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                    //// 设置项目对齐方式
                    flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);

                    recSign.setLayoutManager(flexboxLayoutManager);
                    friendRecl2Adapter = new FriendRecl2Adapter(MyDataActivity.this, stringList);
                    recSign.setAdapter(friendRecl2Adapter);

                    // A new adapter is built per load, the pager is reset to the first image, and
                    // the indicator is re-attached so its dots match the new image count.
                    FriendViewPagerAdapter adapter = new FriendViewPagerAdapter(MyDataActivity.this, strs);
                    viewPager.setAdapter(adapter);
                    viewPager.setCurrentItem(0);
                    circleindicator.setViewPager(viewPager);

                    // Opens the full-screen viewer at the tapped index with the complete path
                    // list.
                    adapter.setOnItemClickListener(new OnItem() {
                        @Override
                        public void onItemClick(int i) {
                            Intent intent = new Intent(MyDataActivity.this, PicWatchActivity2.class);
                            intent.putExtra("position", i);
                            intent.putStringArrayListExtra("imgs", imageInfoList);
                            startActivity(intent);
                        }
                    });
                }
                // Runs whether or not the code was "1", so the loading dialog never stays up after
                // a response.
                zLoadingDialog.dismiss();
            }

            @Override
            public void onError(Response<String> s) {
                LogUtils.d("ssssss", "查询用户详情失败" + s.body());
                zLoadingDialog.dismiss();
                showShortToast("网络连接异常");
            }

            @Override
            public void onUploadProgress(Progress progress) {
            }
        });
    }


    /**
     * "" until initView reads the stored id.
     */
    String uid = "";
    String likeNum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the @BindView fields after the base onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the edit screen or from a payment app shows
        // current data and refreshes vips.
        viewDetails(uid, uid);
    }

    /**
     * Starts a WeChat payment from the order JSON produced in zhiFu.
     */
    private void doWXPay(String json) {
        String APP_ID = MyUrl.AppId;
        //应用程序上下文，APPID

        WXPay.init(getApplicationContext(), APP_ID);
        WXPay.getInstance().doPay(json, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                // Reloads the profile so the membership labels and vips reflect the purchase.
                viewDetails(uid, uid);
                showShortToast("购买成功");
            }

            @Override
            public void onError(int error_code) {
                // Codes 1–3 each map to a message; any other code shows nothing.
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
     * Starts an Alipay payment with the order string from zhiFu's response.
     */
    private void doAlipay(String orderInfo) {
        Alipay alipay = new Alipay(this, orderInfo, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                // As with WeChat, success refreshes the profile before confirming the purchase.
                viewDetails(uid, uid);

                showShortToast("购买成功");
            }

            @Override
            public void onDealing() {
                Toast.makeText(getApplication(), "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error_code) {
                // Codes 1–3 get specific messages; the default case covers any other code.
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
        // Creating the Alipay object alone does not pay; doPay starts the payment, and its result
        // arrives through the callback above.
        alipay.doPay();
    }

}
