package com.garraria.tureself.bean;

/**
 * Answer to queryHandCheckState: hcstate "0" not checked, "1" checked, "2" waiting;
 * subHcstate "0" no picture sent yet, "1" waiting, "2" checked.
 */
public class QueryHandCheckStateBean {
    private String code;
    private String hcstate;
    private String subHcstate;

    public String getCode() {
        return code;
    }

    public String getHcstate() {
        return hcstate;
    }

    public String getSubHcstate() {
        return subHcstate;
    }
}
