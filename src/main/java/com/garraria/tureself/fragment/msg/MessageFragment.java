/*
 * Fetches the signed-in user's friends from the server each time the fragment resumes; nothing is
 * requested when no uid is stored. A successful reply refills msgBeanList in place, hands it to
 * FriendListAdapter, and shows the no-friend label when the list is empty. The row click reads the
 * same list to find the friend's opponent_id, which it passes to the chat screen. The search entry
 * needs no data and only opens the search screen.
 */
package com.garraria.tureself.fragment.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garraria.tureself.R;
import com.garraria.tureself.activity.msg.ChatsAvtivity;
import com.garraria.tureself.activity.msg.SearchFriendActivity;
import com.garraria.tureself.adapter.FriendListAdapter;
import com.garraria.tureself.bean.FriendListBean;
import com.garraria.tureself.listener.OnItem;
import com.garraria.tureself.listener.onNormalRequestListener;
import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.MyOkHttpUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.OkGoUtils;
import com.garraria.tureself.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The friends tab of the message page: the user's friends; a row opens the chat with that friend, the search
 * entry opens the friend search.
 */
public class MessageFragment extends Fragment {
    RecyclerView rvFriend;
    TextView tvNoFriend;
    FriendListAdapter adapter;
    /**
     * Row clicks read positions from this list, so it must hold the same rows, in the same order,
     * as the adapter was last given.
     */
    List<FriendListBean.InfoBean> msgBeanList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        rvFriend = view.findViewById(R.id.rv_friend);
        tvNoFriend = view.findViewById(R.id.tv_no_friend);
        rvFriend.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FriendListAdapter(getActivity(), msgBeanList);
        rvFriend.setAdapter(adapter);
        adapter.onItems(new OnItem() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ChatsAvtivity.class);
                intent.putExtra("userId", msgBeanList.get(position).getOpponent_id());
                startActivity(intent);
            }
        });
        view.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchFriendActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty stored uid means no one is signed in, so no request is sent.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(MyUrl.uid))) {
            getfrends(SharedPreferenceUtil.getStringData(MyUrl.uid));
        }
    }

    /**
     * Puts the action name, the user id and an empty nickname into a map.
     * MyOkHttpUtils.stringToAscii turns the map into a single string, which is posted as the only
     * "ciphertext" parameter to MyUrl.url.
     */
    public void getfrends(String uid) {
        Map<String, String> map = new HashMap<>();
        map.put("mapping", "getfrends");
        map.put("user_id", uid);
        map.put("nickname", "");
        String s = MyOkHttpUtils.stringToAscii(map);
        HttpParams params = new HttpParams();
        params.put("ciphertext", s);
        OkGoUtils.normalRequest(MyUrl.url, getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                FriendListBean friendListBean = new Gson().fromJson(response.body(), FriendListBean.class);
                // Only code 1 replaces the list, and any other code leaves the rows on screen
                // unchanged. adapter is null only if getfrends runs before onCreateView.
                if (friendListBean.getCode() == 1 && adapter != null) {
                    // The list is cleared and refilled rather than replaced, so the click handler
                    // and the adapter keep working on the same object.
                    msgBeanList.clear();
                    msgBeanList.addAll(friendListBean.getInfo());
                    adapter.initData(msgBeanList);
                    tvNoFriend.setVisibility(msgBeanList.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failure is only logged, and whatever list was shown before stays on screen.
                LogUtils.d("MessageFragment", "好友列表获取失败" + response.body());
            }

            @Override
            public void onUploadProgress(Progress progress) {

            }
        });
    }
}
