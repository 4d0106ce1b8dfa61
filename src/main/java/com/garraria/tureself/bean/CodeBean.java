package com.garraria.tureself.bean;

/**
 * Answer to getCode; code "1" means a code was sent to the phone, else msg says why.
 */
public class CodeBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
