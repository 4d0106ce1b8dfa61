/*
 * Stand-in for the Easemob chat SDK's chat manager (com.hyphenate.chat.EMChatManager), which no registry here
 * serves: sends messages through the relay (EMRelay), keeps every message of the logged-in user on the device
 * (EMStore) and tells the listeners, on the main thread, of the messages that arrive.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "em-send");
        thread.setDaemon(true);
        return thread;
    });

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /**
     * Keeps the message in its conversation and hands it to the relay; its status callback hears, on the
     * main thread, whether the relay took it. A video's file goes up first.
     */
    public void sendMessage(final EMMessage message) {
        final EMStore store = client.store();
        if (store == null) {
            message.status = EMMessage.Status.FAIL;
            if (message.callback != null) {
                message.callback.onError(201, "not logged in");
            }
            return;
        }
        message.status = EMMessage.Status.INPROGRESS;
        store.insert(message);
        final String server = client.getOptions().getRestServer();
        final int generation = client.generation();
        sender.execute(() -> {
            String remoteUrl = null;
            String error = null;
            try {
                JSONObject json = new JSONObject();
                json.put("msgId", message.msgId);
                json.put("from", message.from);
                json.put("to", message.to);
                json.put("type", message.type.name());
                json.put("time", message.msgTime);
                JSONObject body = EMStore.bodyToJson(message.body);
                if (message.body instanceof EMVideoMessageBody) {
                    remoteUrl = EMRelay.upload(server, new File(((EMVideoMessageBody) message.body).localUrl));
                    body.put("url", remoteUrl);
                    body.remove("localUrl");
                    body.remove("thumb");
                }
                json.put("body", body);
                EMRelay.send(server, json);
            } catch (Exception e) {
                error = String.valueOf(e.getMessage());
            }
            final String url = remoteUrl;
            final String failure = error;
            mainHandler().post(() -> {
                if (generation != client.generation()) {
                    return;
                }
                if (url != null) {
                    ((EMVideoMessageBody) message.body).remoteUrl = url;
                }
                message.status = failure == null ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
                store.updateStatus(message);
                if (message.callback != null) {
                    if (failure == null) {
                        message.callback.onSuccess();
                    } else {
                        message.callback.onError(300, failure);
                    }
                }
            });
        });
    }

    /** The conversation with the given user; null when there is none and none is to be made. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMStore store = client.store();
        if (store == null) {
            return null;
        }
        if (!store.hasConversation(id)) {
            if (!createIfNotExists) {
                return null;
            }
            store.addConversation(id);
        }
        return new EMConversation(id, store);
    }

    public Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> conversations = new LinkedHashMap<>();
        EMStore store = client.store();
        if (store != null) {
            for (String id : store.conversationIds()) {
                conversations.put(id, new EMConversation(id, store));
            }
        }
        return conversations;
    }

    public boolean deleteConversation(String username, boolean deleteMessages) {
        EMStore store = client.store();
        if (store == null || !store.hasConversation(username)) {
            return false;
        }
        store.deleteConversation(username, deleteMessages);
        return true;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Keeps what the relay brought for the user (on the main thread) and tells the listeners of the new ones. */
    void receive(EMStore store, JSONArray messages, long seq) throws JSONException {
        List<EMMessage> received = new ArrayList<>();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject json = messages.getJSONObject(i);
            EMMessage m = new EMMessage();
            m.msgId = json.getString("msgId");
            m.from = json.getString("from");
            m.to = json.getString("to");
            m.type = EMMessage.Type.valueOf(json.getString("type"));
            m.direct = EMMessage.Direct.RECEIVE;
            m.status = EMMessage.Status.SUCCESS;
            m.msgTime = json.getLong("time");
            m.unread = true;
            m.body = EMStore.bodyFromJson(m.type, json.getJSONObject("body"));
            if (store.insert(m)) {
                received.add(m);
            }
        }
        store.setSeq(seq);
        if (!received.isEmpty()) {
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(received);
            }
        }
    }

    /** The main thread's handler, taken afresh: a test run may replace the main looper. */
    static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
