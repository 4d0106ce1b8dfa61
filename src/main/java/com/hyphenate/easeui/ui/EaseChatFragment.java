/*
 * Shows one conversation in a RecyclerView and sends text and video messages to it through the
 * chat client. onCreateView reads the arguments, wires the send and video buttons and opens the
 * conversation; onResume registers the fragment as a message listener and onPause removes it, so
 * incoming messages refresh the list only while it is in front. Sending, send callbacks and
 * matching received messages all lead to refresh, which marks the conversation read and rebinds
 * the whole list. The adapter aligns each bubble by direction, adds a status label, and shows text
 * or a video thumbnail with its duration.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garraria.tureself.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One conversation: its messages, a text box with send, and the video action. Arguments: "chatType" (1 is a
 * chat with one user) and "userId", the other user's chat name.
 */
public class EaseChatFragment extends Fragment implements EMMessageListener {
    protected static final int CHATTYPE_SINGLE = 1;
    protected static final int REQUEST_CODE_SELECT_VIDEO = 11;

    protected int chatType;
    protected String toChatUsername;
    protected EMConversation conversation;

    private RecyclerView messageList;
    private EditText etSendMessage;
    private MessageAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ease_fragment_chat, container, false);
        Bundle args = getArguments();
        // The fragment must be created with arguments, since args is used without a null check; a
        // missing chatType means a chat with one user.
        chatType = args.getInt("chatType", CHATTYPE_SINGLE);
        toChatUsername = args.getString("userId");

        messageList = view.findViewById(R.id.message_list);
        etSendMessage = view.findViewById(R.id.et_sendmessage);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Stacking from the end keeps a short conversation at the bottom, next to the input box.
        manager.setStackFromEnd(true);
        messageList.setLayoutManager(manager);
        adapter = new MessageAdapter();
        messageList.setAdapter(adapter);

        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etSendMessage.getText().toString();
                // Whitespace-only input is not sent, but other input is sent untrimmed; the box is
                // cleared before the message goes out.
                if (!TextUtils.isEmpty(content.trim())) {
                    etSendMessage.setText("");
                    sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
                }
            }
        });
        view.findViewById(R.id.btn_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen video comes back through onActivityResult under this request code.
                startActivityForResult(new Intent(getActivity(), ImageGridActivitys.class), REQUEST_CODE_SELECT_VIDEO);
            }
        });
        // The last argument asks the client to create the conversation when none exists yet, so
        // refresh has one to read.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EMConversation.EMConversationType.Chat, true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Messages that arrived while paused are picked up by the refresh here, since the listener
        // was removed meanwhile.
        EMClient.getInstance().chatManager().addMessageListener(this);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            // One message for this conversation is enough, because refresh reloads all of it.
            if (message.conversationId().equals(toChatUsername)) {
                refresh();
                return;
            }
        }
    }

    /** The chosen video comes back as its path and its length in milliseconds. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_VIDEO && resultCode == Activity.RESULT_OK && data != null) {
            String videoPath = data.getStringExtra("path");
            // A missing duration gives 0, and the message takes whole seconds: 12500 ms is sent as
            // 12.
            int duration = data.getIntExtra("dur", 0);
            sendMessage(EMMessage.createVideoSendMessage(videoPath, saveThumb(videoPath), duration / 1000, toChatUsername));
        }
    }

    /** The video's first frame as a JPEG in the cache, or null when none can be taken. */
    private String saveThumb(String videoPath) {
        // MINI_KIND asks for a small thumbnail; null comes back when no frame can be read.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        // The time in the name keeps thumbnails of successive videos from overwriting each other.
        File file = new File(getActivity().getCacheDir(), "thvideo" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the JPEG at full quality; the stream is closed whether writing
            // succeeds or fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    protected void sendMessage(EMMessage message) {
        // Both success and failure refresh, so the row's sending label changes to nothing or to
        // the failed text; progress updates are ignored.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                refresh();
            }

            @Override
            public void onError(int code, String error) {
                refresh();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        // Refreshing right after the send call shows the new message at once, before its callback
        // arrives.
        refresh();
    }

    private void refresh() {
        // Does nothing before the view and conversation exist or once the fragment is no longer
        // added.
        if (conversation == null || adapter == null || !isAdded()) {
            return;
        }
        conversation.markAllMessagesAsRead();
        // The conversation's list replaces the adapter's wholesale, so every row is rebound.
        adapter.messages = conversation.getAllMessages();
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() > 0) {
            // Jumps to the newest message after each reload.
            messageList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void playVideo(EMVideoMessageBody body) {
        // Only a remote URL is played; a video message without one does nothing when tapped.
        Uri uri = body.getRemoteUrl() != null ? Uri.parse(body.getRemoteUrl()) : null;
        if (uri == null) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*"));
        } catch (android.content.ActivityNotFoundException e) {
            // When no installed app can play the video, its URL is shown as a toast instead.
            Toast.makeText(getActivity(), uri.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
        List<EMMessage> messages = new ArrayList<>();

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ease_row_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            EMMessage message = messages.get(position);
            // Rows are recycled between sent and received messages, so alignment, colour and
            // status are all set anew on every bind.
            boolean send = message.direct() == EMMessage.Direct.SEND;
            holder.row.setGravity(send ? Gravity.END : Gravity.START);
            holder.bubble.setBackgroundColor(ContextCompat.getColor(getActivity(), send ? R.color.chat_bubble_send : R.color.chat_bubble_receive));
            // A message on its way or failed is marked beside its bubble, on the bubble's inner side.
            holder.status.setVisibility(message.status() == EMMessage.Status.INPROGRESS
                    || message.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
            // A failed message shows the failure text; one in progress shows the sending text.
            holder.status.setText(message.status() == EMMessage.Status.FAIL ? R.string.chat_send_failed : R.string.chat_sending);
            // Removing and re-adding moves the label to index 0 for sent rows and 1 for received
            // ones, even when a recycled row last held the other direction.
            holder.row.removeView(holder.status);
            holder.row.addView(holder.status, send ? 0 : 1);
            if (message.getType() == EMMessage.Type.VIDEO) {
                final EMVideoMessageBody body = (EMVideoMessageBody) message.getBody();
                holder.thumb.setVisibility(View.VISIBLE);
                // A local thumbnail file is loaded when the message has one; otherwise a fixed
                // placeholder image is shown.
                if (body.getLocalThumb() != null) {
                    Glide.with(EaseChatFragment.this).load(new File(body.getLocalThumb())).into(holder.thumb);
                } else {
                    holder.thumb.setImageResource(R.mipmap.chat_video_thumb);
                }
                // The duration is formatted into a string resource, in whatever unit the message
                // body stores it.
                holder.content.setText(getString(R.string.chat_video_message, body.getDuration()));
                // The click listener is set or cleared on every bind, so a recycled row never
                // keeps an earlier message's action.
                holder.bubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVideo(body);
                    }
                });
            } else {
                holder.thumb.setVisibility(View.GONE);
                holder.content.setText(((EMTextMessageBody) message.getBody()).getMessage());
                holder.bubble.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        /**
         * Holds the row's views, looked up once when the row is inflated.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout row;
            LinearLayout bubble;
            ImageView thumb;
            TextView content;
            TextView status;

            ViewHolder(View itemView) {
                super(itemView);
                row = itemView.findViewById(R.id.ll_row);
                bubble = itemView.findViewById(R.id.ll_bubble);
                thumb = itemView.findViewById(R.id.iv_video_thumb);
                content = itemView.findViewById(R.id.tv_chatcontent);
                status = itemView.findViewById(R.id.tv_status);
            }
        }
    }
}
