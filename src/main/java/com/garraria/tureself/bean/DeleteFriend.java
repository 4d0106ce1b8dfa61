package com.garraria.tureself.bean;

/**
 * Answer to delete_frends; code 1 means the friendship was ended.
 */
public class DeleteFriend {
    private int code;

    public int getCode() {
        return code;
    }
}
