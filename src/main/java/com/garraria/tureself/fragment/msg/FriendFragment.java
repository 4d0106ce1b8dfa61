/*
 * Builds one row for each contact whose chat on the device has at least one message, with the
 * newest last message first. The list is rebuilt in three cases: when the fragment resumes, when
 * it is shown again, and when a message arrives while it is listening. Contacts come from
 * HxEaseuiHelper's contact list, and each contact's chat is looked up in the chat SDK. The message
 * listener is added in onResume and removed in onPause, so incoming messages refresh the list only
 * while the fragment is in the foreground.
 */
package com.garraria.tureself.fragment.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garraria.tureself.R;
import com.garraria.tureself.activity.db.HxEaseuiHelper;
import com.garraria.tureself.activity.msg.ChatsAvtivity;
import com.garraria.tureself.activity.msg.RealMeMesList;
import com.garraria.tureself.adapter.MessAdapter;
import com.garraria.tureself.bean.MagBean;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.easeutils.MyUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages tab of the message page: the row of system messages, then the chats with friends, latest
 * first; a chat row opens that chat.
 */
public class FriendFragment extends Fragment implements EMMessageListener {
    RecyclerView rvMsg;
    MessAdapter messAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend, container, false);
        rvMsg = view.findViewById(R.id.rv_msg);
        rvMsg.setLayoutManager(new LinearLayoutManager(getActivity()));
        messAdapter = new MessAdapter(getActivity());
        rvMsg.setAdapter(messAdapter);
        messAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ChatsAvtivity.class);
                // opponent_id holds the contact's raw username as refresh set it, and it is handed
                // to the chat screen unchanged as userId.
                intent.putExtra("userId", messAdapter.getData().get(position).getOpponent_id());
                startActivity(intent);
            }
        });
        view.findViewById(R.id.rl_system).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RealMeMesList.class));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause. Without that removal, this fragment would keep
        // rebuilding its list after it has left the screen.
        EMClient.getInstance().chatManager().addMessageListener(this);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Each batch of incoming messages rebuilds the whole list instead of updating a single
        // row.
        refresh();
    }

    /** One row for each friend with whom there are messages, from the chats kept on the device. */
    private void refresh() {
        // refresh can run before onCreateView has created the adapter, for example through
        // onHiddenChanged; in that case there is nothing to fill yet.
        if (messAdapter == null) {
            return;
        }
        // Runs in step with rows, so the same index in both lists belongs to the same contact; it
        // is kept only to compare message times.
        final List<EMMessage> lastMessages = new ArrayList<>();
        List<MagBean.MsgBean> rows = new ArrayList<>();
        for (EaseUser user : HxEaseuiHelper.getInstance().getContactList().values()) {
            // The chat is looked up under the username passed through MyUrls.exChange, while the
            // row keeps the raw username. The false argument means a contact with no chat gets
            // null here instead of a new empty chat.
            EMConversation conversation = EMClient.getInstance().chatManager()
                    .getConversation(MyUrls.exChange(user.getUsername()), EMConversation.EMConversationType.Chat, false);
            EMMessage last = conversation == null ? null : conversation.getLastMessage();
            if (last == null) {
                continue;
            }
            MagBean.MsgBean row = new MagBean.MsgBean();
            row.setOpponent_id(user.getUsername());
            row.setNickname(user.getNickname());
            row.setImgpath(user.getAvatar());
            // Insertion sort, newest first: the index moves past every row whose last message is
            // as new or newer. For example, with times [300, 100] a new time of 200 stops at 1,
            // which gives [300, 200, 100]. An equal time lands after the rows already there.
            int at = 0;
            while (at < lastMessages.size() && lastMessages.get(at).getMsgTime() >= last.getMsgTime()) {
                at++;
            }
            lastMessages.add(at, last);
            rows.add(at, row);
        }
        // Replaces all of the adapter's rows with the freshly sorted list.
        messAdapter.setNewData(rows);
    }
}
