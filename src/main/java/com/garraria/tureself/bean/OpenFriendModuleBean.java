package com.garraria.tureself.bean;

/**
 * Answer to openFriendModule; code 1 means the modules are unlocked.
 */
public class OpenFriendModuleBean {
    private int code;

    public int getCode() {
        return code;
    }
}
