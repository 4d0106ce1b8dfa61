/*
 * Drives the profile tab. It shows the stored user's avatar, nickname, like count and orange
 * balance, and it routes row taps to other screens. onCreateView reads the uid from
 * SharedPreferenceUtil to choose the logged-in or logged-out look and to build the UMWeb link that
 * share actions send. onResume reads the uid again and, when one is present, fires userInformation
 * and orangesIndex, whose callbacks fill the views. Most row taps are gated by the isFirst flag
 * through the dialogs/dialogs2 pair and then need a uid. A completed share passes through
 * shareListener to fenXiang, which reports it and, on success, reloads the orange count.
 */
package com.garraria.tureself.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.activity.db.SharedPreferencesUtils;
import com.garraria.tureself.activity.my.LikeMeActicity;
import com.garraria.tureself.activity.my.MyDataActivity;
import com.garraria.tureself.activity.my.MyOrangeActivity;
import com.garraria.tureself.activity.my.SettingActivity;
import com.garraria.tureself.activity.my.TeQuanActivity;
import com.garraria.tureself.app.MyAppliaction;
import com.garraria.tureself.bean.OrangesIndexBean;
import com.garraria.tureself.bean.UpMissionBean;
import com.garraria.tureself.bean.UserInformationBean;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.login.AgreementActivity;
import com.garraria.tureself.login.LoginPhoneActivity;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的fragment
 */

