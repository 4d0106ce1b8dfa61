/*
 * Stand-in for the Easemob chat SDK's client (com.hyphenate.chat.EMClient), which no registry here serves (its
 * AAR's native code is Android-only and its chat server can't be had). Logging in opens the user's message
 * store on the device and starts fetching the user's messages from the relay in the server stand-in
 * (EMRelay); there is no password check, as there is no chat server to ask.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

import org.json.JSONArray;
import org.json.JSONException;

public class EMClient {
    /** How often the relay is asked for new messages while a user is logged in. */
    private static final long POLL_MS = 400;
    private static EMClient instance;

    private final EMChatManager chatManager = new EMChatManager(this);
    private Context context;
    private EMOptions options = new EMOptions();
    private String currentUser;
    private EMStore store;
    /** Counts logins and logouts: work started under an older one is dropped. */
    private volatile int generation;

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public void init(Context context, EMOptions options) {
        logout(true);
        this.context = context.getApplicationContext();
        this.options = options;
    }

    public Context getContext() {
        return context;
    }

    public EMOptions getOptions() {
        return options;
    }

    public void login(String username, String password, EMCallBack callBack) {
        if (context == null) {
            callBack.onError(1, "EMClient is not initialised");
            return;
        }
        if (username == null || username.isEmpty()) {
            callBack.onError(101, "invalid user name");
            return;
        }
        logout(true);
        currentUser = username;
        store = new EMStore(context, username);
        startPolling(generation, username, store.seq());
        callBack.onSuccess();
    }

    public int logout(boolean unbindToken) {
        generation++;
        if (store != null) {
            store.close();
        }
        store = null;
        currentUser = null;
        return 0;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    EMStore store() {
        return store;
    }

    int generation() {
        return generation;
    }

    /** Asks the relay for the user's new messages until the user logs out; they are kept on the main thread. */
    private void startPolling(final int loginGeneration, final String user, final long fromSeq) {
        Thread poller = new Thread(() -> {
            long after = fromSeq;
            while (generation == loginGeneration) {
                String server = options.getRestServer();
                if (server != null) {
                    try {
                        final JSONArray messages = EMRelay.poll(server, user, after);
                        if (messages.length() > 0) {
                            for (int i = 0; i < messages.length(); i++) {
                                after = Math.max(after, messages.getJSONObject(i).getLong("seq"));
                            }
                            final long seq = after;
                            EMChatManager.mainHandler().post(() -> {
                                if (generation == loginGeneration) {
                                    try {
                                        chatManager.receive(store, messages, seq);
                                    } catch (JSONException e) {
                                        throw new IllegalStateException(e);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // The relay is out of reach for now: ask again on the next round.
                    }
                }
                try {
                    Thread.sleep(POLL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "em-poll");
        poller.setDaemon(true);
        poller.start();
    }
}
