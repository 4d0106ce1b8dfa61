package com.garraria.tureself.bean;

/**
 * Answer to an upload (MyUrl.upImage): urlPath is sent back on save, urlPath2 is the address to show.
 */
public class UpBaseImageBean {
    private int code;
    private String urlPath;
    private String urlPath2;

    public int getCode() {
        return code;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public String getUrlPath2() {
        return urlPath2;
    }
}