public class MyFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.iv_user_icon)//用户头像
            ImageView ivUserIcon;
    @BindView(R.id.tv_nickname)//昵称
            TextView tvNickname;
    @BindView(R.id.tv_see)//查看或编辑个人资料
            TextView tvSee;
    @BindView(R.id.tv_like_num)//喜欢我数量
            TextView tvLikeNum;
    @BindView(R.id.ll_bianji)//编辑资料
            LinearLayout llBianji;
    @BindView(R.id.rl_like_me)//喜欢我的
            RelativeLayout rlLikeMe;
    @BindView(R.id.tv_orange_num)//橙子数量
            TextView tvOrangeNum;
    @BindView(R.id.rl_orange)//我的橙子
            RelativeLayout rlOrange;
    @BindView(R.id.rl_invite)//邀请好友
            RelativeLayout rlInvite;
    @BindView(R.id.rl_set)//设置
            RelativeLayout rlSet;
    @BindView(R.id.rl_tequan)//特权指南
            RelativeLayout rlTequan;
    @BindView(R.id.rl_xieyi)//用户协议
            RelativeLayout rlXieyi;
    //UMWeb：表示超链接的消息，可分享链接。
    UMWeb webs;
    /**
     * This holds the last parsed userInformation response and is overwritten on each successful
     * reply.
     */
    UserInformationBean userInformationBean;
    /**
     * This holds the last parsed upMission response from fenXiang.
     */
    UpMissionBean upMissionBean;
    /**
     * The uid stays empty until a stored uid is found in onCreateView or onResume; fenXiang sends
     * whatever value this field holds at that moment.
     */
    String uid = "";
    int shareType = 0;//0未选中 1朋友圈以外的平台 2朋友圈
    /**
     * The link is MyUrl.fenXiang with the uid appended when a uid is stored, or MyUrl.fenXiang
     * alone otherwise; webs wraps this link.
     */
    String html;
    /**
     * This is kept as a field so the exit button in dialogs2 can also dismiss the dialog
     * underneath it.
     */
    TDialog tDialog1;
    TDialog tDialog2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, null);
        // Binds every @BindView field and every @OnClick method to this view.
        unbinder = ButterKnife.bind(this, view);
        // uid is read from preferences here and again in onResume, so a login made after the view
        // was created reaches onResume's requests and fenXiang.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
            uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
            tvSee.setText("查看或编辑个人资料");
            html = MyUrl.fenXiang + uid;
            // The thumbnail, title and description are the same in both branches; only the link
            // passed to UMWeb differs.
            webs = new UMWeb(html);
            webs.setThumb(new UMImage(getContext(), R.mipmap.login));
            webs.setTitle("我在玩“真我心理”，特准！带你赚点小钱！");
            webs.setDescription("我刚通过真我心理测试我的另一半是不是相合，据说性格相合才能白头偕老，如果你也去测试我就能赚5元，赠人玫瑰手有余香！");
        } else {
            // Without a uid, the avatar shows the default drawable cropped to a circle, and tvSee
            // gets black text; the logged-in branch leaves the avatar for userInformation to load.
            RequestOptions options = new RequestOptions();
            options.transform(new CircleCrop());
            Glide.with(getActivity()).load(R.mipmap.login).apply(options).into(ivUserIcon);
            tvSee.setText("点击登录");
            tvSee.setTextColor(Color.BLACK);
            html = MyUrl.fenXiang;
            webs = new UMWeb(html);
            webs.setThumb(new UMImage(getContext(), R.mipmap.login));
            webs.setTitle("我在玩“真我心理”，特准！带你赚点小钱！");
            webs.setDescription("我刚通过真我心理测试我的另一半是不是相合，据说性格相合才能白头偕老，如果你也去测试我就能赚5元，赠人玫瑰手有余香！");
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the unbinder throws if it is unbound a second time.
        unbinder.unbind();
    }

    /**
     * Handles all seven bound rows. Five rows share one gate: a false isFirst shows dialogs, an
     * empty stored uid opens LoginPhoneActivity, and otherwise the row's own screen opens.
     * rl_invite checks only isFirst, and rl_xieyi opens the agreement with no check at all.
     */
    @OnClick({R.id.ll_bianji, R.id.rl_like_me, R.id.rl_orange, R.id.rl_invite, R.id.rl_set, R.id.rl_tequan, R.id.rl_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bianji://我的资料
                // SharedPreferenceUtil is read on every tap rather than cached, so an accept in
                // dialogs or a new login takes effect on the very next tap.
                if (!SharedPreferenceUtil.getBooleanData("isFirst")) {
                    dialogs();
                } else {
                    if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
                        startActivity(new Intent(getContext(), LoginPhoneActivity.class));
                    } else {
                        Intent intent = new Intent(getContext(), MyDataActivity.class);
                        Bundle bundle = new Bundle();
                        // Passes the like count exactly as tvLikeNum shows it. That is the value
                        // from the last userInformation reply, or the layout's initial text if no
                        // reply has arrived yet.
                        bundle.putString("likeNum", tvLikeNum.getText().toString());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_like_me://喜欢我的
                if (!SharedPreferenceUtil.getBooleanData("isFirst")) {
                    dialogs();
                } else {
                    if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
                        startActivity(new Intent(getContext(), LoginPhoneActivity.class));
                    } else {
                        startActivity(new Intent(getContext(), LikeMeActicity.class));
                    }
                }
                break;
            case R.id.rl_orange://我的橙子
                if (!SharedPreferenceUtil.getBooleanData("isFirst")) {
                    dialogs();
                } else {
                    if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
                        startActivity(new Intent(getContext(), LoginPhoneActivity.class));
                    } else {
                        startActivity(new Intent(getContext(), MyOrangeActivity.class));
                    }
                }
                break;
            case R.id.rl_invite://邀请好友
                if (!SharedPreferenceUtil.getBooleanData("isFirst")) {
                    dialogs();
                } else {
                    // Opens a full-width bottom sheet of share targets. No uid is checked here, so
                    // a user with no uid shares the link that was built without one.
                    new TDialog.Builder(getFragmentManager())
                            .setLayoutRes(R.layout.share_my_bottom_dialog)
                            //可设置dialog的宽度
                            .setScreenWidthAspect(getActivity(), 1.0f)
                            //设置dialog的位置
                            .setGravity(Gravity.BOTTOM)
                            .setDimAmount(0.6f) // 设置灰度值 传float值，值越低越亮，1-0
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
                                            // shareType is set before share() so that a later
                                            // onResult, through fenXiang, reports the matching
                                            // stat. WEIXIN_CIRCLE sets 2, and every other platform
                                            // sets 1.
                                            shareType = 1;
                                            // webs was built in onCreateView, so the shared link
                                            // carries the uid as it was read at that time.
                                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(webs).withText("hello").setCallback(shareListener).share();
                                            tDialog.dismiss();
                                            break;
                                        case R.id.ll_pengyouquan:
                                            shareType = 2;
                                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(webs).withText("hello").setCallback(shareListener).share();
                                            tDialog.dismiss();
                                            break;
                                        case R.id.ll_qq:
                                            shareType = 1;
                                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).withMedia(webs).withText("我的分享").setCallback(shareListener).share();
                                            tDialog.dismiss();
                                            break;
                                        case R.id.ll_kongjian:
                                            shareType = 1;
                                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE).withMedia(webs).withText("我的分享").setCallback(shareListener).share();
                                            tDialog.dismiss();
                                            break;
                                        case R.id.ll_weibo:
                                            shareType = 1;
                                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.SINA).withMedia(webs).withText("我的分享").setCallback(shareListener).share();
                                            tDialog.dismiss();
                                            break;

                                    }
                                }
                            })
                            .create()
                            .show();
                }
                break;
            case R.id.rl_set://设置
                if (!SharedPreferenceUtil.getBooleanData("isFirst")) {
                    dialogs();
                } else {
                    if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
                        startActivity(new Intent(getContext(), LoginPhoneActivity.class));
                    } else {
                        startActivity(new Intent(getContext(), SettingActivity.class));
                    }
                }
                break;
            case R.id.rl_tequan://特权指南
                if (!SharedPreferenceUtil.getBooleanData("isFirst")) {
                    dialogs();
                } else {
                    if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
                        startActivity(new Intent(getContext(), LoginPhoneActivity.class));
                    } else {
                        startActivity(new Intent(getContext(), TeQuanActivity.class));
                    }
                }
                break;
            case R.id.rl_xieyi://用户协议
                startActivity(new Intent(getContext(), AgreementActivity.class));
                break;
        }
    }

    /**
     * Receives the outcome of each ShareAction started from the invite sheet. Only onResult
     * reports anything to the server, and only when a uid is stored at that moment; the other
     * three callbacks just toast.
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
            // Preferences are checked again here because the tap that started the share did not
            // require a uid.
            if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
                fenXiang();
            }
            Toast.makeText(getContext(), "分享成功了", Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // If the throwable's message is null, string concatenation turns it into the text null
            // in the toast.
            Toast.makeText(getContext(), "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getContext(), "取消了", Toast.LENGTH_LONG).show();

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so the share SDK receives what platform apps
        // return to this fragment.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 查询用户信息
     *
     * @param userId
     */
    public void userInformation(final String userId) {
        // The request body is a map of mapping, which names the server action, and userId.
        // MyOkHttpUtils.stringToAscii turns the map into one string, which is sent as the only
        // form field, ciphertext; all three request methods build their body this way.
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "userInformation");
        map.put("userId", userId);
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        // Posts to MyUrl.url. The three request methods in this class use the same endpoint and
        // differ only in the mapping and the extra fields they send.
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "查询用户信息成功" + response.body());
                userInformationBean = new Gson().fromJson(response.body(), UserInformationBean.class);
                // A code of "1" is treated as success; any other code leaves the views and the
                // cached name and avatar unchanged.
                if (userInformationBean.getCode().equals("1")) {
                    // Returns when the fragment has no context, before Glide.with(getActivity())
                    // and the preference writes run.
                    if (getContext() == null) {
                        return;
                    }
                    RequestOptions options = new RequestOptions();
                    options.transform(new CircleCrop());
                    Glide.with(getActivity()).load(userInformationBean.getInfo().getHeadPic()).apply(options).into(ivUserIcon);
                    // Appending "" makes the count a String; passing a bare int to setText would
                    // be read as a string resource id.
                    tvLikeNum.setText(userInformationBean.getInfo().getLikeMe() + "");
                    tvNickname.setText(userInformationBean.getInfo().getNickName());
                    // Stores the nickname and avatar URL under the keys userName and userHeadImg
                    // through SharedPreferencesUtils.
                    SharedPreferencesUtils.setParam(getContext(), "userName", userInformationBean.getInfo().getNickName());
                    SharedPreferencesUtils.setParam(getContext(), "userHeadImg", userInformationBean.getInfo().getHeadPic());
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "查询用户信息失败" + response.body());
                // The toast uses the application context, so it does not depend on the fragment
                // being attached.
                Toast.makeText(MyAppliaction.mContext, "网络连接异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * 上报分享任务
     */
    public void fenXiang() {
        // stat starts as FX, so shareType 0 and 1 both send FX and only 2 sends FX1. For example,
        // a QQ share sets 1 and sends FX, while a WEIXIN_CIRCLE share sets 2 and sends FX1.
        String stat = "FX";
        switch (shareType) {
            case 0:
                break;
            case 1:
                stat = "FX";
                break;
            case 2:
                stat = "FX1";
                break;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "upMission");
        // Sends the uid field, not a fresh preference read. The field holds the value set by the
        // last onCreateView or onResume, even though onResult checked preferences just before
        // calling this.
        map.put("userId", uid);
        map.put("stat", stat);
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", response.body() + "");
                upMissionBean = new Gson().fromJson(response.body(), UpMissionBean.class);
                // A credited share adds oranges: the balance row is read again.
                if (upMissionBean.getCode().equals("1")) {
                    // Reloads the balance using the same uid field that was just reported.
                    orangesIndex(uid);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed report is only logged; there is no toast and no retry.
                LogUtils.d("ssssss", response.body() + "");
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the tab, so the views refresh after a login or after coming
        // back from another screen. With no uid, no request is sent and the views keep whatever
        // they showed before.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
            uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
            userInformation(uid);
            orangesIndex(uid);
        }
    }

    /**
     * 查询橙子数量
     */
    public void orangesIndex(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "orangesIndex");
        map.put("userId", userId);
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "查询橙子成功" + response.body());
                OrangesIndexBean orangesIndexBean = new Gson().fromJson(response.body(), OrangesIndexBean.class);
                // Both a success code and an attached context are needed before tvOrangeNum is
                // written. The "" conversion keeps the total from being read as a resource id.
                if (orangesIndexBean.getCode().equals("1") && getContext() != null) {
                    tvOrangeNum.setText(orangesIndexBean.getInfo().getTotal() + "");
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "查询橙子失败" + response.body());
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * The override has an empty body and does not call super, so permission results delivered to
     * this fragment are not acted on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    //未同意隐私政策时弹窗
    public void dialogs() {

        // The dialog cannot be closed by tapping outside it, so it closes only through its
        // buttons. tv_tongyi saves isFirst and dismisses, tv_xieyi opens AgreementActivity and
        // leaves the dialog open, and tv_butongyi stacks dialogs2 on top. tDialog1 is reassigned
        // on each call.
        tDialog1 = new TDialog.Builder(getFragmentManager())
                .setLayoutRes(R.layout.zhengce_dialog)
                .setCancelableOutside(false)//点击外部不取消
                .setScreenWidthAspect(getActivity(), 0.9f) //可设置dialog的宽度
                .setDimAmount(0.6f)     //设置灰度值 传float值，值越低越亮，1-0
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                    }
                })
                .addOnClickListener(R.id.tv_xieyi, R.id.tv_tongyi, R.id.tv_butongyi)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_xieyi:
                                startActivity(new Intent(getActivity(), AgreementActivity.class));
                                break;
                            case R.id.tv_tongyi:
                                // The flag is saved before the dialog is dismissed, and every
                                // gated row reads it on each tap, so the gate lifts at once.
                                SharedPreferenceUtil.SaveData("isFirst", true);
                                tDialog.dismiss();
                                ;
                                break;
                            case R.id.tv_butongyi:
                                dialogs2();
                                break;
                        }
                    }
                }).create().show();
    }

    //不同意政策后的确认弹窗
    public void dialogs2() {
        // tv_chongxin closes only this dialog, which returns the user to the prompt from dialogs.
        // tv_tuichu closes both dialogs but leaves isFirst unsaved, so the next gated tap shows
        // dialogs again.
        tDialog2 = new TDialog.Builder(getFragmentManager())
                .setLayoutRes(R.layout.zhengce2_dialog)
                .setCancelableOutside(false)//点击外部不取消
                .setScreenWidthAspect(getActivity(), 0.9f) //可设置dialog的宽度
                .setDimAmount(0.6f)     //设置灰度值 传float值，值越低越亮，1-0
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                    }
                })
                .addOnClickListener(R.id.tv_chongxin, R.id.tv_tuichu)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_chongxin:
                                tDialog.dismiss();
                                ;
                                break;
                            case R.id.tv_tuichu:
                                // tDialog1 refers to the dialog created by the most recent dialogs
                                // call, the one this dialog was opened from.
                                tDialog1.dismiss();
                                tDialog.dismiss();
                                break;
                        }
                    }
                }).create().show();
    }
}
