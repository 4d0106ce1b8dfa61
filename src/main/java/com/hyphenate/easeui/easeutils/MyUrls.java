package com.hyphenate.easeui.easeutils;

/**
 * How the app's users are named on the chat server.
 */
public class MyUrls {
    /** The chat account of the app user with this id: the app's prefix before the id. */
    public static String exChange(String userId) {
        return "tureself" + userId;
    }
}
