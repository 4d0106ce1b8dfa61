/*
 * Builds a home screen whose frame frl_1 shows a child fragment picked by two inputs: EventBus
 * Message1 strings and a server reply carrying an hcstate value. onCreateView binds views,
 * registers for events and builds two index pages, and initView puts the first in frl_1. onResume
 * re-reads the stored uid and, when it is present, sends the query. The reply switches index pages
 * through changeFgt and, for hcstate "0" or "1", posts a further message. Event instead replaces
 * frl_1 outright, and prePosition records the index page changeFgt last showed so that repeating
 * the same position is skipped.
 */
package com.garraria.tureself.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.bean.QueryHandCheckStateBean;
import com.garraria.tureself.fragment.cards.HomeFrg;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.Message1;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HHomeFrg extends Fragment {

    @Nullable
    @Override

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing null rather than container as the parent means the root layout's params are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.hhome_frg,null);
        unbinder= ButterKnife.bind(this,view);
        // EventBus throws when an already registered subscriber registers again, so the check
        // keeps a second onCreateView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);  }
        initView();
        // With no stored uid, the field keeps its earlier value, which starts as null; onResume
        // reads it again before any request is sent.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
            uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
        }

        return view;}

    /**
     * Each handled message replaces everything in frl_1: the index messages bring back the index
     * page of fgtArr that changeFgt switches, the others a new HomeFrg or RadarFrg. Strings not
     * listed here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Message1 message1) {
        switch (message1.getStr()) {
            case "no_test_shouYe":
                // replace removes every fragment in frl_1, fgtArr pages included, so changeFgt's
                // isAdded check will add a page again when it is next shown.
                getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_right_in,
                        R.anim.silde_left_out, R.anim.slide_left_in, R.anim.silde_right_out).replace(R.id.frl_1,fgtArr[0]).commit();
                break;
            case "shouYe":
                getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_right_in,
                        R.anim.silde_left_out, R.anim.slide_left_in, R.anim.silde_right_out).replace(R.id.frl_1,fgtArr[1]).commit();
                break;
            case "no_test_piPei": {
                // A fresh instance is built for each message, and the old one is dropped by the
                // replace; only the "state" argument differs between the two matching cases.
                homeFrg=new HomeFrg();
                Bundle bundle = new Bundle();
                bundle.putString("state","0");
                homeFrg.setArguments(bundle);
                getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.card_flip_right_in,
                        R.anim.card_flip_left_out, R.anim.card_flip_left_in, R.anim.card_flip_right_out).replace(R.id.frl_1,homeFrg).commit();
                break;
            }
            case "test_piPei": {
                homeFrg=new HomeFrg();
                Bundle bundle = new Bundle();
                bundle.putString("state","1");
                homeFrg.setArguments(bundle);
                getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.card_flip_right_in,
                        R.anim.card_flip_left_out, R.anim.card_flip_left_in,R.anim.card_flip_right_out).replace(R.id.frl_1,homeFrg).commit();
                break;
            }

            case "noTestRader": {
                radarFrg=new RadarFrg();
                Bundle bundle = new Bundle();
                bundle.putString("state","0");
                radarFrg.setArguments(bundle);
                getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_right_in,
                        R.anim.silde_left_out, R.anim.slide_left_in,
                        R.anim.silde_right_out).replace(R.id.frl_1, radarFrg).commit();
                break;
            }
            case "radar": {
                radarFrg=new RadarFrg();
                Bundle bundle = new Bundle();
                bundle.putString("state","1");
                radarFrg.setArguments(bundle);

                getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_right_in,
                        R.anim.silde_left_out, R.anim.slide_left_in,
                        R.anim.silde_right_out).replace(R.id.frl_1, radarFrg).commit();
                break;
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView so the bound views are released along with the fragment's
        // view.
        unbinder.unbind();
        // Pairs with the registration in onCreateView, so a recreated view can register again
        // without hitting the guard.
        EventBus.getDefault().unregister(this);
    }
    private void initView() {
        // Runs on every onCreateView, so a recreated view gets new page instances while
        // prePosition keeps its old value.
        fgtArr = new Fragment[2];
        homeNoFrg=new HomeNoFrg();
        homeTestFrg=new HomeTestFrg();
        fgtArr[0] = homeNoFrg;
        fgtArr[1] = homeTestFrg;
        // On first creation prePosition is -1, so index 0 is added and shown. On a recreated view
        // prePosition is still 0, so this returns at once and only the replace below puts
        // homeNoFrg in frl_1.
        changeFgt(0);
        getChildFragmentManager().beginTransaction().replace(R.id.frl_1,homeNoFrg).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is only sent with a stored uid, read again here: the user may have logged in
        // after onCreateView ran.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
            uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
            queryHandCheckState();
        }

    }

    public void queryHandCheckState() {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "queryHandCheckState");
        map.put("uid", uid);
        // The request carries a single "ciphertext" parameter built from the mapping name and uid,
        // not the map's entries as separate fields.
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("ssssss", "查询手部成功" + response.body());
                queryHandCheckStateBean = new Gson().fromJson(response.body(), QueryHandCheckStateBean.class);
                // Any code other than "1" leaves the current fragment unchanged, and so does a reply
                // that comes once the view is gone or the state is saved: onResume asks again.
                if (queryHandCheckStateBean.getCode().equals("1") && getView() != null && !isStateSaved()) {
                    // "0" hides page 1, posts "chuxian" and shows page 0; "1" hides page 0, posts
                    // "yincang" and shows page 1; "2" acts like "0" without a message; other
                    // values change nothing. Event has no case for "chuxian" or "yincang", so this
                    // fragment ignores its own posts.
                    switch (queryHandCheckStateBean.getHcstate()) {
                        case "0":
                            getChildFragmentManager().beginTransaction().hide(fgtArr[1]).commit();
                            EventBus.getDefault().post(new Message1("chuxian"));
                            changeFgt(0);

                            break;
                        case "1":
                            getChildFragmentManager().beginTransaction().hide(fgtArr[0]).commit();
                            EventBus.getDefault().post(new Message1("yincang"));
                            changeFgt(1);

                            break;
                        case "2":
                            getChildFragmentManager().beginTransaction().hide(fgtArr[1]).commit();
                            changeFgt(0);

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
     * Trace from 0 to 1: page 0 is hidden, page 1 is not yet added so it is added and shown, and
     * prePosition becomes 1. Hidden pages stay added, so switching back only shows them.
     */
    private void changeFgt(int position) {
        if (position == prePosition) {
            return;
        }
        transaction = getChildFragmentManager().beginTransaction();
        // Before the first switch page 0 has never been added, so only page 1 is hidden.
        if (prePosition != -1) {
            transaction.hide(fgtArr[0]);
        }
        transaction.hide(fgtArr[1]);
        if (fgtArr[position].isAdded()) {
            transaction.show(fgtArr[position]);
        } else {
            transaction.add(R.id.frl_1, fgtArr[position]).show(fgtArr[position]);
        }
        transaction.commit();
        prePosition = position;
    }
    /**
     * Index 0 holds HomeNoFrg and index 1 holds HomeTestFrg; changeFgt and the query reply both
     * rely on this order.
     */
    private Fragment[] fgtArr;
    /**
     * -1 means changeFgt has not yet shown any page.
     */
    private int prePosition = -1;
    /**
     * Rebuilt on each changeFgt call and committed there, so it is never reused across calls.
     */
    FragmentTransaction transaction;
    Unbinder unbinder;
    QueryHandCheckStateBean queryHandCheckStateBean;
    RadarFrg radarFrg;
    HomeFrg homeFrg;
    HomeNoFrg homeNoFrg;
    HomeTestFrg homeTestFrg;
    /**
     * Sent as the "uid" entry of the query; stays null until one is stored.
     */
    String uid;
}
