/*
 * Shows the user's head picture, a settings button and a swipe handle, and on each resume sends
 * requests to one server URL. onResume first fetches the profile to draw the picture. Then it
 * either submits locally cached match operations and asks for match candidates only after they
 * succeed, or it asks for candidates at once. When candidates exist, or when the user swipes up or
 * taps the handle, the fragment posts a named EventBus message whose name depends on the state
 * argument, and other screens react to it. Without a stored uid, those gestures open the phone
 * login screen instead.
 */
package com.garraria.tureself.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.activity.my.SettingActivity;
import com.garraria.tureself.app.MyAppliaction;
import com.garraria.tureself.bean.HuanCunBean;
import com.garraria.tureself.bean.QueryMfInfoBean;
import com.garraria.tureself.bean.UserInformationBean;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.login.LoginPhoneActivity;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.Message1;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RadarFrg extends Fragment implements View.OnTouchListener {
    @BindView(R.id.btn_alter)
    Button btnAlter;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_up)
    ImageView ivUp;
    @BindView(R.id.rl_2)
    RelativeLayout rl2;

    Unbinder unbinder;
    /**
     * Read in onCreateView and again in onResume. The tap and fling handlers reread the stored uid
     * instead of using this field.
     */
    String uid = "";
    /**
     * Taken from the fragment arguments under "state", and left empty when there are no arguments.
     * Only "0" and "1" lead to an event being posted. Any other value makes the match result and
     * the swipe-up do nothing.
     */
    String state = "";

    /**
     * The three beans hold the last parsed reply of each request and are replaced on every
     * response.
     */
    QueryMfInfoBean queryMfInfoBean;
    UserInformationBean userInformationBean;
    HuanCunBean huanCunBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        View view = inflater.inflate(R.layout.radar_frg, null);
        unbinder = ButterKnife.bind(this, view);

        uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
        Bundle arguments = getArguments();
        if (arguments != null) {
            state = arguments.getString("state");
        }

        // The detector must exist before the touch listener below can fire, because onTouch
        // forwards every event to it.
        mGestureDetector = new GestureDetector(new simpleGestureListener());
        // ivUp has this touch listener and also a click listener from the binding. When the
        // detector reports an event as unhandled, such as a plain tap, the view's own handling
        // runs and the click reaches onViewClicked. A fling that the detector consumes returns
        // true and stops the click.
        ivUp.setOnTouchListener(this);
        ivUp.setFocusable(true);
        ivUp.setClickable(true);
        ivUp.setLongClickable(true);

        // Fresh animations are loaded on every event. Down plays show_down, move and up play
        // show_up, and only up navigates. Returning true consumes every event, so no click
        // listener on this button would fire.
        btnAlter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Animation show_down = AnimationUtils.loadAnimation(getContext(), R.anim.show_down);
                Animation show_up = AnimationUtils.loadAnimation(getContext(), R.anim.show_up);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnAlter.startAnimation(show_down);
                        // Fill-after is set after the start, and it still keeps the final animated
                        // state on screen until the next animation replaces it.
                        show_down.setFillAfter(true);

                        break;
                    // Every move event restarts show_up, so any drag undoes the pressed animation
                    // before the finger lifts.
                    case MotionEvent.ACTION_MOVE:
                        btnAlter.startAnimation(show_up);
                        show_up.setFillAfter(true);

                        break;
                    case MotionEvent.ACTION_UP:
                        btnAlter.startAnimation(show_up);
                        show_up.setFillAfter(true);

                        // The stored uid is read again here. An empty or missing value sends the
                        // user to login instead of settings.
                        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
                            startActivity(new Intent(getContext(), SettingActivity.class));
                        } else {
                            Intent intent = new Intent(getContext(), LoginPhoneActivity.class);
                            startActivity(intent);
                        }

                        break;
                    // Other actions, cancel included, neither animate nor navigate.
                    default:
                        break;
                }
                return true;
            }

        });

        // Same press animation as the settings button, but nothing happens on release.
        ivImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Animation show_down = AnimationUtils.loadAnimation(getContext(), R.anim.show_down);
                Animation show_up = AnimationUtils.loadAnimation(getContext(), R.anim.show_up);

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ivImg.startAnimation(show_down);
                        show_down.setFillAfter(true);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        ivImg.startAnimation(show_up);
                        show_up.setFillAfter(true);

                        break;
                    case MotionEvent.ACTION_UP:
                        ivImg.startAnimation(show_up);
                        show_up.setFillAfter(true);

                        break;
                    default:
                        break;
                }
                return true;
            }

        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and their listeners. It pairs with the bind in onCreateView, so
        // each new view gets a fresh binding.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The uid is read again on each resume, so a login or logout made on another screen is
        // picked up.
        uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
        userInformation(uid);
        // Pending match operations are stored as three parallel strings. When uidList is non-empty
        // they are submitted first, and the candidate query runs only from that request's success
        // callback, so the server has the cached operations before it answers. Otherwise the query
        // goes out at once.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("uidList"))) {
            matchOperateHc(SharedPreferenceUtil.getStringData("uidList"), SharedPreferenceUtil.getStringData("opponentIdList"), SharedPreferenceUtil.getStringData("operationList"));
        } else {
            queryMfInfo(uid, SharedPreferenceUtil.getStringData(MyUrl.LAT), SharedPreferenceUtil.getStringData(MyUrl.LON));
        }
    }

    /**
     * Sends a userInformation request. On a reply with code "1", it draws the returned head
     * picture as a circle in ivImg.
     */
    public void userInformation(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "userInformation");
        map.put("userId", userId);

        // Each request in this class is built the same way. The map, with "mapping" naming the
        // server operation, is turned into one string and sent as the single ciphertext parameter
        // to MyUrl.url.
        String fanhui = MyOkHttpUtils.stringToAscii(map);

        HttpParams params = new HttpParams();
        params.put("ciphertext", fanhui);

        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "查询用户信息成功" + response.body());
                // A code of "1" is treated as success in all three requests. Other codes are
                // ignored with no message.
                userInformationBean = new Gson().fromJson(response.body(), UserInformationBean.class);
                // The view check skips the load if the fragment's view was gone before the reply
                // arrived. Glide itself is given the application context.
                if (userInformationBean.getCode().equals("1") && getView() != null) {
                    RequestOptions options = new RequestOptions();
                    options.transform(new CircleCrop());

                    Glide.with(MyAppliaction.mContext)
                            .load(userInformationBean.getInfo().getHeadPic())
                            .apply(options)
                            .into(ivImg);

                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "查询用户信息失败" + response.body());
                // Only this request shows a toast on failure. The other two only log.
                Toast.makeText(MyAppliaction.mContext, ".网络连接异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });

    }


    /**
     * Asks for match candidates near the stored position. The longitude is sent under the key
     * "log".
     */
    public void queryMfInfo(final String userId, String lat, String log) {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "queryMfInfo");
        map.put("user_id", userId);
        map.put("lat", lat);
        map.put("log", log);

        String fanhui = MyOkHttpUtils.stringToAscii(map);

        HttpParams params = new HttpParams();
        params.put("ciphertext", fanhui);

        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "获取匹配好友信息成功" + response.body());
                queryMfInfoBean = new Gson().fromJson(response.body(), QueryMfInfoBean.class);
                if (queryMfInfoBean.getCode().equals("1")) {
                    // An empty list posts nothing. With at least one candidate the event name
                    // follows state: for example, state "1" posts test_piPei.
                    if (queryMfInfoBean.getMfList().size() > 0) {

                        switch (state) {
                            case "0":
                                EventBus.getDefault().post(new Message1("no_test_piPei"));

                                break;
                            case "1":
                                EventBus.getDefault().post(new Message1("test_piPei"));
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.d("ssssss", "获取匹配好友信息失败" + response.body());
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });

    }

    /**
     * Submits the cached match operations exactly as stored, without splitting the lists.
     */
    public void matchOperateHc(String uidList, String opponentIdList, String operationList) {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "matchOperateHc");
        map.put("uidList", uidList);
        map.put("opponentIdList", opponentIdList);
        map.put("operationList", operationList);

        String fanhui = MyOkHttpUtils.stringToAscii(map);

        HttpParams params = new HttpParams();
        params.put("ciphertext", fanhui);

        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "缓存数据提交成功" + response.body());
                huanCunBean = new Gson().fromJson(response.body(), HuanCunBean.class);
                if (huanCunBean.getCode().equals("1")) {
                    // Clearing the three keys after the server accepts them keeps the next
                    // onResume from submitting them again. On failure they stay and are sent again
                    // on the next resume.
                    SharedPreferenceUtil.SaveData("uidList", "");
                    SharedPreferenceUtil.SaveData("opponentIdList", "");
                    SharedPreferenceUtil.SaveData("operationList", "");

                    // Uses the uid field read in onResume, then runs the same candidate query that
                    // the direct path would run.
                    queryMfInfo(uid, SharedPreferenceUtil.getStringData(MyUrl.LAT), SharedPreferenceUtil.getStringData(MyUrl.LON));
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

    /**
     * Created in onCreateView and used only by onTouch for ivUp.
     */
    private GestureDetector mGestureDetector;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return mGestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * The thresholds compare raw MotionEvent values: distance in pixels between the first and last
     * event, and velocity in pixels per second. For example, a swipe from y=400 to y=300 at -800
     * px/s moves 100 > 50 upward with 800 > 150, so it counts as an upward fling.
     */
    private class simpleGestureListener extends GestureDetector.SimpleOnGestureListener {
        final int FLING_MIN_DISTANCE = 50, FLING_MIN_VELOCITY = 150;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A downward fling only logs and shows a toast.
            if ((e2.getY() - e1.getY() > FLING_MIN_DISTANCE) && (Math.abs(velocityY) > FLING_MIN_VELOCITY)) {
                Log.i("MyGesture", "Fling left");
                Toast.makeText(getContext(), "Fling Left", Toast.LENGTH_SHORT).show();
            } else if ((e1.getY() - e2.getY() > FLING_MIN_DISTANCE) && (Math.abs(velocityY) > FLING_MIN_VELOCITY)) {

                // An upward fling does the same as tapping ivUp in onViewClicked.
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
            // Each fling is reported as handled, even a short or slow one that matched neither
            // branch, which keeps its release from also becoming a click.
            return true;
        }
    }


    /**
     * Reached through the binding's click listener on ivUp. With a stored uid, state "0" posts
     * no_test_shouYe and "1" posts shouYe. Without a uid, the login screen opens.
     */
    @OnClick({R.id.iv_up})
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
                    Intent intent = new Intent(getContext(), LoginPhoneActivity.class);
                    startActivity(intent);
                }

                break;
        }
    }
}
