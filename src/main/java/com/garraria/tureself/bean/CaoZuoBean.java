package com.garraria.tureself.bean;

/**
 * Answer to matchOperate; code "1" means the operation was recorded.
 */
public class CaoZuoBean {
    private String code;

    public String getCode() {
        return code;
    }
}
