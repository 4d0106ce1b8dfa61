/*
 * Stand-in for the Easemob chat SDK's message (com.hyphenate.chat.EMMessage), which no registry here serves:
 * a text or video message between two chat users, with its direction, send status and time.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.UUID;

public class EMMessage {
    public enum Type { TXT, VIDEO }

    public enum Direct { SEND, RECEIVE }

    public enum Status { CREATE, INPROGRESS, SUCCESS, FAIL }

    String msgId;
    String from;
    String to;
    Type type;
    Direct direct;
    Status status = Status.CREATE;
    long msgTime;
    boolean unread;
    EMMessageBody body;
    EMCallBack callback;

    EMMessage() {
    }

    private static EMMessage createSendMessage(Type type, String to, EMMessageBody body) {
        EMMessage message = new EMMessage();
        message.msgId = UUID.randomUUID().toString();
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = to;
        message.type = type;
        message.direct = Direct.SEND;
        message.msgTime = System.currentTimeMillis();
        message.body = body;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return createSendMessage(Type.TXT, username, new EMTextMessageBody(content));
    }

    /** timeLength is the video's length in seconds. */
    public static EMMessage createVideoSendMessage(String videoFilePath, String imageThumbPath, int timeLength, String username) {
        return createSendMessage(Type.VIDEO, username,
                new EMVideoMessageBody(videoFilePath, null, imageThumbPath, timeLength));
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }

    /** The other user of a one-to-one chat: the conversation this message belongs to. */
    public String conversationId() {
        return direct == Direct.SEND ? to : from;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }
}
