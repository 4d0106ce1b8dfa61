/*
 * Holds a single exposureTime string, null until set, through one getter and setter pair.
 */
package com.garraria.tureself.bean;

public class BaoGuangShiJianBean {
    private String exposureTime;

    public String getExposureTime() {
        return exposureTime;
    }

    public void setExposureTime(String exposureTime) {
        this.exposureTime = exposureTime;
    }
}
