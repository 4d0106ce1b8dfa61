package com.garraria.tureself.bean;

/**
 * Answer to thirdLogin: boundState "0" when the platform id has no phone yet,
 * "1" with the user when it has.
 */
public class ThirdLoginBean {
    private String code;
    private String boundState;
    private String uid;
    private String audit;
    private String issz;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getBoundState() {
        return boundState;
    }

    public String getUid() {
        return uid;
    }

    public String getAudit() {
        return audit;
    }

    public String getIssz() {
        return issz;
    }

    public String getMsg() {
        return msg;
    }
}
