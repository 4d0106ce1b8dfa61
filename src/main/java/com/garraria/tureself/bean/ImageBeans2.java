/*
 * Holds the two strings urlPath and urlPath2, both null until set; getters return whatever the
 * setters last stored.
 */
package com.garraria.tureself.bean;

public class ImageBeans2 {
    private String urlPath;
    private String urlPath2;

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public String getUrlPath2() {
        return urlPath2;
    }

    public void setUrlPath2(String urlPath2) {
        this.urlPath2 = urlPath2;
    }
}
