/*
 * Shows the users who liked the current user in a two-column grid and lets the user unlock locked
 * entries, either by spending 20 units of a balance or by paying through WXPay or Alipay for the
 * units they lack. Every server call builds a map whose "mapping" key names the operation, turns
 * it into one "ciphertext" parameter with MyOkHttpUtils.stringToAscii, and posts it to MyUrl.url
 * through OkGoUtils.normalRequest. The callbacks share state through fields: total holds the
 * balance, state holds the hand check state that gates every tap, and beans, selectedPosition and
 * opid identify the entry being unlocked. An unlock runs tap, then useOrange or dialogs, toolPay
 * and a payment client, then modifyLockState, which flips the selected entry to unlocked in place.
 * onResume refreshes the balance and the state, so tap decisions use values fetched on the last
 * return to the foreground.
 */
package com.garraria.tureself.activity.my;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.garraria.tureself.activity.home.CheckPicActivity;
import com.garraria.tureself.activity.home.FriendMsg;
import com.garraria.tureself.activity.home.WatingActivity;
import com.garraria.tureself.adapter.LikeMeAdapter2;
import com.garraria.tureself.base.BaseActivity;
import com.garraria.tureself.bean.JieSuoXiHuanWoBean;
import com.garraria.tureself.bean.LikeMeBean;
import com.garraria.tureself.bean.OrangesIndexBean;
import com.garraria.tureself.bean.QueryHandCheckStateBean;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are written by asynchronous request callbacks and read by later click handlers,
 * so which value a handler sees depends on which responses have already arrived.
 */
