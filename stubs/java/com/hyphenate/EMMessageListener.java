/*
 * Stand-in for the Easemob chat SDK's message listener (com.hyphenate.EMMessageListener), which no registry
 * here serves: told of the messages that reach the logged-in user. The stand-in calls it on the main thread.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
