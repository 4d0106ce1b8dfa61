package com.garraria.tureself.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to phoneLogin and boundPhone. state "0" and issz "0" until the profile is saved;
 * the key "class" is read through classX.
 */
public class PhoneLoginBean {
    private String code;
    private String state;
    private String uid;
    private String issz;
    private String audit;
    @SerializedName("class")
    private String classX;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }

    public String getUid() {
        return uid;
    }

    public String getIssz() {
        return issz;
    }

    public String getAudit() {
        return audit;
    }

    public String getClassX() {
        return classX;
    }

    public String getMsg() {
        return msg;
    }
}
