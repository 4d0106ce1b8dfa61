package com.garraria.tureself.bean;

/**
 * Answer to getOprationCount. code: "1" a free use is left today, "0" none left,
 * "2" hand check not done, "3" hand check waiting, "4" profile not complete.
 */
public class CiShuBean {
    private String code;

    public String getCode() {
        return code;
    }
}
