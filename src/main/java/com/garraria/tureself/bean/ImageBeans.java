/*
 * Holds three strings, urlPath, urlPath2 and isImgpath, each null until its setter runs; it has
 * ImageBeans2's two fields plus isImgpath, and neither class converts to the other.
 */
package com.garraria.tureself.bean;

public class ImageBeans {
    private String urlPath;
    private String urlPath2;
    private String isImgpath;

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

    public String getIsImgpath() {
        return isImgpath;
    }

    public void setIsImgpath(String isImgpath) {
        this.isImgpath = isImgpath;
    }
}
