package com.garraria.tureself.bean;

/**
 * Answer to useOrange; code 1 means the oranges were spent, else msg says why.
 */
public class UseOrangeBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
