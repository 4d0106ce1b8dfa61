/*
 * Stand-in for the Easemob chat SDK's conversation (com.hyphenate.chat.EMConversation), which no registry here
 * serves: the logged-in user's chat with one other user, read from the messages kept on the device.
 */
package com.hyphenate.chat;

import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat }

    private final String id;
    private final EMStore store;

    EMConversation(String id, EMStore store) {
        this.id = id;
        this.store = store;
    }

    public String conversationId() {
        return id;
    }

    /** The conversation's messages, oldest first. */
    public List<EMMessage> getAllMessages() {
        return store.messages(id);
    }

    public EMMessage getLastMessage() {
        return store.lastMessage(id);
    }

    public void markAllMessagesAsRead() {
        store.markRead(id);
    }
}
