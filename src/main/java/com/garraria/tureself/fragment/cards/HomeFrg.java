/*
 * Drives a swipeable stack of user cards: candidates come from the server, are swiped or tapped
 * away as dislike, like or super-like, and each choice is sent back. Every request puts a
 * "mapping" name and its arguments in a map, passes it through MyOkHttpUtils.stringToAscii and
 * posts it as the ciphertext parameter via OkGoUtils. After each removal the head of mfListBeans
 * becomes opponentId, and with one card left the stack is refetched around it. Paid actions check
 * a count (ciShu), then spend oranges (useOrange) or open a payment sheet whose success replays
 * the action.
 */
package com.garraria.tureself.fragment.cards;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beyondsw.lib.widget.StackCardsView;
import com.google.gson.Gson;
import com.littlejie.circleprogress.CircleProgress;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.activity.home.CheckPicActivity;
import com.garraria.tureself.activity.home.WatingActivity;
import com.garraria.tureself.activity.my.MyDataEditActivity;
import com.garraria.tureself.adapter.ReclCardAdapter;
import com.garraria.tureself.app.MyAppliaction;
import com.garraria.tureself.bean.BaoGuangShiJianBean;
import com.garraria.tureself.bean.CaoZuoBean;
import com.garraria.tureself.bean.CiShuBean;
import com.garraria.tureself.bean.FanHuiLieBiaoBean;
import com.garraria.tureself.bean.HuanCunBean;
import com.garraria.tureself.bean.OrangesIndexBean;
import com.garraria.tureself.bean.QueryHandCheckStateBean;
import com.garraria.tureself.bean.QueryMfInfoBean;
import com.garraria.tureself.bean.UseOrangeBean;
import com.garraria.tureself.bean.ViewDetailsBean;
import com.garraria.tureself.bean.WeiXinZhiFuBean;
import com.garraria.tureself.bean.ZhiFuBaoBean;
import com.garraria.tureself.listener.IBackInterface;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.login.LoginPhoneActivity;
import com.garraria.tureself.utils.CountDownTimer;
import com.garraria.tureself.utils.DateUtils;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as ivUp's touch listener (through mGestureDetector), as the stack view's swipe listener
 * (onCardDismiss, onCardScrolled), and as an IBackInterface. Almost all state lives in fields
 * shared between request callbacks, so the order in which those callbacks run decides what the
 * next action targets.
 */
