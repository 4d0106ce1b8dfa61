package com.garraria.tureself.bean;

/**
 * Answer to addFeedBack; code "1" when the feedback was kept.
 */
public class FeedBackBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
