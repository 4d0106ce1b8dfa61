/*
 * Shows the membership upgrade screen. On start it queries the server for the current user's
 * details and marks the VIP and VIP PLUS entries as opened according to the returned userType,
 * repeating the query on pull-to-refresh. Tapping an entry records the tier in vips and opens a
 * payment dialog; its price, chosen method and views live in shared fields. Confirming sends a
 * toolPay request through zhiFu and hands the server's order data to WXPay or Alipay, whose
 * success callbacks read vips to decide which entries to mark. Every request is a parameter map
 * encoded by MyOkHttpUtils.stringToAscii and posted as a single ciphertext field.
 */
package com.garraria.tureself.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.ViewDetailsBean;
import com.garraria.tureself.bean.WeiXinZhiFuBean;
import com.garraria.tureself.bean.ZhiFuBaoBean;
import com.garraria.tureself.dialog.AddTagDialog;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import java.util.HashMap;
import java.util.Map;

public class TeQuanActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_back)
    ImageView rlBack;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_vip_plus)
    TextView tvVipPlus;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;

    /**
     * Chosen payment method, "wx" or "zfb". It stays empty until a method row is tapped; while it
     * is empty, confirming sends nothing.
     */
    String zhifu = "";
    String uid = "";
    /**
     * Price of the open dialog: 99 for type "1" and 999 otherwise. zhiFu sends it as a string.
     */
    int price = 0;
    private AddTagDialog addTagDialog;
    /**
     * Views of the currently open payment dialog. They are reassigned on every vipDialog call, so
     * onClick always acts on the latest dialog.
     */
    private RelativeLayout rl_wx, rl_zfb;
    private ImageView iv_wx, iv_zfb;
    private Button btn_zhifu;
    ViewDetailsBean viewDetailsBean;
    WeiXinZhiFuBean weiXinZhiFuBean;
    ZhiFuBaoBean zhiFuBaoBean;
    /**
     * Tier picked in onViewClicked: 1 for VIP, 2 for VIP PLUS, and -1 before any pick. The payment
     * success callbacks switch on it, and -1 matches neither case.
     */
    int vips = -1;

    /**
     * Left empty; the first data load starts from initView.
     */
    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked for the three ids in its @OnClick
        // list.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mImmersionBar.statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.colorWhite)
                .fullScreen(false)
                .init();
        // The stored uid is passed as both the viewed user and the viewer, so the details query is
        // about the current user's own account.
        uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
        viewDetails(uid, uid);

        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(2000) ends the spinner after a 2000 ms delay, whenever the new
                // query returns.
                smartrefresh.finishRefresh(2000);
                viewDetails(uid, uid);
            }
        });
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_tequan;
    }


    @OnClick({R.id.rl_back, R.id.tv_vip, R.id.tv_vip_plus})
    public void onViewClicked(View view) {
        // vips is set before the dialog opens, so the payment callbacks later know which tier was
        // bought.
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.tv_vip:
                vips = 1;
                vipDialog("1");
                break;
            case R.id.tv_vip_plus:
                vips = 2;
                vipDialog("2");
                break;
        }
    }


    private void vipDialog(String type) {
        // A fresh dialog view is inflated on every call and assigned to the shared fields,
        // replacing the references to any earlier dialog.
        View inflate = LayoutInflater.from(TeQuanActivity.this).inflate(R.layout.dialog_fukuan2, null, false);
        addTagDialog = new AddTagDialog(TeQuanActivity.this, inflate);
        TextView tv_zhifu = inflate.findViewById(R.id.tv_zhifu);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        rl_wx = inflate.findViewById(R.id.rl_wx);
        rl_zfb = inflate.findViewById(R.id.rl_zfb);
        iv_wx = inflate.findViewById(R.id.iv_wx);
        iv_zfb = inflate.findViewById(R.id.iv_zfb);
        btn_zhifu = inflate.findViewById(R.id.btn_zhifu);

        // Any type other than "1" is treated as VIP PLUS; for example, vipDialog("2") takes the
        // else branch and sets price to 999.
        if (type.equals("1")) {
            price = 99;
            tv_zhifu.setText("99元/年");
            tv_title.setText("开通VIP");
        } else {
            price = 999;
            tv_zhifu.setText("999元/年");
            tv_title.setText("开通VIP PLUS");
        }

        // Both method rows and the confirm button route to this activity's onClick, which tells
        // them apart by id.
        rl_wx.setOnClickListener(this);
        rl_zfb.setOnClickListener(this);
        btn_zhifu.setOnClickListener(this);

        btn_zhifu.setText("立即开通");
        inflate.findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTagDialog.dismiss();
            }
        });
        addTagDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Selecting a method swaps the two check images, records the choice and refreshes the
        // confirm button through checkButton.
        switch (v.getId()) {
            case R.id.rl_wx:
                iv_wx.setImageResource(R.mipmap.check_true);
                iv_zfb.setImageResource(R.mipmap.check_false);
                zhifu = "wx";
                checkButton();
                break;
            case R.id.rl_zfb:
                iv_zfb.setImageResource(R.mipmap.check_true);
                iv_wx.setImageResource(R.mipmap.check_false);
                zhifu = "zfb";
                checkButton();
                break;
            // Confirm sends the stored price as text (price 99 becomes "99"), with "vip" as the
            // type and an empty orange. If no method was chosen, neither branch runs and the
            // dialog just closes.
            case R.id.btn_zhifu:
                if (zhifu.equals("wx")) {
                    zhiFu(uid, price + "", "wx", "vip", "");
                } else if (zhifu.equals("zfb")) {
                    zhiFu(uid, price + "", "zfb", "vip", "");
                }
                addTagDialog.dismiss();
                break;
        }
    }


    /**
     * 检查支付按钮状态
     */
    private void checkButton() {
        // The button gets the active background and is enabled only when a method is chosen; with
        // an empty zhifu it is greyed and disabled.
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
     * Posts a toolPay request and, when the server returns code "1", starts the native payment
     * with the returned order data. payTool is final because the callback uses it to pick both the
     * response bean and the payment SDK.
     */
    public void zhiFu(String uid, String price, final String payTool, String type, String orange) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("mapping", "toolPay");
        stringMap.put("userId", uid);
        stringMap.put("price", price);
        stringMap.put("payTool", payTool);
        stringMap.put("payType", type);
        stringMap.put("orange", orange);

        // All parameters travel inside one ciphertext field built from the map.
        String ciphertext = MyOkHttpUtils.stringToAscii(stringMap);
        HttpParams httpParams = new HttpParams();
        httpParams.put("ciphertext", ciphertext);

        OkGoUtils.normalRequest(MyUrl.url, this, httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "支付成功" + response.body());
                switch (payTool) {
                    case "wx":
                        weiXinZhiFuBean = new Gson().fromJson(response.body(), WeiXinZhiFuBean.class);
                        if (weiXinZhiFuBean.getCode().equals("1")) {
                            // msg is serialized back to JSON with Gson to form the string that
                            // doWXPay takes. The Alipay branch passes its msg string directly.
                            String string = new Gson().toJson(weiXinZhiFuBean.getMsg());
                            doWXPay(string);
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

            @Override
            public void onUploadProgress(Progress progress) {

            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "支付失败" + response.body());
                showShortToast("网络连接异常");
            }
        });
    }

    /**
     * Fetches the user record and disables the entries for tiers already held. "VIP" marks only
     * tvVip, "VIP PLUS" marks both, and an empty or unrecognized userType changes nothing.
     */
    public void viewDetails(String userId, String myUserId) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("mapping", "viewDetails");
        stringMap.put("userId", userId);
        stringMap.put("myUserId", myUserId);

        String ciphertext = MyOkHttpUtils.stringToAscii(stringMap);
        HttpParams httpParams = new HttpParams();
        httpParams.put("ciphertext", ciphertext);

        OkGoUtils.normalRequest(MyUrl.url, this, httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "查询用户详情成功" + response.body());
                viewDetailsBean = new Gson().fromJson(response.body(), ViewDetailsBean.class);
                // A code other than "1" is ignored without a message, leaving the entries as they
                // were.
                if (viewDetailsBean.getCode().equals("1")) {
                    String userType = viewDetailsBean.getInfo().getUserType();

                    switch (userType) {
                        case "":
                            break;
                        case "VIP":
                            tvVip.setText("已开通");
                            tvVip.setEnabled(false);
                            break;
                        case "VIP PLUS":
                            tvVip.setText("已开通");
                            tvVipPlus.setText("已开通");
                            tvVip.setEnabled(false);
                            tvVipPlus.setEnabled(false);
                            break;
                    }
                }

            }

            @Override
            public void onUploadProgress(Progress progress) {

            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "查询用户详情失败" + response.body());
            }
        });
    }


    /**
     * 微信支付
     */
    private void doWXPay(String orderInfo) {
        // WXPay is initialised with the app id on every payment, before doPay uses the singleton
        // instance.
        String appId = MyUrl.AppId;
        WXPay.init(getApplicationContext(), appId);   //初始化微信api
        WXPay.getInstance().doPay(orderInfo, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {  //支付成功回调
                // Mirrors viewDetails: tier 2 also disables the VIP entry, so no further VIP
                // purchase can be started from it.
                switch (vips) {
                    case 1:
                        tvVip.setText("已开通");
                        tvVip.setEnabled(false);
                        break;
                    case 2:
                        tvVip.setText("已开通");
                        tvVipPlus.setText("已开通");
                        tvVip.setEnabled(false);
                        tvVipPlus.setEnabled(false);
                        break;
                }
                showShortToast("购买成功");
            }

            @Override
            public void onError(int error) {  //支付失败回调
                // Error codes other than 1 to 3 show no message.
                switch (error) {
                    case 1:  //未安装微信或微信版本过低
                        Toast.makeText(getApplication(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:  //参数错误
                        Toast.makeText(getApplication(), "参数错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:  //支付失败
                        Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {  //支付取消回调
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void doAlipay(String orderInfo) {
        // Alipay is built with this activity and the order string, and doPay then starts the
        // payment. Results come back through the callback below.
        new Alipay(this, orderInfo, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {  //支付成功回调
                switch (vips) {
                    case 1:
                        tvVip.setText("已开通");
                        tvVip.setEnabled(false);
                        break;
                    case 2:
                        tvVip.setText("已开通");
                        tvVipPlus.setText("已开通");
                        tvVip.setEnabled(false);
                        tvVipPlus.setEnabled(false);
                        break;
                }
                showShortToast("购买成功");
            }

            @Override
            public void onDealing() { //处理中回调
                // A pending result only shows a toast and leaves the entries unchanged.
                Toast.makeText(getApplication(), "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error) {  //支付失败回调
                // Unlike the WXPay handler, a code outside 1 to 3 still shows a generic error
                // toast.
                switch (error) {
                    case 1:  //支付结果解析错误
                        Toast.makeText(getApplication(), "支付失败:支付结果解析错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:  //支付码支付失败
                        Toast.makeText(getApplication(), "支付错误:支付码支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:  //网络连接错误
                        Toast.makeText(getApplication(), "支付失败:网络连接错误", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(getApplication(), "支付错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {  //支付取消回调
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        }).doPay();
    }
}
