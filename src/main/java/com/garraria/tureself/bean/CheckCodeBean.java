package com.garraria.tureself.bean;

/**
 * Answer to checkCode; code "1" means the phone's code matched, else msg says why.
 */
public class CheckCodeBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
