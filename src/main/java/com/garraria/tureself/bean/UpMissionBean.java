package com.garraria.tureself.bean;

/**
 * Answer to upMission; code "1" means the task was credited.
 */
public class UpMissionBean {
    private String code;

    public String getCode() {
        return code;
    }
}