public class LikeMeActicity extends BaseActivity {
    @BindView(R.id.rl_back)
    ImageView rlBack;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.rv_like)
    RecyclerView rvLike;
    @BindView(R.id.tv_no_msg)
    TextView tvNoMsg;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    /**
     * Set in initView only when a stored id exists; onResume still sends it even when it stayed
     * null.
     */
    private String uid;
    /**
     * The one list that backs the grid: initDates hands it to the adapter, the tap handler indexes
     * it by adapter position, and getAllLikeMe and clearLikeMeUser empty and refill this same
     * object instead of replacing it.
     */
    List<LikeMeBean.ListBean> beans = new ArrayList<>();
    LikeMeBean bean;
    LikeMeAdapter2 adapter;
    ZLoadingDialog dialog;
    /**
     * Balance from orangesIndex; useOrange lowers it by 20 on success and a paid unlock resets it
     * to 0. Taps compare it with 20 to choose between spending and paying.
     */
    int total = 0;
    /**
     * These three views come from the payment sheet's bindView, so the sheet's click handler can
     * switch the check images and enable the button.
     */
    ImageView iv_weixin;
    ImageView iv_zhifubao;
    Button btn_jiesuo;
    /**
     * Index into beans of the entry being unlocked; modifyLockState marks this index, so it must
     * be set before any request that ends in modifyLockState.
     */
    int selectedPosition = 0;
    /**
     * Id of the entry being unlocked, sent by modifyLockState after a spend or a payment succeeds.
     */
    String opid = "";
    /**
     * Id of the entry last opened in FriendMsg, kept so onActivityResult can send matchOperate for
     * that entry.
     */
    String opponent_id="";
    /**
     * Payment choice in the sheet: -1 until a row is tapped, 0 after the rl_weixin row, 1 after
     * the rl_zhifubao row.
     */
    int zhifu = -1;
    OrangesIndexBean orangesIndexBean;
    UseOrangeBean useOrangeBean;
    JieSuoXiHuanWoBean jieSuoXiHuanWoBean;
    WeiXinZhiFuBean weiXinZhiFuBean;
    ZhiFuBaoBean zhiFuBaoBean;
    /**
     * Amount to pay, and the number of units that amount buys; both are computed in the sheet's
     * bindView and sent by toolPay.
     */
    double  xuyao;
    int  buqi;
    QueryHandCheckStateBean queryHandCheckStateBean;
    /**
     * Hand check state from queryHandCheckState; taps go ahead only when it is "1". It starts as
     * "0", so taps show noTest until a query has returned "1".
     */
    String state="0";
    @Override
    public int getLayoutContentId() {
        return R.layout.activity_like_me;
    }

    @Override
    public void initData() {

    }
 
    /**
     * The first list load runs only when a uid is stored. Pull to refresh reloads the list and the
     * hand check state, and finishRefresh(2000) closes the indicator after two seconds whether or
     * not the requests have answered.
     */
    @Override
    public void initView() {
        dialog = new ZLoadingDialog(this);
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.UID))) {
            uid = SharedPreferenceUtil.getStringData(MyUrl.UID);
            getAllLikeMe();
        }
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getAllLikeMe();
                queryHandCheckState();
                smartrefresh.finishRefresh(2000);
            }
        });
    }

    

    /**
     * Runs on first start and on every return, for example from FriendMsg or a payment screen, so
     * total and state are refetched before the next tap is judged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        orangesIndex(uid);
        queryHandCheckState();
    }

    /**
     * Called after each successful list load. It builds a new adapter over beans and registers the
     * tap listener again, so the grid always shows the current contents of beans.
     */
    public void initDates() {
        rvLike.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new LikeMeAdapter2(this);
        adapter.setNewData(beans);
        rvLike.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.onItem(new OnItem() {
            @Override
            public void onItemClick(int position) {
                // An entry with "0" starts the unlock flow and an entry with "1" opens FriendMsg;
                // any other value does nothing. Both branches first require state "1" and
                // otherwise show noTest.
                switch (beans.get(position).getIsLock()) {
                    case "0":
                        if (state.equals("1")) {
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(LikeMeActicity.this, R.style.loading_dialog_style);
                            View view = View.inflate(LikeMeActicity.this, R.layout.jiesuo_tishi_dialog5, null);
                            TextView tv_quxiao = view.findViewById(R.id.tv_quxiao);
                            TextView tv_need_num = view.findViewById(R.id.tv_need_num);
                            TextView tv_residue_num = view.findViewById(R.id.tv_residue_num);
                            TextView tv_jiesuo = view.findViewById(R.id.tv_jiesuo);
                            // Shows the balance as last fetched or adjusted locally, not a new
                            // query.
                            tv_residue_num.setText(total + "");
                            LogUtils.d("ssssss", tv_residue_num.getText().toString() + "tv_residue_num");
                            builder.setView(view);
                            android.app.AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                            alertDialog.getWindow().setGravity(Gravity.CENTER);
                            // Sizes the prompt relative to the screen, for example 756 by 384
                            // pixels on a 1080 by 1920 screen.
                            alertDialog.getWindow().setLayout(UtilBox.getWindowWith(LikeMeActicity.this) * 7 / 10, UtilBox.getWindowHeight(LikeMeActicity.this) / 5);
                            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    alertDialog.dismiss();
                                }
                            });
                            tv_jiesuo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // With fewer than 20 units the user must pay for the
                                    // difference, so the payment sheet opens; for example, total
                                    // 12 leads to dialogs with buqi 8. With 20 or more, 20 units
                                    // are spent through useOrange.
                                    if (total < 20) {
                                        alertDialog.dismiss();
                                        // Both fields are set before the request because the
                                        // success paths read selectedPosition and opid only when
                                        // the response arrives.
                                        selectedPosition = position;
                                        opid = beans.get(position).getOrtherserId();
                                        dialogs();
                                    } else {
                                        selectedPosition = position;
                                        opid = beans.get(position).getOrtherserId();
                                        useOrange(uid, "20", "解锁喜欢我");

                                        alertDialog.dismiss();
                                    }

                                }
                            });
                        } else {
                            noTest();
                        }

                        break;
                    case "1":
                        if (state.equals("1")) {
                            Intent intent = new Intent(LikeMeActicity.this, FriendMsg.class);
                            Bundle bundle = new Bundle();
                            // Saved before launch because onActivityResult reads opponent_id to
                            // know which entry the result refers to.
                            opponent_id = beans.get(position).getOrtherserId();
                            bundle.putString("opponent_id", beans.get(position).getOrtherserId());
                            intent.putExtras(bundle);
                            // Request code 555 is the only code onActivityResult handles.
                            startActivityForResult(intent, 555);
                        } else {
                            noTest();
                        }

                        break;

                }

            }
        });
    }

    /**
     * Full-width bottom sheet for paying the units the user lacks. It opens only from the tap
     * handler's branch where total is below 20, so buqi there is always positive.
     */
    public void dialogs() {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.jiesuo_bottom_dialog2)
                .setScreenWidthAspect(this, 1.0f)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.6f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        iv_weixin = viewHolder.bindView.findViewById(R.id.iv_weixin);
                        iv_zhifubao = viewHolder.bindView.findViewById(R.id.iv_zhifubao);
                        btn_jiesuo = viewHolder.bindView.findViewById(R.id.btn_jiesuo);
                        TextView tv_all_money = viewHolder.bindView.findViewById(R.id.tv_all_money);
                        TextView tv_shengyu = viewHolder.bindView.findViewById(R.id.tv_shengyu);
                        TextView tv_dikou = viewHolder.bindView.findViewById(R.id.tv_dikou);
                        TextView tv_xuyao = viewHolder.bindView.findViewById(R.id.tv_xuyao);
                        DecimalFormat df = new DecimalFormat("0.00");

                        tv_all_money.setText("20");
                        tv_shengyu.setText(total + "");
                        // One unit counts as 0.1 against a price of 2. For total 12 this shows
                        // "1.20", sets xuyao to 0.8 and buqi to 8, and shows "0.80".
                        tv_dikou.setText(df.format(0.1 * total));
                        // The result is a double that can carry rounding noise, such as
                        // 0.7999999999999998, which is why it is formatted with "0.00" before
                        // display and before toolPay sends it.
                        xuyao =  2-0.1 * total;
                        buqi =20-total;
                        tv_xuyao.setText(df.format(xuyao));

                    }
                })
                // 设置点击事件监听
                .addOnClickListener(R.id.iv_close, R.id.btn_jiesuo, R.id.rl_weixin, R.id.rl_zhifubao)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {

                        // Picking a payment row records the choice in zhifu, switches the two
                        // check images and enables btn_jiesuo.
                        switch (view.getId()) {
                            case R.id.rl_zhifubao:
                                zhifu = 1;
                                iv_weixin.setImageResource(R.mipmap.check_false);
                                iv_zhifubao.setImageResource(R.mipmap.check_true);
                                btn_jiesuo.setBackgroundResource(R.mipmap.button_chang);
                                btn_jiesuo.setTextColor(Color.BLACK);
                                btn_jiesuo.setEnabled(true);
                                break;
                            case R.id.rl_weixin:
                                zhifu = 0;
                                iv_weixin.setImageResource(R.mipmap.check_true);
                                iv_zhifubao.setImageResource(R.mipmap.check_false);
                                btn_jiesuo.setEnabled(true);
                                btn_jiesuo.setBackgroundResource(R.mipmap.button_chang);
                                btn_jiesuo.setTextColor(Color.BLACK);
                                break;
                            case R.id.iv_close:
                                tDialog.dismiss();
                                break;
                            case R.id.btn_jiesuo:
                                DecimalFormat df = new DecimalFormat("0.00");
                                // The sheet is dismissed before the order request is sent, so a
                                // failed request leaves no sheet on screen.
                                tDialog.dismiss();

                                // While zhifu is still -1 no case matches and the tap only closes
                                // the sheet.
                                switch (zhifu) {
                                    case 0:
                                        // The amount goes out as text with two decimals, and buqi
                                        // is sent as the number of units bought.
                                        toolPay(uid, df.format(xuyao),  "wx", "bqcz",buqi + "");
                                        break;
                                    case 1:
                                        toolPay(uid, df.format(xuyao), "zfb", "bqcz",buqi + "");
                                        break;
                                }

                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Asks the server for a payment order, then passes the order data from the response to the
     * client that matches payTool. A code other than "1" ends with a failure toast; a network
     * error shows a connection toast.
     */
    public void toolPay(String uid, String price, String payTool, String payType, String orange) {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "toolPay");
        map.put("userId", uid);
        map.put("price", price);
        map.put("payTool", payTool);
        map.put("payType", payType);
        map.put("orange", orange);
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "支付成功" + response.body());
                switch (payTool) {
                    case "wx":

                        weiXinZhiFuBean = new Gson().fromJson(response.body(), WeiXinZhiFuBean.class);
                        if (weiXinZhiFuBean.getCode().equals("1")) {
                            // The WXPay branch serialises msg back into a JSON string with Gson,
                            // because doPay takes the order as a string, whereas the Alipay branch
                            // passes msg on as it was parsed.
                            String info = new Gson().toJson(weiXinZhiFuBean.getMsg());
                            doWXPay(info);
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
     * Initialises the WXPay client with MyUrl.AppId on each call, then starts payment. Only
     * onSuccess continues the unlock: total drops to 0 because buqi units were bought to reach
     * exactly 20 and then used.
     */
    private void doWXPay(String info) {

        String appId = MyUrl.AppId;
        WXPay.init(getApplicationContext(), appId);
        WXPay.getInstance().doPay(info, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {

                total = 0;
                modifyLockState(uid, opid);

                showShortToast("购买成功");
            }

            @Override
            public void onError(int error_code) {
                // Codes 1 to 3 each get their own toast; any other code shows nothing.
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
     * Same flow as doWXPay: only onSuccess resets total and calls modifyLockState. onDealing only
     * shows a toast, so a payment still pending leaves the entry locked until the list is
     * reloaded.
     */
    private void doAlipay(String orderInfo) {

        Alipay alipay = new Alipay(this, orderInfo, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                total = 0;
                modifyLockState(uid, opid);
                showShortToast("购买成功");
            }

            @Override
            public void onDealing() {
                Toast.makeText(getApplication(), "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error_code) {
                // Codes 1 to 3 have their own messages and any other code falls to the generic
                // one.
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
        //调用支付
        alipay.doPay();
    }

    /**
     * Shows the loading dialog, fetches the entries, and on code "1" replaces beans and rebuilds
     * the grid. Any other code shows the server's "msg" text. The dialog is dismissed after the
     * try block, so a malformed body, which is only logged, still closes it.
     */
    private void getAllLikeMe() {
        dialog.setLoadingBuilder(Z_TYPE.CIRCLE)//设置类型
                .setLoadingColor(Color.parseColor("#FFE74A"))//颜色
                .setHintText("数据加载中...")
                .setCanceledOnTouchOutside(false)
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色
                .show();
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "getAllLikeMe");
        map.put("userId", uid);
        String ciphertext =
                MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", response.body() + "");
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getString("code").equals("1")) {
                        bean = new Gson().fromJson(response.body(), LikeMeBean.class);
                        beans.clear();

                        // Items are copied into the existing list so the reference already held by
                        // the adapter and the tap handler stays valid.
                        for (int i = 0; i < bean.getList().size(); i++) {
                            beans.add(bean.getList().get(i));
                        }
                        // An empty result hides the grid and shows tvNoMsg; otherwise the reverse.
                        if (beans.size() == 0) {
                            tvNoMsg.setVisibility(View.VISIBLE);
                            rvLike.setVisibility(View.GONE);
                        } else {
                            tvNoMsg.setVisibility(View.GONE);
                            rvLike.setVisibility(View.VISIBLE);
                        }
                        initDates();
                    } else {
                        showShortToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                showShortToast("数据获取异常");
                dialog.dismiss();
            }

            @Override
            public void onUploadProgress(Progress progress) {
            }
        });
    }

    /**
     * rl_top scrolls back to the first entry, and only when the list has items. tv_clear asks for
     * confirmation before clearing.
     */
    @OnClick({R.id.rl_back, R.id.tv_clear, R.id.rl_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.rl_top:
                if (beans.size()!=0) {
                    rvLike.scrollToPosition(0);
                }
                break;
            case R.id.tv_clear:

                new TDialog.Builder(getSupportFragmentManager())
                        .setLayoutRes(R.layout.clear_friend_dialog)
                        .setWidth(600)
                        .setHeight(800)
                        .setScreenWidthAspect(this, 0.7f)
                        .setScreenHeightAspect(this, 0.2f)
                        .setDimAmount(0.6f)
                        // 设置点击事件监听
                        .addOnClickListener(R.id.tv_quxiao, R.id.tv_queding)
                        .setOnViewClickListener(new OnViewClickListener() {
                            @Override
                            public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                                switch (view.getId()) {
                                    case R.id.tv_quxiao:
                                        tDialog.dismiss();
                                        break;
                                    case R.id.tv_queding:
                                        // The server request is sent first; the confirm dialog
                                        // closes at once, while the loading dialog covers the
                                        // wait.
                                        clearLikeMeUser();
                                        tDialog.dismiss();
                                }
                            }
                        })
                        .create()
                        .show();

                break;
        }
    }

    /**
     * Clears every entry on the server; on code "1" it empties beans locally instead of reloading.
     * After clear() the size check always takes the empty branch, so tvNoMsg is shown.
     */
    private void clearLikeMeUser() {
        dialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)//设置类型
                .setLoadingColor(Color.parseColor("#FFE74A"))//颜色
                .setHintText("数据加载中...")
                .setCanceledOnTouchOutside(false)
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色
                .show();
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "clearLikeMeUser");
        map.put("userId", uid);
        String ciphertext =
                MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("sssssss", "清空好友成功" + response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getString("code").equals("1")) {
                        beans.clear();
                        if (beans.size() == 0) {
                            tvNoMsg.setVisibility(View.VISIBLE);
                            rvLike.setVisibility(View.GONE);
                        } else {
                            tvNoMsg.setVisibility(View.GONE);
                            rvLike.setVisibility(View.VISIBLE);
                        }
                        // Refreshes the adapter set up by the last initDates so it drops the
                        // removed items.
                        adapter.notifyDataSetChanged();
                        showShortToast("清空好友成功");

                    } else {
                        showShortToast(jsonObject.getString("msg"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                dialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {

                showShortToast("数据清除异常");
                dialog.dismiss();
            }

            @Override
            public void onUploadProgress(Progress progress) {
            }
        });
    }


    /**
     * Updates total only when the response code is "1"; a failure or another code leaves the
     * previous balance in place.
     */
    public void orangesIndex(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "orangesIndex");
        map.put("userId", userId);
        String ciphertext =
                MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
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
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * Spends orangeAmount units with remark as the label. The code here is compared as a number,
     * unlike the string codes of the other responses. On success total is lowered locally, so
     * later taps see the new balance before the next orangesIndex.
     */
    public void useOrange(String uid, String orangeAmount, String remark) {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "useOrange");
        map.put("uid", uid);
        map.put("orangeAmount", orangeAmount);
        map.put("remark", remark);
        String ciphertext =
                MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("sssssss", "使用橙子成功" + response.body());
                useOrangeBean = new Gson().fromJson(response.body(), UseOrangeBean.class);
                if (useOrangeBean.getCode()==1){
                    total=total-20;
                    // Uses the selectedPosition and opid set by the tap handler before this
                    // request was sent.
                    modifyLockState(uid, opid);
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
     * Asks the server to unlock opid for uid. On code "1" it sets entry selectedPosition to "1"
     * locally instead of reloading, so the next tap on that entry opens FriendMsg.
     */
    public void modifyLockState(String uid, String opid) {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "modifyLockState");
        map.put("uid", uid);
        map.put("opid", opid);
        String ciphertext =
                MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "解锁状态成功" + response.body());
                jieSuoXiHuanWoBean = new Gson().fromJson(response.body(), JieSuoXiHuanWoBean.class);
                if (jieSuoXiHuanWoBean.getCode().equals("1")) {
                    beans.get(selectedPosition).setIsLock("1");
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "解锁状态失败" + response.body());
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * Handles only request 555 with result 5555. The "likeme" extra maps "0" and "3" to operation
     * "0", "1" to "1" and "2" to "2", with btCode always equal to operation; any other value sends
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 555 && resultCode == 5555) {
            String russm = data.getStringExtra("likeme");
             if (russm.equals("0")) {
                matchOperate(uid, opponent_id, "0", "0");
            } else if (russm.equals("1")) {
                matchOperate(uid, opponent_id, "1", "1");
            } else if (russm.equals("2")) {
                matchOperate(uid, opponent_id, "2", "2");
            } else if (russm.equals("3")) {
                matchOperate(uid, opponent_id, "0", "0");
            }
        }
    }

    /**
     * Sends the chosen operation for the opponent, then reloads the whole list on any successful
     * response, whatever its code, so changed or removed entries show at once. Errors are only
     * logged.
     */
    public void matchOperate(String uid, String opponentId, String operation, String btCode) {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "matchOperate");
        map.put("uid", uid);
        map.put("opponentId", opponentId);
        map.put("operation", operation);
        map.put("btCode", btCode);
        String ciphertext =
                MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("sssssss", "操作成功" + response.body());

                getAllLikeMe();
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("sssssss", "操作失败" + response.body());

            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Shown when state is not "1". The button queries the hand check state afresh, only when a
     * stored id exists and UtilBox.isFastClick reports no recent click, and routes by
     * getSubHcstate: "0" opens CheckPicActivity, "1" opens WatingActivity, and any other value
     * opens nothing.
     */
    public void noTest() {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.no_test_dialog)
                .setWidth(800)
                .setHeight(800)
                .setScreenWidthAspect(this, 0.8f)
                .setScreenHeightAspect(this, 0.5f)
                .addOnClickListener(R.id.btn_test)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.btn_test:
                                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
                                    if (!UtilBox.isFastClick()) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("mapping", "queryHandCheckState");
                                        map.put("uid", uid);
                                        String ciphertext =
                                                MyOkHttpUtils.stringToAscii(map);
                                        HttpParams params = new HttpParams();
                                        params.put("ciphertext", ciphertext);
                                        OkGoUtils.normalRequest(MyUrl.url, LikeMeActicity.this, params, new onNormalRequestListener() {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                LogUtils.d("ssssss", "查询手部成功" + response.body());
                                                queryHandCheckStateBean = new Gson().fromJson(response.body(), QueryHandCheckStateBean.class);
                                                if (queryHandCheckStateBean.getCode().equals("1")) {
                                                    switch (queryHandCheckStateBean.getSubHcstate()) {
                                                        case "0":
                                                            startActivity(new Intent(LikeMeActicity.this, CheckPicActivity.class));

                                                            break;

                                                        case "1":
                                                            startActivity(new Intent(LikeMeActicity.this, WatingActivity.class));

                                                            break;

                                                    }

                                                }

                                            }

                                            @Override
                                            public void onError(Response<String> response) {
                                                LogUtils.d("ssssss", "查询手部失败" + response.body());


                                            }

                                            @Override
                                            public void onUploadProgress(Progress progress) {

                                            }
                                        });


                                    }
                                }

                                // Closes the dialog whether or not a query was sent; the response
                                // may arrive after the dialog has gone.
                                tDialog.dismiss();
                                break;

                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Sets state from getHcstate when the code is "1". A failure or another code keeps the
     * previous value, so taps stay blocked while the state is not "1".
     */
    public void queryHandCheckState() {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "queryHandCheckState");
        map.put("uid", uid);
        String ciphertext =
                MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "查询手部成功" + response.body());
                queryHandCheckStateBean = new Gson().fromJson(response.body(), QueryHandCheckStateBean.class);
                if (queryHandCheckStateBean.getCode().equals("1")) {
                   state=queryHandCheckStateBean.getHcstate();

                }

            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "查询手部失败" + response.body());


            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });

    }
}
