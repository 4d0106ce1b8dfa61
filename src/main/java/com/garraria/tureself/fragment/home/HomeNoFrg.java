/*
 * Shows a home screen with two server-supplied images and a test button, and sends the user on by
 * consent and login state. On view creation it loads the images, with the stored uid if one exists
 * or with blank fields if not, and registers on EventBus so the rlAll container can be hidden or
 * shown. On each logged-in resume it refreshes the hand-check state. Releasing the button queries
 * that state and opens CheckPicActivity or WatingActivity; tapping the top image submits any
 * cached match operations and then queries matches, posting Message1 events with the result. Until
 * the "isFirst" flag is saved from the policy dialog, both entry points show that dialog instead.
 */
package com.garraria.tureself.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.activity.home.CheckPicActivity;
import com.garraria.tureself.activity.home.WatingActivity;
import com.garraria.tureself.app.MyAppliaction;
import com.garraria.tureself.bean.GetIndexInfoBean;
import com.garraria.tureself.bean.HuanCunBean;
import com.garraria.tureself.bean.QueryHandCheckStateBean;
import com.garraria.tureself.bean.QueryMfInfoBean;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.login.AgreementActivity;
import com.garraria.tureself.login.LoginPhoneActivity;
import com.garraria.tureself.utils.GlideRoundedCornersTransform;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.Message1;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.garraria.tureself.utils.ToastUtils;
import com.garraria.tureself.utils.UtilBox;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each request callback overwrites its bean field with the latest parsed response, so the fields
 * hold the last reply, not a history.
 */
