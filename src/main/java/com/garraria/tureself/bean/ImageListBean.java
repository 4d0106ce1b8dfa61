/*
 * Pairs an imgpath string with an int order_by, which reads as 0 when never set; nothing here
 * sorts by it.
 */
package com.garraria.tureself.bean;

public class ImageListBean {
    private String imgpath;
    private int order_by;

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public int getOrder_by() {
        return order_by;
    }

    public void setOrder_by(int order_by) {
        this.order_by = order_by;
    }
}
