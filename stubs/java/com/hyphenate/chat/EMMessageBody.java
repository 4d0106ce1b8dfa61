/*
 * Stand-in for the Easemob chat SDK's message body (com.hyphenate.chat.EMMessageBody), which no registry here
 * serves: what a message carries.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