public class HomeFrg extends Fragment implements View.OnTouchListener, StackCardsView.OnCardSwipedListener, IBackInterface {
    private StackCardsView mCardsView;
    ImageView iv_weixin;
    ImageView iv_zhifubao;
    Button btn_jiesuo;
    private CircleProgress circleProgress2;
    CircleProgress circle_progress;
    TextView tv_time;
    /**
     * Created in queryMfInfo or queryMfInfo3 once cards arrive; every removal path calls it, so
     * those paths depend on a first load having succeeded.
     */
    private CardsAdapter mAdapter;
    /**
     * Card items handed to CardsAdapter. The removal paths read result.size() right after
     * mAdapter.remove(0) and branch on it: 1 means refetch around the last card, more than 1 means
     * advance opponentId, 0 means post a navigation event.
     */
    List<BaseCardItem> result = new ArrayList<BaseCardItem>();
    String uid = "";
    String logs = "";
    String lat = "";
    QueryMfInfoBean queryMfInfoBean;
    /**
     * Beans kept in step with the card stack: index 0 is the top card and supplies opponentId.
     * Each path that removes the top card also removes index 0 here before reading the new head.
     */
    List<QueryMfInfoBean.MfListBean> mfListBeans = new ArrayList<>();
    /**
     * Scratch list used only by queryMfInfo2 to hold the refreshed users minus the kept card
     * before they are reversed into the adapter.
     */
    List<QueryMfInfoBean.MfListBean> getMfListBeans = new ArrayList<>();
    ReclCardAdapter reclCardAdapter;
    ZLoadingDialog dialog;
    /**
     * The last remaining card, saved before queryMfInfo2 so it can be added back on top of the
     * refreshed stack and so its id can be filtered out of the new server list.
     */
    QueryMfInfoBean.MfListBean mfListBean;
    @BindView(R.id.iv_up)
    ImageView ivUp;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_super)
    ImageView ivSuper;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.recl)
    RecyclerView recl;
    @BindView(R.id.iv_baoguang)
    ImageView ivBaoguang;
    @BindView(R.id.rl_2)
    RelativeLayout rl2;
    /**
     * Count-exhausted dialog built by Dialogs() around view11. onCardDismiss dismisses it on every
     * logged-in dismissal, so Dialogs() must have run before a logged-in user swipes.
     */
    AlertDialog alertDialog;
    /**
     * Content view of alertDialog. orangesIndex and ciShu look up tv_residue_num inside it, which
     * is why onResume rebuilds the dialog when this is still null.
     */
    View view11;
    /**
     * Refers to whichever balance label was assigned last, either the one in view11 or the one in
     * baoGuangDialog; useOrange and the payment callbacks write the new total into it.
     */
    TextView tv_residue_num;
    OrangesIndexBean orangesIndexBean;
    /**
     * Taken from the "state" argument; "0" and "1" pick which navigation event is posted and
     * whether queryMfInfo2 ends with the noTest dialog. Other values post nothing.
     */
    String state = "0";
    private Fragment fragment;  //这就是记录传递过来的Fragment

    private String opponentId = "";//需要操作的用户id
    ViewDetailsBean viewDetailsBean;
    /**
     * User type from viewDetails. While empty, ciShu sets ration to 8 on a pending drag and fan()
     * shows the paid undo dialog instead of undoing at once.
     */
    String userVip = "";
    int total = 0;//当前橙子数量
    /**
     * 1 when a super action came from the ivSuper button, 0 when it came from an upward drag. With
     * 1 the count, orange and payment callbacks remove the card themselves; with 0 ciShu leaves
     * the request to onCardDismiss.
     */
    int superPending = 0;
    /**
     * Full exposure period in milliseconds (1800000 ms is 30 minutes); remaining time is divided
     * by it to turn the countdown into a percentage.
     */
    long zong = 1800000;
    /**
     * Remaining exposure milliseconds. It is assigned only in baoGuangChaXun right before Dialogs2
     * and inside Dialogs2, which also creates timer, so a positive value means timer exists.
     */
    long shengYu = 0;
    Unbinder unbinder;
    @BindView(R.id.ll_baoguang1)
    LinearLayout llBaoguang1;
    @BindView(R.id.ll_baoguang2)
    LinearLayout llBaoguang2;
    /**
     * Countdown label in the fragment's own layout, updated on every tick alongside tv_time inside
     * the dialog.
     */
    TextView tvTime2;
    /**
     * Countdown dialog built by Dialogs2 and shown later from the ll_baoguang2 click.
     */
    AlertDialog alertDialog2;
    BaoGuangShiJianBean baoGuangShiJianBean;
    /**
     * Exposure end as parsed in baoGuangChaXun and compared with System.currentTimeMillis().
     */
    long shijian;
    CountDownTimer timer;
    /**
     * Latest undo list from fan(); index 0 is the user targeted by useOrange's "反悔" branch, the
     * payment callbacks and matchOperate's btCode "4" branch.
     */
    List<FanHuiLieBiaoBean.NlListBean> nlListBeans = new ArrayList<>();
    /**
     * -1 until a payment row is tapped in dialogs(); rl_weixin sets 0 and rl_zhifubao sets 1.
     * dialogs() does not reset it, so a choice from an earlier sheet still applies; while -1,
     * btn_jiesuo sends no order.
     */
    int zhifu = -1;
    /**
     * Which action a successful payment replays: 0, 3 or 4, the same value passed as
     * dialogs(type).
     */
    int types = -1;
    /**
     * Oranges to buy, computed in dialogs() as the action's price minus total.
     */
    int buqi;
    /**
     * Amount due, computed in dialogs() at 0.1 per orange short and formatted with two decimals.
     */
    double xuyao;
    /**
     * Set to 1 after a successful btCode "3" operation so Dialogs2 restarts the countdown from the
     * full 1800000 ms instead of the queried remainder.
     */
    int baoGuang = -1;
    WeiXinZhiFuBean weiXinZhiFuBean;
    ZhiFuBaoBean zhiFuBaoBean;

    /**
     * First photo of each candidate, or "" when a user has none, feeding the ReclCardAdapter grid.
     */
    List<String> stringList = new ArrayList<>();
    QueryHandCheckStateBean queryHandCheckStateBean;
    CaoZuoBean caoZuoBean;

    //缓存操作要用的集合
    List<String> uidList = new ArrayList<>();
    /**
     * Queue of operations not yet accepted by the server: entries at the same index in uidList,
     * opponentIdList and operationList form one operation. They are joined for matchOperateHc and
     * persisted in onDestroy.
     */
    List<String> opponentIdList = new ArrayList<>();
    List<String> operationList = new ArrayList<>();
    /**
     * Comma-joined forms of the queue; every element is followed by a comma, so entries "a" and
     * "b" become "a,b,".
     */
    String uidLists = "";
    String opponentIdLists = "";
    String operationLists = "";
    FanHuiLieBiaoBean fanHuiLieBiaoBean;
    /**
     * Set to 1 by the back button so a successful batch upload continues to fan(); fan() resets it
     * to 0 once the undo list loads.
     */
    int fan = 0;
    /**
     * 1 when the fragment started without a stored uid. In that mode cards are only removed
     * locally and right or up drags get SWIPE_DOWN as ration.
     */
    int noLogin = 0;
    UseOrangeBean useOrangeBean;
    CiShuBean ciShuBean;
    int zhuangtai = -1;//操作次数查询返回的状态：2、3弹认证框，4弹完善资料框

    HuanCunBean huanCunBean;//缓存数据提交
    public static int pro;//0未提示橙子不够，1正在提示橙子不够，2提示过橙子不够

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params of the root are not resolved against
        // container.
        View view = inflater.inflate(R.layout.home_frg, null);
        // Binding must come before initData, which uses the bound ivUp, ivBack, ivNext, ivSuper
        // and ivLike; unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        tvTime2 = view.findViewById(R.id.tv_time2);
        mCardsView = view.findViewById(R.id.cards);
        circleProgress2 = view.findViewById(R.id.circle_progress2);
        mCardsView.addOnCardSwipedListener(this);
        dialog = new ZLoadingDialog(getContext());
        Bundle bundle = getArguments();
        // Without arguments state keeps its default "0".
        if (bundle != null) {
            state = bundle.getString("state");
        }
        // The check keeps a re-created view from registering twice; the matching unregister is in
        // onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The host activity must implement IBackInterface, otherwise the fragment fails here with
        // ClassCastException.
        if (getActivity() instanceof IBackInterface) {
            backInterface = (IBackInterface) getActivity();
        } else {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        }
        backInterface.setSelectedFragment(this);
        tiShi();
        logs = SharedPreferenceUtil.getStringData(MyUrl.LON);
        lat = SharedPreferenceUtil.getStringData(MyUrl.LAT);
        // A stored uid means logged in: load personal candidates, reset pro, build the count
        // dialog and query the exposure state. Without one, noLogin is set and candidates are
        // loaded with an empty user id.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
            uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
            queryMfInfo(uid, lat, logs);
            pro = 0;
            Dialogs();
            baoGuangChaXun(uid);
        } else {
            noLogin = 1;
            queryMfInfo3(lat, logs);
        }
        // Runs on both paths and only wires listeners; card data arrives later in the request
        // callbacks.
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes user type and orange balance on every resume. Dialogs() runs first when view11
        // is missing because orangesIndex writes into a label inside view11.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
            uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
            if (view11 == null) {
                Dialogs();
            }
            viewDetails(uid, uid);
            orangesIndex(uid);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
            // timer is created only by Dialogs2, the same path that makes shengYu positive, so
            // cancel() is reached only when a timer exists.
            if (shengYu > 0) {
                timer.cancel();
            }
        }

        // Releases what onCreateView set up: the swipe listener, the EventBus registration and the
        // ButterKnife bindings.
        mCardsView.removeOnCardSwipedListener(this);
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    public void initData() {
        // The detector serves ivUp only, through onTouch; the other buttons use their own
        // listeners below.
        mGestureDetector = new GestureDetector(new simpleGestureListener());
        ivUp.setOnTouchListener(this);
        ivUp.setFocusable(true);
        ivUp.setClickable(true);
        ivUp.setLongClickable(true);

        // Each button plays show_down on press and show_up on release, with fill-after so the end
        // state stays. Work happens only on ACTION_UP, and returning true keeps the rest of the
        // gesture coming to this listener.
        ivBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation shows = AnimationUtils.loadAnimation(getContext(), R.anim.show_down);
                Animation shows2 = AnimationUtils.loadAnimation(getContext(), R.anim.show_up);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ivBack.startAnimation(shows);//开始动画
                        shows.setFillAfter(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        ivBack.startAnimation(shows2);//开始动画
                        shows2.setFillAfter(true);
                        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
                            if (!UtilBox.isFastClick()) {
                                if (UtilBox.isNetworkConnected(getContext())) {
                                    // fan = 1 tells matchOperateHc's success callback to go on to
                                    // fan(). Queued operations are sent first, so the undo list is
                                    // fetched only after the batch is accepted with code "1"; an
                                    // empty queue goes straight to fan().
                                    fan = 1;
                                    if (uidList.size() > 0) {
                                        uidLists = "";
                                        opponentIdLists = "";
                                        operationLists = "";
                                        // Joins the three queues index by index; with uids "a" and
                                        // "b" the result is uidLists "a,b,", and the other two
                                        // lists follow the same pattern.
                                        for (int i = 0; i < uidList.size(); i++) {
                                            uidLists = uidLists + uidList.get(i) + ",";
                                            opponentIdLists = opponentIdLists + opponentIdList.get(i) + ",";
                                            operationLists = operationLists + operationList.get(i) + ",";
                                        }
                                        matchOperateHc(uidLists, opponentIdLists, operationLists);
                                    } else {
                                        fan();
                                    }
                                } else {
                                    Toast.makeText(MyAppliaction.mContext, "网络连接异常", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Intent intent = new Intent(getContext(), LoginPhoneActivity.class);
                            startActivity(intent);
                        }
                        break;
                }
                return true;
            }
        });
        // Dislike button. Logged-in users need a connection; logged-out users can still remove the
        // card, unlike ivSuper and ivLike which send them to login.
        ivNext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation shows = AnimationUtils.loadAnimation(getContext(), R.anim.show_down);
                Animation shows2 = AnimationUtils.loadAnimation(getContext(), R.anim.show_up);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ivNext.startAnimation(shows);//开始动画
                        shows.setFillAfter(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        ivNext.startAnimation(shows2);//开始动画
                        shows2.setFillAfter(true);
                        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
                            if (UtilBox.isNetworkConnected(getContext())) {
                                mCardsView.removeCover(StackCardsView.SWIPE_LEFT);
                            } else {
                                Toast.makeText(MyAppliaction.mContext, "网络连接异常", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            mCardsView.removeCover(StackCardsView.SWIPE_LEFT);
                        }

                        break;
                }
                return true;
            }
        });

        ivSuper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation shows = AnimationUtils.loadAnimation(getContext(), R.anim.show_down);
                Animation shows2 = AnimationUtils.loadAnimation(getContext(), R.anim.show_up);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ivSuper.startAnimation(shows);//开始动画
                        shows.setFillAfter(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        ivSuper.startAnimation(shows2);//开始动画
                        shows2.setFillAfter(true);

                        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
                            if (UtilBox.isNetworkConnected(getContext())) {
                                // superPending and pro are set to 1 before ciShu so its callback
                                // removes the card itself rather than waiting for a drag to
                                // finish.
                                superPending = 1;
                                pro = 1;
                                ciShu("0", uid);
                            } else {
                                Toast.makeText(MyAppliaction.mContext, "网络连接异常", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Intent intent = new Intent(getContext(), LoginPhoneActivity.class);
                            startActivity(intent);
                        }
                        break;
                }
                return true;
            }

        });
        // Like button: the right-direction request is not sent here but in onCardDismiss's
        // SWIPE_RIGHT case.
        ivLike.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation shows = AnimationUtils.loadAnimation(getContext(), R.anim.show_down);
                Animation shows2 = AnimationUtils.loadAnimation(getContext(), R.anim.show_up);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ivLike.startAnimation(shows);//开始动画
                        shows.setFillAfter(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        ivLike.startAnimation(shows2);//开始动画
                        shows2.setFillAfter(true);
                        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
                            if (UtilBox.isNetworkConnected(getContext())) {
                                mCardsView.removeCover(StackCardsView.SWIPE_RIGHT);
                            } else {
                                Toast.makeText(MyAppliaction.mContext, "网络连接异常", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Intent intent = new Intent(getContext(), LoginPhoneActivity.class);
                            startActivity(intent);
                        }

                        break;
                }
                return true;
            }

        });

    }


    /**
     * Hands ivUp's events to mGestureDetector; its return value decides whether the touch is
     * consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public void onCardDismiss(int direction) {
        // 4向上   1向左   2向右
        if (noLogin == 1) {
            // Logged-out mode removes the card locally, sends nothing, and toasts when result is
            // empty.
            mAdapter.remove(0);
            if (result.size() == 0) {
                Toast.makeText(getContext(), "到底了", Toast.LENGTH_SHORT).show();
            }
        } else if (noLogin == 0) {
            // Any dismissal clears pro and closes the count dialog, so the next upward drag can
            // query the count again.
            pro = 0;
            alertDialog.dismiss();
            if (UtilBox.isNetworkConnected(getContext())) {
                // Direction maps to operation and btCode: up "0", left "2", right "1", with the
                // same value passed for both.
                switch (direction) {
                    case StackCardsView.SWIPE_UP:
                        matchOperate(uid, opponentId, "0", "0");
                        break;
                    case StackCardsView.SWIPE_LEFT:
                        matchOperate(uid, opponentId, "2", "2");
                        break;
                    case StackCardsView.SWIPE_RIGHT:
                        matchOperate(uid, opponentId, "1", "1");
                        break;
                }
                // After removal the remaining count decides the next step. Example: three cards,
                // one dismissed; if result.size() then reads 2, index 0 of mfListBeans is removed
                // and opponentId becomes the new head. At 1 the last bean is saved to mfListBean
                // and queryMfInfo2 refetches; at 0 "noTestRader" or "radar" is posted by state.
                mAdapter.remove(0);
                LogUtils.d("ssssss", "result" + result.size());
                if (result.size() == 1) {
                    mfListBeans.remove(0);
                    LogUtils.d("ssssss", "mfListBeans" + mfListBeans.size());
                    mfListBean = mfListBeans.get(0);
                    queryMfInfo2(uid, lat, logs);
                } else if (result.size() > 1) {
                    mfListBeans.remove(0);
                    LogUtils.d("ssssss", "mfListBeans" + mfListBeans.size());
                    opponentId = mfListBeans.get(0).getUser_id();
                    LogUtils.d("ssssss", "opponentId" + opponentId);
                } else if (result.size() == 0) {
                    if (state.equals("0")) {
                        EventBus.getDefault().post(new Message1("noTestRader"));
                    } else if (state.equals("1")) {
                        EventBus.getDefault().post(new Message1("radar"));
                    }
                }
            } else {
                // 没有网络时先缓存操作
                uidList.add(uid);
                // The current uid and opponent are queued and sent later by matchOperateHc; the
                // operation code is added per direction below.
                opponentIdList.add(opponentId);
                switch (direction) {
                    case StackCardsView.SWIPE_LEFT:
                        operationList.add("2");
                        break;
                    case StackCardsView.SWIPE_RIGHT:
                        operationList.add("1");
                        break;
                }
                // Same bookkeeping as the online branch, except the last-card case starts no
                // refetch and does not update mfListBean.
                mAdapter.remove(0);
                if (result.size() == 1) {
                    mfListBeans.remove(0);
                } else if (result.size() > 1) {
                    mfListBeans.remove(0);
                    opponentId = mfListBeans.get(0).getUser_id();

                } else if (result.size() == 0) {
                    if (state.equals("0")) {
                        EventBus.getDefault().post(new Message1("noTestRader"));
                    } else if (state.equals("1")) {
                        EventBus.getDefault().post(new Message1("radar"));
                    }
                }
            }
        }

    }

    @Override
    public void onCardScrolled(View view, float progress, int direction) {
        // progress 0 1
        Object object = view.getTag();
        if (object instanceof ImageCardItem.ViewHolder) {
            ImageCardItem.ViewHolder viewHolder = (ImageCardItem.ViewHolder) object;
            if (progress > 0) {
                switch (direction) {
                    case StackCardsView.SWIPE_LEFT:
                        // 左
                        viewHolder.left.setAlpha(progress);
                        viewHolder.right.setAlpha(0);
                        viewHolder.up.setAlpha(0);
                        // ration on the stack view is set per direction here and in ciShu; a left
                        // drag always gets SWIPE_LEFT.
                        mCardsView.ration = StackCardsView.SWIPE_LEFT;
                        break;
                    case StackCardsView.SWIPE_RIGHT:
                        // 右
                        viewHolder.right.setAlpha(progress);
                        viewHolder.left.setAlpha(0);
                        viewHolder.up.setAlpha(0);
                        // Logged-out users get SWIPE_DOWN for a right drag, logged-in users
                        // SWIPE_RIGHT.
                        if (noLogin == 1) {
                            mCardsView.ration = StackCardsView.SWIPE_DOWN;
                        } else if (noLogin == 0) {
                            mCardsView.ration = StackCardsView.SWIPE_RIGHT;
                        }

                        break;
                    case StackCardsView.SWIPE_UP:
                        // 上 super
                        viewHolder.up.setAlpha(progress);
                        viewHolder.left.setAlpha(0);
                        viewHolder.right.setAlpha(0);
                        // An up drag by a logged-in user gates on the count; superPending 0 marks
                        // the drag path. Crossing progress 0.35 with pro 0 sends one ciShu request
                        // and sets pro to 1 so later scroll events skip it. pro 2, progress at or
                        // below 0.35, or no connection give ration 8. Example: progress 0.2 gives
                        // 8; 0.4 with pro 0 calls ciShu once.
                        if (noLogin == 1) {
                            mCardsView.ration = StackCardsView.SWIPE_DOWN;
                        } else if (noLogin == 0) {

                            if (UtilBox.isNetworkConnected(getContext())) {
                                superPending = 0;
                                if ((progress) > 0.35) {
                                    if (pro == 0) {
                                        pro = 1;
                                        ciShu("0", uid);
                                    } else if (pro == 2) {
                                        mCardsView.ration = 8;
                                    }
                                } else {
                                    mCardsView.ration = 8;
                                }

                            } else {
                                mCardsView.ration = 8;
                            }
                        }
                        break;
                    case StackCardsView.SWIPE_DOWN:
                        // 下
                        mCardsView.ration = StackCardsView.SWIPE_DOWN;
                        break;
                }
            } else {
                // Back at progress 0 all overlays hide and pro resets, so the next up drag may
                // query again.
                viewHolder.left.setAlpha(0);
                viewHolder.right.setAlpha(0);
                viewHolder.up.setAlpha(0);
                pro = 0;
            }
        }
    }

    /**
     * Initial load for a logged-in user behind the shared ZLoadingDialog, which closes on any
     * response. An empty list with code "1" posts "no_test_shouYe" or "shouYe" by state; otherwise
     * the users are appended and cards built.
     */
    public void queryMfInfo(String user_id, String lat, String log) {
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#FFE74A"))//颜色
                .setHintText("数据加载中...")
                .setCanceledOnTouchOutside(false)
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色
                .show();
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "queryMfInfo");
        map.put("user_id", user_id);
        map.put("lat", lat);
        map.put("log", log);
        String data = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", data);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "获取匹配好友信息成功" + response.body());
                queryMfInfoBean = new Gson().fromJson(response.body(), QueryMfInfoBean.class);
                // Any code other than "1" skips card building but still closes the loader below.
                if (queryMfInfoBean.getCode().equals("1")) {
                    if (queryMfInfoBean.getMfList().size() == 0) {
                        if (state.equals("0")) {
                            EventBus.getDefault().post(new Message1("no_test_shouYe"));
                        } else if (state.equals("1")) {
                            EventBus.getDefault().post(new Message1("shouYe"));
                        }
                    } else {
                        // Appends rather than replaces, and the card loop below walks all of
                        // mfListBeans, so beans already present also get cards.
                        for (int i = 0; i < queryMfInfoBean.getMfList().size(); i++) {
                            mfListBeans.add(queryMfInfoBean.getMfList().get(i));
                        }
                        // The first returned user is the top card and the first operation target.
                        opponentId = queryMfInfoBean.getMfList().get(0).getUser_id();
                        LogUtils.d("ssssss", "opponentId==" + opponentId);
                        for (int i = 0; i < mfListBeans.size(); i++) {
                            ImageCardItem imageCardItem = new ImageCardItem(getActivity(), mfListBeans.get(i));
                            imageCardItem.dismissDir = StackCardsView.SWIPE_ALL; // 上下左右都可滑出
                            imageCardItem.fastDismissAllowed = false;  // 快速滑动，根据你的习惯设置,建议false
                            result.add(imageCardItem);
                            // Each bean adds one photo slot, the first of getYhtp() or "" when
                            // that list is empty, so stringList keeps one entry per bean.
                            if (mfListBeans.get(i).getYhtp().size() == 0) {
                                stringList.add("");
                            } else {
                                stringList.add(mfListBeans.get(i).getYhtp().get(0));
                            }
                        }
                        mAdapter = new CardsAdapter(getContext(), result);
                        mCardsView.setAdapter(mAdapter);
                        // The photo strip is a six-column grid.
                        recl.setLayoutManager(new GridLayoutManager(getContext(), 6));
                        reclCardAdapter = new ReclCardAdapter(getContext(), stringList);
                        recl.setAdapter(reclCardAdapter);

                    }
                }
                dialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "获取匹配好友信息失败" + response.body());
                dialog.dismiss();
                Toast.makeText(MyAppliaction.mContext, "网络连接异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * Logged-out variant: same request with an empty user_id and the same card building, but an
     * empty list posts no event.
     */
    public void queryMfInfo3(String lat, String log) {
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#FFE74A"))//颜色
                .setHintText("数据加载中...")
                .setCanceledOnTouchOutside(false)
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色
                .show();
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "queryMfInfo");
        map.put("user_id", "");
        map.put("lat", lat);
        map.put("log", log);
        String data = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", data);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "获取匹配好友信息成功" + response.body());
                queryMfInfoBean = new Gson().fromJson(response.body(), QueryMfInfoBean.class);
                if (queryMfInfoBean.getCode().equals("1")) {
                    // An empty list leaves the stack without an adapter; the existing comment
                    // marks it as no matching users.
                    if (queryMfInfoBean.getMfList().size() == 0) {
                        //没有满足条件的好友
                    } else {
                        for (int i = 0; i < queryMfInfoBean.getMfList().size(); i++) {
                            mfListBeans.add(queryMfInfoBean.getMfList().get(i));
                        }
                        opponentId = queryMfInfoBean.getMfList().get(0).getUser_id();
                        LogUtils.d("ssssss", "opponentId==" + opponentId);
                        for (int i = 0; i < mfListBeans.size(); i++) {
                            ImageCardItem imageCardItem = new ImageCardItem(getActivity(), mfListBeans.get(i));
                            imageCardItem.dismissDir = StackCardsView.SWIPE_ALL; // 上下左右都可滑出
                            imageCardItem.fastDismissAllowed = false;  // 快速滑动，根据你的习惯设置,建议false
                            result.add(imageCardItem);
                            if (mfListBeans.get(i).getYhtp().size() == 0) {
                                stringList.add("");
                            } else {
                                stringList.add(mfListBeans.get(i).getYhtp().get(0));
                            }
                        }
                        mAdapter = new CardsAdapter(getContext(), result);
                        mCardsView.setAdapter(mAdapter);
                        recl.setLayoutManager(new GridLayoutManager(getContext(), 6));
                        reclCardAdapter = new ReclCardAdapter(getContext(), stringList);
                        recl.setAdapter(reclCardAdapter);

                    }
                }
                dialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "获取匹配好友信息失败" + response.body());
                dialog.dismiss();
                Toast.makeText(MyAppliaction.mContext, "网络连接异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * Refetch used when one card is left; mfListBean must already hold that card. The loader shows
     * at once and the request runs 1500 ms later through a Handler on the calling thread's looper.
     */
    public void queryMfInfo2(String user_id, String lat, String log) {
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#FFE74A"))//颜色
                .setHintText("数据加载中...")
                .setCanceledOnTouchOutside(false)
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色
                .show();
        // 延迟1.5秒后再请求
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("mapping", "queryMfInfo");
                map.put("user_id", user_id);
                map.put("lat", lat);
                map.put("log", log);
                String strs = MyOkHttpUtils.stringToAscii(map);
                HttpParams params = new HttpParams();
                params.put("ciphertext", strs);
                OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.d("ssssss", "获取匹配好友信息成功" + response.body());
                        QueryMfInfoBean queryMfInfoBean2 = new Gson().fromJson(response.body(), QueryMfInfoBean.class);
                        if (queryMfInfoBean2.getCode().equals("1")) {
                            // Lists are cleared only on code "1"; any other code keeps the
                            // previous state and just closes the loader.
                            result.clear();
                            mfListBeans.clear();
                            stringList.clear();
                            getMfListBeans.clear();

                            // Users with mfListBean's id are kept out of the new cards;
                            // stringList, however, takes the photo of every returned user,
                            // including the kept one.
                            for (int i = 0; i < queryMfInfoBean2.getMfList().size(); i++) {
                                if (!mfListBean.getUser_id().equals(queryMfInfoBean2.getMfList().get(i).getUser_id())) {
                                    getMfListBeans.add(queryMfInfoBean2.getMfList().get(i));
                                }
                                if (queryMfInfoBean2.getMfList().get(i).getYhtp().size() == 0) {
                                    stringList.add("");
                                } else {
                                    stringList.add(queryMfInfoBean2.getMfList().get(i).getYhtp().get(0));
                                }
                            }
                            // Cards are added in reverse server order with the kept card added
                            // last, while mfListBeans holds the kept card first followed by server
                            // order. Example: server [A, B, C], kept B: cards added C, A, then B;
                            // mfListBeans becomes [B, A, C].
                            Collections.reverse(getMfListBeans);
                            for (int i = 0; i < getMfListBeans.size(); i++) {
                                ImageCardItem imageCardItem = new ImageCardItem(getActivity(), getMfListBeans.get(i));
                                imageCardItem.dismissDir = StackCardsView.SWIPE_ALL;
                                imageCardItem.fastDismissAllowed = false;
                                mAdapter.add(imageCardItem);
                                mAdapter.insert();
                            }
                            reclCardAdapter.notifyDataSetChanged();
                            ImageCardItem imageCardItem = new ImageCardItem(getActivity(), mfListBean);
                            imageCardItem.dismissDir = StackCardsView.SWIPE_ALL;
                            imageCardItem.fastDismissAllowed = false;
                            mAdapter.add(imageCardItem);
                            mAdapter.insert();
                            mAdapter.notifyDataSetChanged();
                            LogUtils.d("ssssss", "mfListBeans" + mfListBeans.size());
                            for (int i = 0; i < queryMfInfoBean2.getMfList().size(); i++) {
                                if (!mfListBean.getUser_id().equals(queryMfInfoBean2.getMfList().get(i).getUser_id())) {
                                    mfListBeans.add(queryMfInfoBean2.getMfList().get(i));
                                }
                            }
                            mfListBeans.add(0, mfListBean);

                            for (int i = 0; i < mfListBeans.size(); i++) {
                                Log.d("zzzzzzzzzzzz", "mfListBean.getUser_id()----" + mfListBeans.get(i).getUser_id());
                                Log.d("zzzzzzzzzzzz", " mfListBeans.get(i).getNickname()----" + mfListBeans.get(i).getNickname());
                            }
                            // The kept card stays the operation target; with state "0" the noTest
                            // dialog follows.
                            opponentId = mfListBean.getUser_id();
                            Log.d("zzzzzzzzzzzz", "opponentId------" + mfListBean.getUser_id());
                            Log.d("zzzzzzzzzzzz", "getNickname------" + mfListBean.getNickname());
                            if (state.equals("0")) {
                                noTest();
                            }
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtils.d("ssssss", "获取匹配好友信息失败" + response.body());
                        dialog.dismiss();
                        Toast.makeText(MyAppliaction.mContext, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onUploadProgress(Progress progress) {

                    }
                });

            }
        }, 1500);

    }

    /**
     * Sends one match operation for opponentId. On success btCode picks the handling: 0 to 2 only
     * parse into caoZuoBean, 3 re-queries the exposure time when the code is "1", and 4 turns the
     * first undo-list user into the top card.
     */
    public void matchOperate(String uid, String opponentId, String operation, String btCode) {
        Log.d("zzzzzzzzz", "匹配操作的用户id" + opponentId);
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "matchOperate");
        map.put("uid", uid);
        map.put("opponentId", opponentId);
        map.put("operation", operation);
        map.put("btCode", btCode);
        String data = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", data);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("sssssss", "操作成功" + response.body());
                // The switch keys on btCode, not operation; every caller in this class passes the
                // same value for both.
                switch (btCode) {
                    case "0":
                        caoZuoBean = new Gson().fromJson(response.body(), CaoZuoBean.class);
                        caoZuoBean.getCode().equals("1");
                        break;
                    case "1":
                        caoZuoBean = new Gson().fromJson(response.body(), CaoZuoBean.class);
                        caoZuoBean.getCode().equals("1");
                        break;
                    case "2":
                        caoZuoBean = new Gson().fromJson(response.body(), CaoZuoBean.class);
                        caoZuoBean.getCode().equals("1");
                        break;
                    case "3":
                        caoZuoBean = new Gson().fromJson(response.body(), CaoZuoBean.class);
                        // baoGuang is set before baoGuangChaXun so Dialogs2 starts the countdown
                        // from the full 1800000 ms.
                        if (caoZuoBean.getCode().equals("1")) {
                            baoGuang = 1;
                            baoGuangChaXun(uid);
                        }
                        break;
                    case "4": {
                        //反悔：把反悔列表中的第一个人重新放到卡片最上面
                        QueryMfInfoBean.MfListBean mfBean = new QueryMfInfoBean.MfListBean();
                        // Copies each field of nlListBeans.get(0) into a fresh MfListBean, with
                        // Lastlogin turned into a string, then adds its card and puts the bean at
                        // index 0. Every caller sets opponentId to that same user first.
                        mfBean.setUser_status(nlListBeans.get(0).getUser_status());
                        mfBean.setOccupation(nlListBeans.get(0).getOccupation());
                        mfBean.setDistance(nlListBeans.get(0).getDistance());
                        mfBean.setLastlogin("" + nlListBeans.get(0).getLastlogin());
                        mfBean.setSex(nlListBeans.get(0).getSex());
                        mfBean.setBirth(nlListBeans.get(0).getBirth());
                        mfBean.setUser_class(nlListBeans.get(0).getUser_class());
                        mfBean.setPed(nlListBeans.get(0).getPed());
                        mfBean.setUser_id(nlListBeans.get(0).getUser_id());
                        mfBean.setMingcheng(nlListBeans.get(0).getMingcheng());
                        mfBean.setNickname(nlListBeans.get(0).getNickname());
                        mfBean.setId(nlListBeans.get(0).getId());
                        mfBean.setYhtp(nlListBeans.get(0).getYhtp());
                        ImageCardItem imageCardItem = new ImageCardItem(getActivity(), mfBean);
                        imageCardItem.dismissDir = StackCardsView.SWIPE_ALL;
                        imageCardItem.fastDismissAllowed = false;
                        mAdapter.add(imageCardItem);
                        mAdapter.insert();
                        mfListBeans.add(0, mfBean);
                        break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("sssssss", "操作失败" + response.body());
                // 喜欢、不喜欢提交失败时和没有网络时一样先缓存操作
                if (operation.equals("1") || operation.equals("2")) {
                    // Only like ("1") and dislike ("2") failures are queued; the entry uses this
                    // call's uid and opponentId parameters, not the fields' current values.
                    uidList.add(uid);
                    opponentIdList.add(opponentId);
                    operationList.add(operation);
                }
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * iv_up posts the navigation event, iv_baoguang checks the exposure count with operation "3",
     * and ll_baoguang2 reopens the countdown dialog; each needs a stored uid.
     */
    @OnClick({R.id.iv_up, R.id.iv_baoguang, R.id.ll_baoguang2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_up:
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
                    if (state.equals("0")) {
                        EventBus.getDefault().post(new Message1("no_test_shouYe"));
                    } else if (state.equals("1")) {
                        EventBus.getDefault().post(new Message1("shouYe"));
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginPhoneActivity.class));
                }
                break;
            case R.id.iv_baoguang:
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
                    startActivity(new Intent(getContext(), LoginPhoneActivity.class));
                } else {
                    if (!UtilBox.isFastClick()) {
                        if (UtilBox.isNetworkConnected(getContext())) {
                            //操作次数查询
                            ciShu("3", uid);
                        } else {
                            Toast.makeText(MyAppliaction.mContext, "网络连接异常", Toast.LENGTH_SHORT).show();
                        }

                    }
                }

                break;
            case R.id.ll_baoguang2:
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
                    // alertDialog2 comes from Dialogs2, which runs in the same branch of
                    // baoGuangChaXun that makes ll_baoguang2 visible; it is sized to 4/5 of the
                    // window width and half its height.
                    alertDialog2.show();
                    alertDialog2.getWindow().setGravity(Gravity.CENTER);
                    alertDialog2.getWindow().setLayout(UtilBox.getWindowWith(getActivity()) * 4 / 5, UtilBox.getWindowHeight(getActivity()) / 2);
                } else {
                    startActivity(new Intent(getContext(), LoginPhoneActivity.class));
                }

                break;
        }
    }

    /**
     * Vertical fling detector for ivUp: a move over 50 px with vertical speed over 150 px/s
     * counts. Downward flings only log and toast; upward flings post the navigation event or open
     * login.
     */
    private class simpleGestureListener extends GestureDetector.SimpleOnGestureListener {

        final int FLING_MIN_DISTANCE = 50;
        final int FLING_MIN_VELOCITY = 150;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Example: e1 at y 400, e2 at y 300, velocityY -600 fails this test (difference -100)
            // and passes the upward one below.
            if (e2.getY() - e1.getY() > FLING_MIN_DISTANCE && Math.abs(velocityY) > FLING_MIN_VELOCITY) {
                Log.i("MyGesture", "Fling left");
                Toast.makeText(getContext(), "Fling Left", Toast.LENGTH_SHORT).show();
            } else if (e1.getY() - e2.getY() > FLING_MIN_DISTANCE && Math.abs(velocityY) > FLING_MIN_VELOCITY) {
                //上滑
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
                    if (state.equals("0")) {
                        EventBus.getDefault().post(new Message1("no_test_shouYe"));
                    } else if (state.equals("1")) {
                        EventBus.getDefault().post(new Message1("shouYe"));
                    }
                } else {
                    Intent intent = new Intent(getContext(), LoginPhoneActivity.class);
                    startActivity(intent);
                }

            }
            // Returns true for every fling, whether or not it matched.
            return true;
        }
    }

    private GestureDetector mGestureDetector;

    /**
     * Prompt shown after a refetch when state is "0". Its button queries queryHandCheckState;
     * subHcstate "0" opens CheckPicActivity and "1" opens WatingActivity.
     */
    public void noTest() {
        new TDialog.Builder(getFragmentManager()).setLayoutRes(R.layout.no_test_dialog).setWidth(800).setHeight(800).setScreenWidthAspect(MyAppliaction.mContext, 0.8f).setScreenHeightAspect(MyAppliaction.mContext, 0.5f).addOnClickListener(R.id.btn_test).setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                switch (view.getId()) {
                    case R.id.btn_test:
                        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
                            // A fast repeat click sends nothing; the dialog is dismissed below in
                            // either case while any request is still running.
                            if (UtilBox.isFastClick()) {

                            } else {
                                Map<String, String> map = new HashMap<>();
                                map.put("mapping", "queryHandCheckState");
                                map.put("uid", uid);
                                String data = MyOkHttpUtils.stringToAscii(map);
                                HttpParams params = new HttpParams();
                                params.put("ciphertext", data);
                                OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        LogUtils.d("ssssss", "查询手部成功" + response.body());
                                        queryHandCheckStateBean = new Gson().fromJson(response.body(), QueryHandCheckStateBean.class);
                                        if (queryHandCheckStateBean.getCode().equals("1")) {
                                            switch (queryHandCheckStateBean.getSubHcstate()) {
                                                case "0":
                                                    startActivity(new Intent(MyAppliaction.mContext, CheckPicActivity.class));
                                                    break;
                                                case "1":
                                                    startActivity(new Intent(MyAppliaction.mContext, WatingActivity.class));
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
                        tDialog.dismiss();

                        break;
                }
            }
        }).create().show();
    }

    /**
     * Same layout as noTest, but routes on zhuangtai as set by ciShu: 2 opens CheckPicActivity, 3
     * WatingActivity, any other value only closes the dialog.
     */
    public void noTest1() {
        new TDialog.Builder(getFragmentManager()).setLayoutRes(R.layout.no_test_dialog).setWidth(800).setHeight(800).setScreenWidthAspect(getActivity(), 0.8f).setScreenHeightAspect(getActivity(), 0.5f).addOnClickListener(R.id.btn_test).setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                switch (view.getId()) {
                    case R.id.btn_test:
                        switch (zhuangtai) {
                            case 2:
                                startActivity(new Intent(getActivity(), CheckPicActivity.class));
                                break;
                            case 3:
                                startActivity(new Intent(getActivity(), WatingActivity.class));
                                break;

                        }

                        tDialog.dismiss();
                        break;
                }
            }
        }).create().show();
    }

    /**
     * Shown for ciShu code "4"; the button opens MyDataEditActivity only while zhuangtai is 4.
     */
    public void weiWanShan() {
        new TDialog.Builder(getFragmentManager()).setLayoutRes(R.layout.wei_wanshan_dialog).setWidth(800).setHeight(800).setScreenWidthAspect(getActivity(), 0.8f).setScreenHeightAspect(getActivity(), 0.5f).addOnClickListener(R.id.btn_test).setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                switch (view.getId()) {
                    case R.id.btn_test:
                        if (zhuangtai == 4) {
                            startActivity(new Intent(getActivity(), MyDataEditActivity.class));
                        }
                        tDialog.dismiss();
                        break;
                }
            }
        }).create().show();
    }

    /**
     * Notice shown when the undo list returns code "0"; its only button closes it.
     */
    public void fanHui() {
        new TDialog.Builder(getFragmentManager()).setLayoutRes(R.layout.back_dialog).setWidth(800).setHeight(800).setScreenWidthAspect(getContext(), 0.8f).setScreenHeightAspect(getContext(), 0.5f).addOnClickListener(R.id.btn_submit).setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                switch (view.getId()) {
                    case R.id.btn_submit:
                        tDialog.dismiss();
                        break;
                }
            }
        }).create().show();
    }

    public void tiShi() {
        // The tip shows until ll_1 is tapped, which stores "0" under "tanChuang"; after that this
        // check fails and the dialog is skipped.
        if (!SharedPreferenceUtil.getStringData("tanChuang").equals("0")) {
            new TDialog.Builder(getFragmentManager()).setLayoutRes(R.layout.tishi_dialog).setWidth(600).setHeight(800).setScreenWidthAspect(getContext(), 1.0f).setScreenHeightAspect(getContext(), 1.0f).setDimAmount(0.6f).addOnClickListener(R.id.ll_1).setOnViewClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                    switch (view.getId()) {
                        case R.id.ll_1:
                            SharedPreferenceUtil.SaveData("tanChuang", "0");
                            tDialog.dismiss();
                            break;
                    }
                }
            }).create().show();
        }

    }

    /**
     * Stores the passed fragment in fragment; this class registers itself with the host through
     * backInterface, not through this method.
     */
    @Override
    public void setSelectedFragment(Fragment selectedFragment) {
        this.fragment = selectedFragment;
    }

    /**
     * Called with the user's own uid for both ids; on code "1" userVip takes the user type, which
     * ciShu and fan() test for emptiness.
     */
    public void viewDetails(String uid, String myuid) {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "viewDetails");
        map.put("userId", uid);
        map.put("myUserId", myuid);
        String data = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", data);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "查询用户详情成功" + response.body());
                viewDetailsBean = new Gson().fromJson(response.body(), ViewDetailsBean.class);
                if (viewDetailsBean.getCode().equals("1")) {
                    userVip = viewDetailsBean.getInfo().getUserType();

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

    /**
     * Builds, but does not show, the count-exhausted dialog and keeps its view in view11 so the
     * balance label can be updated later. The super button spends 60 oranges via useOrange when
     * total allows, otherwise opens the payment sheet with type 0.
     */
    public void Dialogs() {
        AlertDialog.Builder dailog = new AlertDialog.Builder(getContext(), R.style.loading_dialog_style);
        view11 = View.inflate(getContext(), R.layout.jiesuo_tishi_dialog2, null);
        TextView tv_quxiao = (TextView) view11.findViewById(R.id.tv_quxiao);
        TextView tv_need_num = (TextView) view11.findViewById(R.id.tv_need_num);
        TextView tv_chaoji = (TextView) view11.findViewById(R.id.tv_chaoji);
        dailog.setView(view11);
        alertDialog = dailog.create();
        // Cancel clears both flags so the next drag or button press starts the count check afresh.
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                superPending = 0;
                pro = 0;
                alertDialog.dismiss();
            }
        });
        tv_chaoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pro = 0;
                // Example: total 45 is below 60, so dialogs(0) asks to buy 15 oranges for 1.50.
                if (total < 60) {
                    superPending = 0;
                    alertDialog.dismiss();
                    types = 0;
                    dialogs(0);
                } else {
                    useOrange(uid, "60", "超级喜欢");
                    alertDialog.dismiss();
                }
            }
        });


    }

    /**
     * Shown when ciShu reports no exposure count left. Its local alertDialog hides the field of
     * the same name, and tv_residue_num is pointed at this dialog's label, so later balance
     * updates land here.
     */
    public void baoGuangDialog() {
        AlertDialog.Builder dailog = new AlertDialog.Builder(getContext(), R.style.loading_dialog_style);
        View view = View.inflate(getContext(), R.layout.jiesuo_tishi_dialog3, null);
        TextView tv_quxiao = view.findViewById(R.id.tv_quxiao);
        TextView tv_need_num = view.findViewById(R.id.tv_need_num);
        tv_residue_num = view.findViewById(R.id.tv_residue_num);
        TextView tv_chaoji = view.findViewById(R.id.tv_chaoji_baoguang);
        tv_residue_num.setText(total + "");
        LogUtils.d("ssssss", tv_residue_num.getText().toString() + "tv_residue_num");


        dailog.setView(view);
        AlertDialog alertDialog = dailog.create();
        alertDialog.show();
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.getWindow().setLayout(UtilBox.getWindowWith(getActivity()) * 7 / 10, UtilBox.getWindowHeight(getActivity()) / 5);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        tv_chaoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 80 oranges or more are spent through useOrange; fewer opens the payment sheet
                // with type 3. Example: total 30 gives buqi 50 and xuyao 5.00.
                if (total < 80) {
                    types = 3;
                    dialogs(3);
                    alertDialog.dismiss();
                } else {
                    useOrange(uid, "80", "超级曝光");
                    alertDialog.dismiss();
                }
            }
        });

    }

    /**
     * Builds the exposure countdown, ticking every 1000 ms; each tick updates both time labels and
     * both progress circles, and the finish switches the layout back to ll_baoguang1.
     */
    public void Dialogs2() {
        AlertDialog.Builder dailog = new AlertDialog.Builder(getContext(), R.style.loading_dialog_style);
        View view6 = View.inflate(getContext(), R.layout.baoguang_dialog, null);
        circle_progress = view6.findViewById(R.id.circle_progress);
        tv_time = view6.findViewById(R.id.tv_time);
        Button btn_submit = view6.findViewById(R.id.btn_submit);
        // baoGuang 1 forces the full period; otherwise shengYu from baoGuangChaXun is used.
        if (baoGuang == 1) {
            shengYu = 1800000;
        }
        // Initial circle value is the remaining share in percent, e.g. shengYu 900000 of zong
        // 1800000 gives 50.
        float div = (float) ((shengYu * 1.0) / zong);
        circle_progress.setValue(div * 100);
        timer = new CountDownTimer(shengYu, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Drops whole days and hours, then splits into minutes and seconds; a part under
                // 10 gets a leading zero. Example: 605000 ms gives 10 min 5 s, shown as "10:05".
                long millSeconds = millisUntilFinished % (1000 * 60 * 60 * 24);
                millSeconds = millSeconds % (1000 * 60 * 60);
                long min = millSeconds / (1000 * 60);
                millSeconds = millSeconds % (1000 * 60);
                long second = millSeconds / 1000;
                if (min < 10 && second >= 10) {
                    tv_time.setText("0" + min + ":" + second);
                    tvTime2.setText("0" + min + ":" + second);
                } else if (min >= 10 && second < 10) {
                    tv_time.setText(min + ":0" + second);
                    tvTime2.setText(min + ":0" + second);
                } else if (min < 10 && second < 10) {
                    tv_time.setText("0" + min + ":0" + second);
                    tvTime2.setText("0" + min + ":0" + second);
                } else {
                    tv_time.setText(min + ":" + second);
                    tvTime2.setText(min + ":" + second);
                }
                // Ticks show the elapsed share instead: 100 minus the remaining percent, so
                // 1200000 ms left gives about 33.3.
                float div = (float) ((millisUntilFinished * 1.0) / zong);
                circle_progress.setValue(100 - (div * 100));
                circleProgress2.setValue(100 - (div * 100));


            }

            // Finishing swaps the countdown row for the ll_baoguang1 row, the same state
            // baoGuangChaXun sets for a past end time.
            @Override
            public void onFinish() {
                //交友界面
                llBaoguang1.setVisibility(View.VISIBLE);
                llBaoguang2.setVisibility(View.GONE);
            }
        };
        // The timer starts before the dialog exists; alertDialog2 is only shown later from
        // ll_baoguang2.
        timer.start();
        dailog.setView(view6);
        alertDialog2 = dailog.create();
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog2.dismiss();
            }
        });
    }

    /**
     * Paid undo prompt used when userVip is empty; it shows total as the balance before the
     * choice.
     */
    public void fanHuiDialog() {
        AlertDialog.Builder dailog = new AlertDialog.Builder(getContext(), R.style.loading_dialog_style);
        View view = View.inflate(getContext(), R.layout.jiesuo_tishi_dialog4, null);
        TextView tv_quxiao = view.findViewById(R.id.tv_quxiao);
        TextView tv_need_num = view.findViewById(R.id.tv_need_num);
        TextView tv_residue_num2 = view.findViewById(R.id.tv_residue_num);
        TextView tv_chaoji = view.findViewById(R.id.tv_houhui);
        tv_residue_num2.setText(total + "");
        LogUtils.d("ssssss", tv_residue_num2.getText().toString() + "tv_residue_num");
        dailog.setView(view);
        AlertDialog fanHui = dailog.create();
        fanHui.show();
        fanHui.getWindow().setGravity(Gravity.CENTER);
        fanHui.getWindow().setLayout(UtilBox.getWindowWith(getActivity()) * 7 / 10, UtilBox.getWindowHeight(getActivity()) / 5);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fanHui.dismiss();
            }
        });
        tv_chaoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fewer than 20 opens the payment sheet with type 4, otherwise 20 are spent with
                // remark "反悔". Example: total 12 gives buqi 8 and xuyao 0.80.
                if (total < 20) {
                    fanHui.dismiss();
                    types = 4;
                    dialogs(4);
                } else {
                    fanHui.dismiss();
                    useOrange(uid, "20", "反悔");
                }
            }
        });
    }

    /**
     * Asks getOprationCount whether operation "0" or "3" may run. The loader shows only for "3"
     * but is dismissed on every reply. Code "1" proceeds, "0" opens the matching prompt, and "2",
     * "3", "4" store zhuangtai and open noTest1 or weiWanShan.
     */
    public void ciShu(String operation, String uid) {
        if (operation.equals("3")) {
            dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                    .setLoadingColor(Color.parseColor("#FFE74A"))//颜色
                    .setHintText("数据加载中...")
                    .setCanceledOnTouchOutside(false)
                    .setHintTextSize(16) // 设置字体大小 dp
                    .setHintTextColor(Color.GRAY)  // 设置字体颜色
                    .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                    .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色
                    .show();
        }
        // With a drag pending and an empty user type, ration becomes 8 before the reply arrives.
        if (pro == 1 && (TextUtils.isEmpty(userVip))) {
            mCardsView.ration = 8;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "getOprationCount");
        map.put("operation", operation);
        map.put("uid", uid);
        String data = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", data);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("sssssss", "操作次数查询成功" + response.body());
                ciShuBean = new Gson().fromJson(response.body(), CiShuBean.class);
                if (ciShuBean.getCode().equals("1")) {
                    switch (operation) {
                        case "0":
                            // Button path: the card is operated on and removed here with the same
                            // one/many/none bookkeeping as onCardDismiss, posting "no_test_shouYe"
                            // or "shouYe" when nothing is left.
                            if (superPending == 1) {
                                superPending = 0;
                                pro = 0;

                                matchOperate(uid, opponentId, "0", "0");
                                mAdapter.remove(0);

                                if (result.size() == 1) {
                                    mfListBeans.remove(0);
                                    LogUtils.d("ssssss", "mfListBeans" + mfListBeans.size());
                                    mfListBean = mfListBeans.get(0);
                                    queryMfInfo2(uid, lat, logs);
                                } else if (result.size() > 1) {
                                    mfListBeans.remove(0);
                                    LogUtils.d("ssssss", "mfListBeans" + mfListBeans.size());
                                    opponentId = mfListBeans.get(0).getUser_id();
                                    LogUtils.d("ssssss", "opponentId" + opponentId);
                                } else if (result.size() == 0) {

                                    if (state.equals("0")) {
                                        EventBus.getDefault().post(new Message1("no_test_shouYe"));
                                    } else if (state.equals("1")) {
                                        EventBus.getDefault().post(new Message1("shouYe"));
                                    }

                                }
                                mAdapter.notifyDataSetChanged();

                            } else {
                                // Drag path: no request here; ration becomes 4 and the up case in
                                // onCardDismiss sends operation "0".
                                mCardsView.ration = 4;
                            }
                            break;
                        case "3":
                            // Exposure is an operation on the user's own id, so uid is passed as
                            // both sides.
                            matchOperate(uid, uid, "3", "3");
                            break;
                    }
                } else if (ciShuBean.getCode().equals("0")) {
                    switch (operation) {
                        case "0":
                            // The count dialog opens once per drag: pro moves to 2, after which
                            // onCardScrolled only sets ration 8. The label is refreshed with total
                            // first, and the window is sized to 7/10 by 1/5 of the screen.
                            if (pro == 1) {
                                if (!alertDialog.isShowing()) {
                                    tv_residue_num = view11.findViewById(R.id.tv_residue_num);
                                    tv_residue_num.setText(total + "");
                                    alertDialog.show();
                                    alertDialog.getWindow().setGravity(Gravity.CENTER);
                                    alertDialog.getWindow().setLayout(UtilBox.getWindowWith(getActivity()) * 7 / 10, UtilBox.getWindowHeight(getActivity()) / 5);
                                }
                                pro = 2;
                            }
                            mCardsView.ration = 8;
                            break;
                        case "3":
                            baoGuangDialog();
                            break;
                    }
                } else if (ciShuBean.getCode().equals("2")) {
                    zhuangtai = 2;
                    noTest1();
                } else if (ciShuBean.getCode().equals("3")) {
                    zhuangtai = 3;
                    noTest1();
                } else if (ciShuBean.getCode().equals("4")) {
                    zhuangtai = 4;
                    weiWanShan();
                }
                dialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("sssssss", "操作次数查询失败" + response.body());
                dialog.dismiss();
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * Loads the orange balance into total, which decides whether paid actions spend or go to the
     * payment sheet.
     */
    public void orangesIndex(String uid) {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "orangesIndex");
        map.put("userId", uid);
        String data = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", data);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "查询橘子成功" + response.body());
                orangesIndexBean = new Gson().fromJson(response.body(), OrangesIndexBean.class);
                if (orangesIndexBean.getCode().equals("1")) {
                    total = orangesIndexBean.getInfo().getTotal();
                    // view11 must already exist here; onResume builds it before calling this
                    // method.
                    tv_residue_num = view11.findViewById(R.id.tv_residue_num);
                    tv_residue_num.setText(total + "");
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
     * Spends oranges and, on code 1, carries out the action: "超级喜欢" removes the top card (60),
     * "超级曝光" starts exposure (80), "反悔" undoes onto the first undo-list user (20). The remark
     * selects the branch, so callers must pass these exact literals.
     */
    public void useOrange(String uid, String orangeAmount, String remark) {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "useOrange");
        map.put("uid", uid);
        map.put("orangeAmount", orangeAmount);
        map.put("remark", remark);
        String data = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", data);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("sssssss", "使用橙子成功" + response.body());
                useOrangeBean = new Gson().fromJson(response.body(), UseOrangeBean.class);
                // UseOrangeBean's code is compared as a number, unlike the string codes of the
                // other beans.
                if (useOrangeBean.getCode() == 1) {
                    switch (remark) {
                        case "超级喜欢"://60个橙子
                            // Both branches send operation "0", remove the top card with the usual
                            // bookkeeping and lower total by 60; the superPending branch also
                            // clears the flag first.
                            if (superPending == 1) {
                                superPending = 0;
                                matchOperate(uid, opponentId, "0", "0");
                                mAdapter.remove(0);
                                if (result.size() == 1) {
                                    mfListBeans.remove(0);
                                    LogUtils.d("ssssss", "mfListBeans" + mfListBeans.size());
                                    mfListBean = mfListBeans.get(0);
                                    queryMfInfo2(uid, lat, logs);
                                } else if (result.size() > 1) {
                                    mfListBeans.remove(0);
                                    LogUtils.d("ssssss", "mfListBeans" + mfListBeans.size());
                                    opponentId = mfListBeans.get(0).getUser_id();
                                    LogUtils.d("ssssss", "opponentId" + opponentId);

                                }
                                mAdapter.notifyDataSetChanged();
                                total = total - 60;
                                tv_residue_num.setText(total + "");
                            } else {
                                total = total - 60;
                                tv_residue_num.setText(total + "");
                                matchOperate(uid, opponentId, "0", "0");
                                mAdapter.remove(0);
                                if (result.size() == 1) {
                                    mfListBeans.remove(0);
                                    LogUtils.d("ssssss", "mfListBeans" + mfListBeans.size());
                                    mfListBean = mfListBeans.get(0);
                                    queryMfInfo2(uid, lat, logs);
                                } else if (result.size() > 1) {
                                    mfListBeans.remove(0);
                                    LogUtils.d("ssssss", "mfListBeans" + mfListBeans.size());
                                    opponentId = mfListBeans.get(0).getUser_id();
                                    LogUtils.d("ssssss", "opponentId" + opponentId);
                                } else if (result.size() == 0) {
                                    if (state.equals("0")) {
                                        EventBus.getDefault().post(new Message1("no_test_shouYe"));
                                    } else if (state.equals("1")) {
                                        EventBus.getDefault().post(new Message1("shouYe"));
                                    }
                                }
                                mAdapter.notifyDataSetChanged();

                            }
                            break;
                        case "超级曝光"://80个橙子
                            // total drops by 80 locally before matchOperate, whose success
                            // re-queries the exposure time.
                            total = total - 80;
                            matchOperate(uid, opponentId, "3", "3");
                            break;
                        case "反悔"://20个橙子
                            // The target must be set before matchOperate, whose btCode "4" branch
                            // rebuilds the card from the same nlListBeans entry.
                            opponentId = nlListBeans.get(0).getUser_id();
                            matchOperate(uid, opponentId, "4", "4");
                            total = total - 20;
                            break;
                    }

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
     * Fetches the exposure end, converts it with DateUtils.getCurrentTime and parses it as a long
     * to compare with the current time. A past end shows ll_baoguang1; otherwise shengYu becomes
     * the difference, ll_baoguang2 shows and Dialogs2 builds the countdown.
     */
    public void baoGuangChaXun(String uid) {
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#FFE74A"))//颜色
                .setHintText("数据加载中...")
                .setCanceledOnTouchOutside(false)
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色
                .show();
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "queryExposureTime");
        map.put("uid", uid);
        String data = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", data);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "曝光时间查询成功" + response.body());
                baoGuangShiJianBean = new Gson().fromJson(response.body(), BaoGuangShiJianBean.class);
                // Long.parseLong throws NumberFormatException if the converted text is not a plain
                // number.
                shijian = Long.parseLong(DateUtils.getCurrentTime(baoGuangShiJianBean.getExposureTime()));
                long millisUntilFinished = System.currentTimeMillis();
                // Equal times fall into the countdown branch with shengYu 0. Example: an end
                // 600000 ms ahead gives shengYu 600000 and an initial circle value of about 33.3.
                if (millisUntilFinished > shijian) {
                    //交友界面
                    llBaoguang1.setVisibility(View.VISIBLE);
                    llBaoguang2.setVisibility(View.GONE);
                } else {
                    shengYu = shijian - millisUntilFinished;
                    //倒计时界面
                    llBaoguang1.setVisibility(View.GONE);
                    llBaoguang2.setVisibility(View.VISIBLE);
                    Dialogs2();
                }
                dialog.dismiss();

            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "曝光时间查询失败" + response.body());
                dialog.dismiss();
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * Host activity cast in onCreateView; it receives this fragment through setSelectedFragment.
     */
    private IBackInterface backInterface;

    public boolean onBackPressed() {
        return true;
    }

    /**
     * 收到超级喜欢、喜欢、不喜欢的事件后操作并移除卡片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Message1 message1) {
        // Delivered on the main thread, so adapter and list changes run there. "超级喜欢" and "超级喜欢2"
        // do the same work as ciShu's button path; "喜欢" and "不喜欢" send no request here, that
        // happens in onCardDismiss's right and left cases.
        switch (message1.getStr()) {
            case "超级喜欢":
                superPending = 0;
                matchOperate(uid, opponentId, "0", "0");
                mAdapter.remove(0);
                if (result.size() == 1) {
                    mfListBeans.remove(0);
                    LogUtils.d("ssssss", "mfListBeans" + mfListBeans.size());
                    mfListBean = mfListBeans.get(0);
                    queryMfInfo2(uid, lat, logs);
                } else if (result.size() > 1) {
                    mfListBeans.remove(0);
                    LogUtils.d("ssssss", "mfListBeans" + mfListBeans.size());
                    opponentId = mfListBeans.get(0).getUser_id();
                    LogUtils.d("ssssss", "opponentId" + opponentId);

                } else if (result.size() == 0) {
                    if (state.equals("0")) {
                        EventBus.getDefault().post(new Message1("no_test_shouYe"));
                    } else if (state.equals("1")) {
                        EventBus.getDefault().post(new Message1("shouYe"));
                    }
                }
                mAdapter.notifyDataSetChanged();

                break;
            case "超级喜欢2":
                superPending = 0;
                matchOperate(uid, opponentId, "0", "0");
                mAdapter.remove(0);
                if (result.size() == 1) {
                    mfListBeans.remove(0);
                    LogUtils.d("ssssss", "mfListBeans" + mfListBeans.size());
                    mfListBean = mfListBeans.get(0);
                    queryMfInfo2(uid, lat, logs);
                } else if (result.size() > 1) {
                    mfListBeans.remove(0);
                    LogUtils.d("ssssss", "mfListBeans" + mfListBeans.size());
                    opponentId = mfListBeans.get(0).getUser_id();
                    LogUtils.d("ssssss", "opponentId" + opponentId);
                } else if (result.size() == 0) {
                    if (state.equals("0")) {
                        EventBus.getDefault().post(new Message1("no_test_shouYe"));
                    } else if (state.equals("1")) {
                        EventBus.getDefault().post(new Message1("shouYe"));
                    }
                }
                mAdapter.notifyDataSetChanged();

                break;
            case "喜欢":
                mCardsView.removeCover(StackCardsView.SWIPE_RIGHT);
                break;
            case "不喜欢":
                mCardsView.removeCover(StackCardsView.SWIPE_LEFT);
                break;
        }
    }

    /**
     * Bottom payment sheet for a shortfall. bindView shows the price by type, the balance, its
     * worth at 0.1 each and the amount due; the rows choose zhifu and enable btn_jiesuo, which
     * closes the sheet and calls toolPay.
     */
    public void dialogs(int type) {
        new TDialog.Builder(getFragmentManager()).setLayoutRes(R.layout.jiesuo_bottom_dialog2).setScreenWidthAspect(getActivity(), 1.0f).setGravity(Gravity.BOTTOM).setDimAmount(0.6f).setOnBindViewListener(new OnBindViewListener() {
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

                switch (type) {
                    case 0:
                        tv_all_money.setText("60");
                        // Example type 0 with total 25: xuyao 6 - 2.5 = 3.5 shown as "3.50", buqi
                        // 35. Callers open the sheet only when total is below the price, so both
                        // stay positive.
                        xuyao = 6 - total * 0.1;
                        buqi = 60 - total;
                        break;
                    case 3:
                        tv_all_money.setText("80");
                        xuyao = 8 - total * 0.1;
                        buqi = 80 - total;
                        break;
                    case 4:
                        tv_all_money.setText("20");
                        xuyao = 2 - total * 0.1;
                        buqi = 20 - total;
                        break;
                }

                tv_shengyu.setText(total + "");
                tv_dikou.setText(df.format(total * 0.1));
                tv_xuyao.setText(df.format(xuyao));
            }
        }).addOnClickListener(R.id.iv_close, R.id.btn_jiesuo, R.id.rl_weixin, R.id.rl_zhifubao).setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                switch (view.getId()) {
                    case R.id.iv_close:
                        //关闭
                        tDialog.dismiss();
                        break;
                    // Selecting a row also enables btn_jiesuo; both rows apply the same button
                    // styling.
                    case R.id.rl_weixin:
                        //微信支付
                        zhifu = 0;
                        iv_weixin.setImageResource(R.mipmap.check_true);
                        iv_zhifubao.setImageResource(R.mipmap.check_false);
                        btn_jiesuo.setEnabled(true);
                        btn_jiesuo.setBackgroundResource(R.mipmap.button_chang);
                        btn_jiesuo.setTextColor(Color.BLACK);
                        break;
                    case R.id.rl_zhifubao:
                        //支付宝支付
                        zhifu = 1;
                        iv_weixin.setImageResource(R.mipmap.check_false);
                        iv_zhifubao.setImageResource(R.mipmap.check_true);
                        btn_jiesuo.setBackgroundResource(R.mipmap.button_chang);
                        btn_jiesuo.setTextColor(Color.BLACK);
                        btn_jiesuo.setEnabled(true);

                        break;
                    case R.id.btn_jiesuo:
                        //立即解锁
                        DecimalFormat df = new DecimalFormat("0.00");

                        tDialog.dismiss();
                        // The price uses the same "0.00" format as the sheet and buqi is sent as
                        // the orange count. With zhifu still -1 neither case runs and the sheet
                        // just closes.
                        switch (zhifu) {
                            case 0:
                                toolPay(uid, df.format(xuyao), "wx", "bqcz", buqi + "");
                                break;
                            case 1:
                                toolPay(uid, df.format(xuyao), "zfb", "bqcz", buqi + "");
                                break;
                        }
                        break;
                }
            }
        }).create().show();
    }

    /**
     * Creates a payment order; the only caller passes "bqcz" as payScene. On code "1" the wx
     * reply's msg is re-serialised to JSON for doWXPay, while the zfb msg string goes straight to
     * doAlipay; other codes toast.
     */
    public void toolPay(String userId, String money, String payPlatform, String payScene, String orangeAmount) {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "toolPay");
        map.put("userId", userId);
        map.put("price", money);
        map.put("payTool", payPlatform);
        map.put("payType", payScene);
        map.put("orange", orangeAmount);
        String data = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", data);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "支付成功" + response.body());
                switch (payPlatform) {
                    case "wx":
                        // The reply is parsed into the bean for the platform that was requested,
                        // since the two platforms return different shapes.
                        weiXinZhiFuBean = new Gson().fromJson(response.body(), WeiXinZhiFuBean.class);
                        if (weiXinZhiFuBean.getCode().equals("1")) {
                            String str = new Gson().toJson(weiXinZhiFuBean.getMsg());
                            doWXPay(str);
                        } else {
                            Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case "zfb":
                        zhiFuBaoBean = new Gson().fromJson(response.body(), ZhiFuBaoBean.class);
                        if (zhiFuBaoBean.getCode().equals("1")) {

                            doAlipay(zhiFuBaoBean.getMsg());
                        } else {
                            Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "支付失败" + response.body());
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    /**
     * Runs the WXPay wrapper with the order JSON; WXPay.init must come before doPay on each call.
     */
    private void doWXPay(String payInfo) {
        String wxAppID = MyUrl.AppId;
        WXPay.init(getActivity(), wxAppID);  //要在支付前调用
        WXPay.getInstance().doPay(payInfo, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                // total is set to 0 locally, matching buqi = price - total: the purchase plus the
                // old balance equals the price of the action replayed below from types, with no
                // further useOrange call.
                total = 0;
                tv_residue_num.setText(total + "");
                switch (types) {
                    case 0:
                        if (superPending == 1) {
                            superPending = 0;
                            matchOperate(uid, opponentId, "0", "0");
                            mAdapter.remove(0);
                            if (result.size() == 1) {
                                mfListBeans.remove(0);
                                LogUtils.d("ssssss", "mfListBeans" + mfListBeans.size());
                                mfListBean = mfListBeans.get(0);
                                queryMfInfo2(uid, lat, logs);
                            } else if (result.size() > 1) {
                                mfListBeans.remove(0);
                                LogUtils.d("ssssss", "mfListBeans" + mfListBeans.size());
                                opponentId = mfListBeans.get(0).getUser_id();
                                LogUtils.d("ssssss", "opponentId" + opponentId);

                            } else if (result.size() == 0) {
                                if (state.equals("0")) {
                                    EventBus.getDefault().post(new Message1("no_test_shouYe"));
                                } else if (state.equals("1")) {
                                    EventBus.getDefault().post(new Message1("shouYe"));
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            matchOperate(uid, opponentId, "0", "0");
                            mAdapter.remove(0);
                            if (result.size() == 1) {
                                mfListBeans.remove(0);
                                LogUtils.d("ssssss", "mfListBeans" + mfListBeans.size());
                                mfListBean = mfListBeans.get(0);
                                queryMfInfo2(uid, lat, logs);
                            } else if (result.size() > 1) {
                                mfListBeans.remove(0);
                                LogUtils.d("ssssss", "mfListBeans" + mfListBeans.size());
                                opponentId = mfListBeans.get(0).getUser_id();
                                LogUtils.d("ssssss", "opponentId" + opponentId);
                            } else if (result.size() == 0) {
                                if (state.equals("0")) {
                                    EventBus.getDefault().post(new Message1("no_test_shouYe"));
                                } else if (state.equals("1")) {
                                    EventBus.getDefault().post(new Message1("shouYe"));
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 3:
                        matchOperate(uid, opponentId, "3", "3");
                        break;
                    case 4:
                        opponentId = nlListBeans.get(0).getUser_id();
                        matchOperate(uid, opponentId, "4", "4");
                        break;
                }
                Toast.makeText(getActivity(), "购买成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error_code) {

                // error_code 1 to 3 get their own toasts; any other code shows nothing.
                switch (error_code) {
                    case 1:
                        Toast.makeText(getActivity(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getActivity(), "参数错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(getActivity(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same success handling as doWXPay, replaying the action in types; onDealing covers a pending
     * result and any error_code outside 1 to 3 gets a generic toast.
     */
    private void doAlipay(String payInfo) {
        new Alipay(HomeFrg.this.getActivity(), payInfo, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                total = 0;
                tv_residue_num.setText(total + "");
                switch (types) {
                    case 0:
                        if (superPending == 1) {
                            superPending = 0;
                            matchOperate(uid, opponentId, "0", "0");
                            mAdapter.remove(0);
                            if (result.size() == 1) {
                                mfListBeans.remove(0);
                                LogUtils.d("ssssss", "mfListBeans" + mfListBeans.size());
                                mfListBean = mfListBeans.get(0);
                                queryMfInfo2(uid, lat, logs);
                            } else if (result.size() > 1) {
                                mfListBeans.remove(0);
                                LogUtils.d("ssssss", "mfListBeans" + mfListBeans.size());
                                opponentId = mfListBeans.get(0).getUser_id();
                                LogUtils.d("ssssss", "opponentId" + opponentId);

                            } else if (result.size() == 0) {
                                if (state.equals("0")) {
                                    EventBus.getDefault().post(new Message1("no_test_shouYe"));
                                } else if (state.equals("1")) {
                                    EventBus.getDefault().post(new Message1("shouYe"));
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            matchOperate(uid, opponentId, "0", "0");
                            mAdapter.remove(0);
                            if (result.size() == 1) {
                                mfListBeans.remove(0);
                                LogUtils.d("ssssss", "mfListBeans" + mfListBeans.size());
                                mfListBean = mfListBeans.get(0);
                                queryMfInfo2(uid, lat, logs);
                            } else if (result.size() > 1) {
                                mfListBeans.remove(0);
                                LogUtils.d("ssssss", "mfListBeans" + mfListBeans.size());
                                opponentId = mfListBeans.get(0).getUser_id();
                                LogUtils.d("ssssss", "opponentId" + opponentId);
                            } else if (result.size() == 0) {
                                if (state.equals("0")) {
                                    EventBus.getDefault().post(new Message1("no_test_shouYe"));
                                } else if (state.equals("1")) {
                                    EventBus.getDefault().post(new Message1("shouYe"));
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 3:
                        matchOperate(uid, opponentId, "3", "3");
                        break;
                    case 4:
                        opponentId = nlListBeans.get(0).getUser_id();
                        matchOperate(uid, opponentId, "4", "4");
                        break;
                }
                Toast.makeText(getActivity(), "购买成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onDealing() {
                Toast.makeText(getActivity(), "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error_code) {
                switch (error_code) {
                    case 1:
                        Toast.makeText(getActivity(), "支付失败:支付结果解析错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getActivity(), "支付错误:支付码支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(getActivity(), "支付失败:网络连接错误", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(getActivity(), "支付错误", Toast.LENGTH_SHORT).show();
                        break;
                }

            }

            @Override
            public void onCancel() {
                Toast.makeText(getActivity(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        }).doPay();
    }

    /**
     * Uploads the queued operations as three comma lists. On code "1" the queues, the joined
     * strings and the three persisted keys are blanked, then fan() runs if the back button started
     * the upload; on failure everything stays queued.
     */
    public void matchOperateHc(String uids, String opponentIds, String operations) {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "matchOperateHc");
        map.put("uidList", uids);
        map.put("opponentIdList", opponentIds);
        map.put("operationList", operations);
        String data = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", data);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "缓存数据提交成功" + response.body());
                huanCunBean = new Gson().fromJson(response.body(), HuanCunBean.class);
                if (huanCunBean.getCode().equals("1")) {
                    uidList.clear();
                    operationList.clear();
                    opponentIdList.clear();
                    uidLists = "";
                    opponentIdLists = "";
                    operationLists = "";
                    SharedPreferenceUtil.SaveData("uidList", "");
                    SharedPreferenceUtil.SaveData("opponentIdList", "");
                    SharedPreferenceUtil.SaveData("operationList", "");
                    if (fan == 1) {
                        fan();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "缓存数据提交失败" + response.body());
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }

    @Override
    public void onDestroy() {

        // Persists queued operations under "uidList", "opponentIdList" and "operationList" before
        // the fragment goes; matchOperateHc blanks these keys after a successful upload.
        if (uidList.size() > 0) {
            uidLists = "";
            opponentIdLists = "";
            operationLists = "";
            for (int i = 0; i < uidList.size(); i++) {
                uidLists = uidLists + uidList.get(i) + ",";
                opponentIdLists = opponentIdLists + opponentIdList.get(i) + ",";
                operationLists = operationLists + operationList.get(i) + ",";
            }
            LogUtils.d("zzzzzz", "uidLists" + uidLists);
            LogUtils.d("zzzzzz", "opponentIdLists" + opponentIdLists);
            LogUtils.d("zzzzzz", "operationLists" + operationLists);
            SharedPreferenceUtil.SaveData("uidList", uidLists);
            SharedPreferenceUtil.SaveData("opponentIdList", opponentIdLists);
            SharedPreferenceUtil.SaveData("operationList", operationLists);
        }

        super.onDestroy();

    }

    /**
     * Loads the undo list. Code "1" replaces nlListBeans and clears fan; code "0" shows the fanHui
     * notice, and failures only log.
     */
    public void fan() {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "queryNlList");
        map.put("user_id", uid);
        map.put("lat", lat);
        map.put("log", logs);
        String data = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", data);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "反悔列表成功" + response.body());
                fanHuiLieBiaoBean = new Gson().fromJson(response.body(), FanHuiLieBiaoBean.class);
                if (fanHuiLieBiaoBean.getCode().equals("1")) {
                    fan = 0;
                    nlListBeans.clear();
                    for (int i = 0; i < fanHuiLieBiaoBean.getNlList().size(); i++) {
                        nlListBeans.add(fanHuiLieBiaoBean.getNlList().get(i));
                    }
                    // Users without a type get the paid fanHuiDialog; others undo at once onto the
                    // first list entry with operation "4".
                    if (TextUtils.isEmpty(userVip)) {
                        //弹反悔框
                        fanHuiDialog();
                    } else {
                        //反悔列表第一个人的userid作为操作对象
                        opponentId = nlListBeans.get(0).getUser_id();
                        matchOperate(uid, opponentId, "4", "4");
                    }
                } else if (fanHuiLieBiaoBean.getCode().equals("0")) {
                    fanHui();
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "反悔列表失败" + response.body());
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });

    }
}
