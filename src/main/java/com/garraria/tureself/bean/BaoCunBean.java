package com.garraria.tureself.bean;

/**
 * Answer to the profile save (MyUrl.saved); code "1" means saved.
 */
public class BaoCunBean {
    private String code;

    public String getCode() {
        return code;
    }
}
