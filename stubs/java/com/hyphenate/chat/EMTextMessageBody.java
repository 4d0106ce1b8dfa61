/*
 * Stand-in for the Easemob chat SDK's text body (com.hyphenate.chat.EMTextMessageBody), which no registry here
 * serves.
 */
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
