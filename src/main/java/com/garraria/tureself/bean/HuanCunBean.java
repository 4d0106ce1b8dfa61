package com.garraria.tureself.bean;

/**
 * Answer to matchOperateHc (operations cached while offline); code "1" means all were applied.
 */
public class HuanCunBean {
    private String code;

    public String getCode() {
        return code;
    }
}