public class HomeNoFrg extends Fragment {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_dnIv)
    ImageView ivDnIv;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.btn_test)
    Button btnTest;
    /**
     * Set in onCreateView and released in onDestroyView; the bound views below are only valid
     * between those two calls.
     */
    Unbinder unbinder;
    GetIndexInfoBean getIndexInfoBean;
    String uid;
    QueryHandCheckStateBean queryHandCheckStateBean;
    QueryMfInfoBean queryMfInfoBean;
    /**
     * tDialog1 is kept as a field so the exit button of the second dialog can also close the first
     * one, which stays open underneath.
     */
    TDialog tDialog1, tDialog2;
    /**
     * Starts at "0" and is written only by the two hand-check callbacks, which assign "0" or "1"
     * to match the sub-state; any other sub-state leaves it unchanged.
     */
    String state = "0";
    //    定义一个ZLoadingDialog对象；
    ZLoadingDialog zLoadingDialog;
    /**
     * Holds the reply to the cached-operations upload; only its code is checked.
     */
    HuanCunBean huanCunBean;

    /**
     * Binds views, creates the loader, subscribes to EventBus, starts the index-image request and
     * installs the button's touch handling, in that order; the request callbacks touch bound
     * views, so binding has to come first.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_no_frg, null);
        unbinder = ButterKnife.bind(this, view);
        // One loader instance is shared by the three match requests; each reconfigures and shows
        // it, and each of their callbacks dismisses it.
        zLoadingDialog = new ZLoadingDialog(getContext());
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            // EventBus throws if the same subscriber registers twice, and this fragment instance
            // can create its view more than once; onDestroyView unregisters to keep the pair
            // balanced.
            EventBus.getDefault().register(this);
        }
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
            // The uid field is assigned here and again on each logged-in resume, so a login made
            // after the view was created reaches the later requests.
            uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
            // The logged-in request sends audit "0" with the uid; the anonymous path below sends
            // both fields as empty strings.
            getIndexInfo("0", uid);
        } else {
            getIndexInfo2();
        }
        //设置动画
        btnTest.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both animations are loaded again on each touch event, so every gesture step gets
                // fresh Animation objects.
                Animation show_down = AnimationUtils.loadAnimation(getContext(), R.anim.show_down);
                Animation show_up = AnimationUtils.loadAnimation(getContext(), R.anim.show_up);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnTest.startAnimation(show_down);
                        // Fill-after keeps the button in the pressed end state until a later
                        // show_up animation replaces it.
                        show_down.setFillAfter(true);
                        break;
                    case MotionEvent.ACTION_UP:


                        // "isFirst" stays false until the policy dialog's accept button saves
                        // true, so every release shows the dialog again until then.
                        if (!SharedPreferenceUtil.getBooleanData("isFirst")) {
                            btnTest.startAnimation(show_up);
                            show_up.setFillAfter(true);
                            dialogs();
                        } else {
                            if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {

                                // isFastClick gates repeated releases; when it reports a fast
                                // click, no animation or request runs for this release.
                                if (UtilBox.isFastClick() == false) {

                                    btnTest.startAnimation(show_up);
                                    show_up.setFillAfter(true);

                                    //下面这一段查询的是状态
                                    Map<String, String> map = new HashMap<>();
                                    map.put("mapping", "queryHandCheckState");
                                    map.put("uid", uid);
                                    // Every request in this file sends its whole parameter map as
                                    // a single "ciphertext" field built by stringToAscii, with
                                    // "mapping" naming the server operation.
                                    String ciphertext = MyOkHttpUtils.stringToAscii(map);
                                    HttpParams params = new HttpParams();
                                    params.put("ciphertext", ciphertext);
                                    OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            LogUtils.d("ssssss", "查询手部成功" + response.body());
                                            queryHandCheckStateBean = new Gson().fromJson(response.body(), QueryHandCheckStateBean.class);
                                            // Only a code of "1" is acted on; sub-state "0" opens
                                            // CheckPicActivity and "1" opens WatingActivity, and
                                            // any other value navigates nowhere.
                                            if (queryHandCheckStateBean.getCode().equals("1")) {
                                                switch (queryHandCheckStateBean.getSubHcstate()) {
                                                    case "0":
                                                        state = "0";
                                                        startActivity(new Intent(getContext(), CheckPicActivity.class));
                                                        break;
                                                    case "1":
                                                        state = "1";
                                                        startActivity(new Intent(getContext(), WatingActivity.class));
                                                        break;
                                                }
                                            }

                                        }

                                        @Override
                                        public void onError(Response<String> response) {
                                            LogUtils.d("ssssss", "查询手部失败" + response.body());
                                            // The application context is used so the toast can
                                            // still show when the response arrives after the
                                            // fragment has lost its own context.
                                            Toast.makeText(MyAppliaction.mContext, "网络连接异常", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onUploadProgress(Progress progress) {

                                        }
                                    });
                                }
                            } else {
                                // With no stored uid the release goes to login without any
                                // request.
                                Intent intent = new Intent(getContext(), LoginPhoneActivity.class);
                                startActivity(intent);
                            }
                        }


                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Dragging plays the release animation so the button looks unpressed, but
                        // a following ACTION_UP still runs the full action above.
                        btnTest.startAnimation(show_up);
                        show_up.setFillAfter(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        break;
                }
                return true;
            }
        });
        return view;
    }

    /**
     * 隐藏和显示的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Message1 message) {
        // Only "yincang" (hide) and "chuxian" (show) change rlAll; any other string is ignored.
        // Because the thread mode is MAIN, the visibility change runs on the UI thread whichever
        // thread posted the message.
        String str = message.getStr();
        if (str.equals("yincang")) {
            rlAll.setVisibility(View.GONE);
        } else if (str.equals("chuxian")) {
            rlAll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshing on every resume keeps state current after returning from the hand-check screens;
     * it records the state only and never navigates.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
            uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
            queryHandCheckState();
        }

    }

    /**
     * Unbinding clears the view fields, which is why the index-image callbacks check getView()
     * before loading images.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        //解除绑定
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tapping the top image has three outcomes: the policy dialog before consent, an anonymous
     * match query with no uid, and otherwise a logged-in query, debounced by isFastClick.
     */
    @OnClick({R.id.iv_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_img:
                if (!SharedPreferenceUtil.getBooleanData("isFirst")) {
                    dialogs();
                } else {
                    if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
                        //不需要 登陆的
                        queryMfInfo2(SharedPreferenceUtil.getStringData(MyUrl.LAT), SharedPreferenceUtil.getStringData(MyUrl.LON));
                    } else {
                        if (UtilBox.isFastClick() == false) {
                            //首先判断 缓存是否都有值 如果有值就发起请
                            if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("uidList"))) {
                                matchOperateHc(SharedPreferenceUtil.getStringData("uidList"), SharedPreferenceUtil.getStringData("opponentIdList"), SharedPreferenceUtil.getStringData("operationList"));
                            } else {
                                //需要登陆
                                queryMfInfo(uid, SharedPreferenceUtil.getStringData(MyUrl.LAT), SharedPreferenceUtil.getStringData(MyUrl.LON));
                            }
                        }
                    }
                }

                break;
        }
    }

    /**
     * 获取首页信息
     */
    public void getIndexInfo(String audit, String uid) {
        // Requests the index images for a logged-in user. On code "1" the up image goes into ivImg
        // with rounded corners and the down image into ivDnIv, each with its own placeholder; any
        // other code shows the server message, and a network error is only logged.
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "getIndexInfo");
        map.put("audit", audit);
        map.put("uid", uid);
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("sssssss", "" + response.body());
                getIndexInfoBean = new Gson().fromJson(response.body(), GetIndexInfoBean.class);
                if (getIndexInfoBean.getCode().equals("1")) {

                    RequestOptions options = new RequestOptions();
                    // Corner argument 20 for the logged-in path, against 10 in getIndexInfo2, so
                    // the two paths draw the top image with different rounding.
                    options.transform(new GlideRoundedCornersTransform(20, GlideRoundedCornersTransform.CornerType.ALL));
                    options.placeholder(R.mipmap.shouye_zhanwei);
                    // The response can arrive after the view is destroyed, so images load only
                    // while the view exists. Glide is bound to the application context, not to
                    // this fragment's lifecycle.
                    if (getView() != null) {
                        Glide.with(MyAppliaction.mContext).load(getIndexInfoBean.getImgs().getUpImg().getImgPath()).apply(options).into(ivImg);
                    }

                    RequestOptions options1 = new RequestOptions();
                    options1.placeholder(R.mipmap.hanshiti);
                    if (getView() != null) {
                        Glide.with(MyAppliaction.mContext).load(getIndexInfoBean.getImgs().getDnImg().getImgPath()).apply(options1).into(ivDnIv);
                    }

                } else {
                    // getContext() can be null once the fragment is detached; how ToastUtils
                    // treats that is outside this file.
                    ToastUtils.showShortToast(getContext(), getIndexInfoBean.getMsg());
                }


            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("sssssss", "" + response.body());
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });

    }

    /**
     * 获取首页信息 传过去的参数都为空 因为没有登录
     */
    public void getIndexInfo2() {
        // Same request and image handling as getIndexInfo, but for a user with no stored uid, so
        // audit and uid are sent empty.
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "getIndexInfo");
        map.put("audit", "");
        map.put("uid", "");
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("sssssss", "" + response.body());
                getIndexInfoBean = new Gson().fromJson(response.body(), GetIndexInfoBean.class);
                if (getIndexInfoBean.getCode().equals("1")) {

                    RequestOptions options = new RequestOptions();
                    options.transform(new GlideRoundedCornersTransform(10, GlideRoundedCornersTransform.CornerType.ALL));
                    options.placeholder(R.mipmap.shouye_zhanwei);
                    if (getView() != null) {
                        Glide.with(MyAppliaction.mContext).load(getIndexInfoBean.getImgs().getUpImg().getImgPath()).apply(options).into(ivImg);
                    }

                    RequestOptions options1 = new RequestOptions();
                    options1.placeholder(R.mipmap.hanshiti);
                    if (getView() != null) {
                        Glide.with(MyAppliaction.mContext).load(getIndexInfoBean.getImgs().getDnImg().getImgPath()).apply(options1).into(ivDnIv);
                    }

                } else {
                    ToastUtils.showShortToast(getContext(), getIndexInfoBean.getMsg());
                }


            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("sssssss", "" + response.body());
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });

    }


    /**
     * 查询手部接口
     */
    public void queryHandCheckState() {
        // Sends the same query as the button's release but only updates state; errors are logged
        // without a toast because the call runs silently on resume.
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "queryHandCheckState");
        map.put("uid", uid);
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "查询手部成功" + response.body());
                queryHandCheckStateBean = new Gson().fromJson(response.body(), QueryHandCheckStateBean.class);
                if (queryHandCheckStateBean.getCode().equals("1")) {
                    switch (queryHandCheckStateBean.getSubHcstate()) {
                        case "0":
                            state = "0";
                            break;
                        case "1":
                            state = "1";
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

    /**
     * 获取匹配好友信息
     */
    public void queryMfInfo(String userId, String lat, String lon) {
        // Shows the shared loader, then queries matches for the user. The longitude travels under
        // the key "log". On code "1" a non-empty list posts "no_test_piPei" and an empty one posts
        // "noTestRader"; this fragment's own Event handler ignores both strings.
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
        map.put("mapping", "queryMfInfo");
        map.put("user_id", userId);
        map.put("lat", lat);
        map.put("log", lon);
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "获取匹配好友信息成功" + response.body());
                queryMfInfoBean = new Gson().fromJson(response.body(), QueryMfInfoBean.class);
                if (queryMfInfoBean.getCode().equals("1")) {
                    if (queryMfInfoBean.getMfList().size() > 0) {
                        EventBus.getDefault().post(new Message1("no_test_piPei"));
                    } else {
                        EventBus.getDefault().post(new Message1("noTestRader"));
                    }
                }
                // Dismissed whatever the code was, so a non-"1" reply closes the loader silently
                // with no event or toast.
                zLoadingDialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "获取匹配好友信息失败" + response.body());
                zLoadingDialog.dismiss();
                Toast.makeText(MyAppliaction.mContext, "网络连接异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * 如果有 没有上传上去的 缓存 在匹配时优先提交缓存
     */
    public void matchOperateHc(String uidList, String opponentIdList, String operationList) {
        // Uploads the three cached operation lists as one request. The loader is shown again by
        // queryMfInfo, so the sequence is show, dismiss, show, dismiss on success.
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
        map.put("mapping", "matchOperateHc");
        map.put("uidList", uidList);
        map.put("opponentIdList", opponentIdList);
        map.put("operationList", operationList);
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "缓存数据提交成功" + response.body());
                huanCunBean = new Gson().fromJson(response.body(), HuanCunBean.class);
                // Dismissed before the match query below shows its own loader.
                zLoadingDialog.dismiss();
                if (huanCunBean.getCode().equals("1")) {
                    // Emptying the caches makes the "uidList" check in onViewClicked fail on the
                    // next tap, so the same operations are not uploaded twice. If the code is not
                    // "1", the caches stay and the next tap retries the upload, with no match
                    // query this time.
                    SharedPreferenceUtil.SaveData("uidList", "");
                    SharedPreferenceUtil.SaveData("opponentIdList", "");
                    SharedPreferenceUtil.SaveData("operationList", "");

                    //需要登陆
                    queryMfInfo(uid, SharedPreferenceUtil.getStringData(MyUrl.LAT), SharedPreferenceUtil.getStringData(MyUrl.LON));
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "缓存数据提交失败" + response.body());
                zLoadingDialog.dismiss();
                Toast.makeText(MyAppliaction.mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * 获取匹配好友信息--不需要登陆
     */
    public void queryMfInfo2(String lat, String lon) {
        // Anonymous version of queryMfInfo: user_id is sent empty, and an empty match list shows a
        // toast instead of posting "noTestRader".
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
        map.put("mapping", "queryMfInfo");
        map.put("user_id", "");
        map.put("lat", lat);
        map.put("log", lon);
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "获取匹配好友信息成功" + response.body());
                queryMfInfoBean = new Gson().fromJson(response.body(), QueryMfInfoBean.class);
                if (queryMfInfoBean.getCode().equals("1")) {
                    if (queryMfInfoBean.getMfList().size() > 0) {
                        EventBus.getDefault().post(new Message1("no_test_piPei"));
                    } else {
                        // Uses getContext() rather than the application context used by the error
                        // toasts below.
                        Toast.makeText(getContext(), "暂无用户可以匹配", Toast.LENGTH_SHORT).show();
                    }
                }
                zLoadingDialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "获取匹配好友信息失败" + response.body());
                zLoadingDialog.dismiss();
                Toast.makeText(MyAppliaction.mContext, "网络连接异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * 弹窗1
     */
    public void dialogs() {
//        创建Builder对象
        tDialog1 = new TDialog.Builder(getFragmentManager())
                //设置布局
                .setLayoutRes(R.layout.zhengce_dialog)
                .setCancelableOutside(false)
                .setScreenWidthAspect(getActivity(), 0.9f)//设置dialog宽度：the screen width aspect for dialog
                .setDimAmount(0.6f)//设置dialog的阴影值：dialog dim amount
                //设置子View
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {

                    }
                })
                //设置子View点击事件
                .addOnClickListener(R.id.tv_xieyi, R.id.tv_tongyi, R.id.tv_butongyi)
                //设置子View点击事件监听器
                .setOnViewClickListener(new OnViewClickListener() {
                    // Handles the policy dialog, which cannot be closed by tapping outside. The
                    // agreement link opens AgreementActivity and leaves the dialog up; accept
                    // saves "isFirst" as true and closes it; decline stacks the second dialog on
                    // top while this one stays open. Each call to dialogs builds a new dialog and
                    // replaces tDialog1.
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_xieyi:
                                startActivity(new Intent(getActivity(), AgreementActivity.class));
                                break;
                            case R.id.tv_tongyi:
                                // Saving true here is what lets later button releases and image
                                // taps pass the consent check.
                                SharedPreferenceUtil.SaveData("isFirst", true);
                                tDialog.dismiss();
                                break;
                            case R.id.tv_butongyi:
                                dialogs2();
                                break;
                        }
                    }
                })
                .create()
                //开始展示
                .show();
    }

    /**
     * Second dialog, shown only from the first dialog's decline button. tv_chongxin closes just
     * this dialog, which brings back the policy dialog underneath; tv_tuichu closes both.
     */
    public void dialogs2() {
//        创建Builder对象
        tDialog2 = new TDialog.Builder(getFragmentManager())
                //设置布局
                .setLayoutRes(R.layout.zhengce2_dialog)
                .setCancelableOutside(false)
                .setScreenWidthAspect(getActivity(), 0.9f)//设置dialog宽度：the screen width aspect for dialog
                .setDimAmount(0.6f)//设置dialog的阴影值：dialog dim amount
                //设置子View
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {

                    }
                })
                //设置子View点击事件
                .addOnClickListener(R.id.tv_chongxin, R.id.tv_tuichu)
                //设置子View点击事件监听器
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_chongxin:
                                tDialog.dismiss();
                                break;
                            case R.id.tv_tuichu:
                                // tDialog1 refers to the dialog that opened this one, because
                                // dialogs assigns it before any click can reach dialogs2.
                                tDialog1.dismiss();
                                tDialog.dismiss();
                                break;
                        }
                    }
                })
                .create()
                //开始展示
                .show();
    }
}
