package com.garraria.tureself.bean;

/**
 * Answer to modifyLockState; code "1" means the liker is unlocked.
 */
public class JieSuoXiHuanWoBean {
    private String code;

    public String getCode() {
        return code;
    }
}
