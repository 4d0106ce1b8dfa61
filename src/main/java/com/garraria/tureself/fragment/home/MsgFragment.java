/*
 * Hosts two child fragments in frame_layout, toggled by two tab headers, and on creation loads the
 * user's friend list into the chat contact stores. changeFgt hides the previously shown child and
 * shows or adds the chosen one, tracking the visible index in prePosition. getfrends posts an
 * encoded request; for each returned friend it builds an EaseUser keyed by opponent id. That user
 * goes into HxEaseuiHelper's contact map, UserDao and DemoModel, and a value for the id is saved
 * in SharedPreferenceUtilEase.
 */
package com.garraria.tureself.fragment.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.easeutils.SharedPreferenceUtilEase;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.activity.db.DemoModel;
import com.garraria.tureself.activity.db.HxEaseuiHelper;
import com.garraria.tureself.activity.db.UserDao;
import com.garraria.tureself.app.MyAppliaction;
import com.garraria.tureself.bean.FriendListBean;
import com.garraria.tureself.fragment.msg.FriendFragment;
import com.garraria.tureself.fragment.msg.MessageFragment;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MsgFragment extends Fragment {

    @BindView(R.id.tv_friend)
    TextView tvFriend;
    @BindView(R.id.view_friend)
    View viewFriend;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.view_msg)
    View viewMsg;

    Unbinder unbinder;
    @BindView(R.id.rl_friend)
    RelativeLayout rlFriend;
    @BindView(R.id.rl_msg)
    RelativeLayout rlMsg;
    /**
     * Index 0 holds messageFragment and index 1 friendFragment; rl_friend selects index 0 and
     * rl_msg selects index 1.
     */
    private Fragment[] fgtArr;
    /**
     * -1 means no child is shown yet, so the first changeFgt has nothing to hide.
     */
    private int prePosition = -1;

    MessageFragment messageFragment;
    FriendFragment friendFragment;
    FriendListBean friendListBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg, null);
        unbinder = ButterKnife.bind(this, view);
        initClick();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Sets the first header's styling, creates both children, and shows index 0 before any tap.
     */
    private void initClick() {
        tvFriend.setTextColor(Color.BLACK);
        viewFriend.setVisibility(View.VISIBLE);
        tvMsg.setTextColor(Color.parseColor("#666666"));
        viewMsg.setVisibility(View.GONE);
        //选项卡fragment
        fgtArr = new Fragment[2];
        messageFragment = new MessageFragment();
        friendFragment = new FriendFragment();
        fgtArr[0] = messageFragment;
        fgtArr[1] = friendFragment;
        // After this call prePosition is 0, so a later rl_friend tap returns early without a new
        // transaction.
        changeFgt(0);
        getChildFragmentManager().beginTransaction().replace(R.id.frame_layout, messageFragment).commit();

        // The friend list is fetched only when a uid is stored; with an empty uid no request is
        // made.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))){
            // An empty nickname is sent along with the user id.
            getfrends(SharedPreferenceUtil.getStringData(MyUrl.uid),"");
        }
    }

    @OnClick({R.id.rl_friend, R.id.rl_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_friend:
                tvFriend.setTextColor(Color.BLACK);
                viewFriend.setVisibility(View.VISIBLE);
                tvMsg.setTextColor(Color.parseColor("#666666"));
                viewMsg.setVisibility(View.GONE);
                changeFgt(0);
                break;
            case R.id.rl_msg:
                tvFriend.setTextColor(Color.parseColor("#666666"));
                viewFriend.setVisibility(View.GONE);
                tvMsg.setTextColor(Color.BLACK);
                viewMsg.setVisibility(View.VISIBLE);
                changeFgt(1);
                break;
        }
    }

    /**
     * Switching is a no-op for the current index. Example: with prePosition 0, changeFgt(1) hides
     * fgtArr[0], adds and shows fgtArr[1] the first time, and sets prePosition to 1. A following
     * changeFgt(0) hides 1 and just shows 0, since it is already added.
     */
    private void changeFgt(int position) {
        if (position == prePosition) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (prePosition != -1) {
            ft.hide(fgtArr[prePosition]);
        }
        // Checking isAdded keeps the same fragment from being added a second time, which a
        // FragmentTransaction rejects.
        if (fgtArr[position].isAdded()) {
            ft.show(fgtArr[position]);
        } else {
            ft.add(R.id.frame_layout, fgtArr[position]).show(fgtArr[position]);
        }
        ft.commit();
        prePosition = position;
    }

    int counter = 0;

    /**
     * Fetches the friends of the given user and stores each as a chat contact; only response code
     * 1 writes anything.
     */
    public void getfrends(String uid, String nickname) {
        Map<String, Object> map = new HashMap<>();
        map.put("mapping", "getfrends");
        map.put("user_id", uid);
        map.put("nickname", nickname);
        String ciphertext = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", ciphertext);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                friendListBean = new Gson().fromJson(response.body(), FriendListBean.class);
                if (friendListBean.getCode() == 1) {
                    UserDao userDao = new UserDao(MyAppliaction.mContext);
                    DemoModel demoModel = new DemoModel(MyAppliaction.mContext);
                    // Each friend is written under its opponent id, so a repeated id in the
                    // response overwrites the earlier entry in the contact map.
                    for (int i=0;i<friendListBean.getInfo().size();i++){
                        EaseUser user = new EaseUser(friendListBean.getInfo().get(i).getOpponent_id());
                        user.setNickname(friendListBean.getInfo().get(i).getNickname());
                        user.setAvatar(friendListBean.getInfo().get(i).getImgpath());
                        HxEaseuiHelper.getInstance().getContactList().put(friendListBean.getInfo().get(i).getOpponent_id(), user);
                        userDao.saveContact(user);
                        demoModel.saveContact(user);
                        // A missing mingcheng is saved as no value, not as the text "null".
                        SharedPreferenceUtilEase.SaveData(friendListBean.getInfo().get(i).getOpponent_id(),Objects.toString(friendListBean.getInfo().get(i).getMingcheng(), null));
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {

            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }
}
