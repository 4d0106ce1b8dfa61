package com.garraria.tureself.bean;

/**
 * Answer to add_report; code 1 means the report was filed.
 */
public class AddReportBean {
    private int code;

    public int getCode() {
        return code;
    }
}
