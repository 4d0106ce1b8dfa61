package com.garraria.tureself.bean;

import java.io.Serializable;

/**
 * A chosen tag as the profile save sends it in tagList (passed through a Bundle).
 */
public class TagListBeans implements Serializable {
    private String tag_id;
    private String tag_type;

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_type() {
        return tag_type;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }
}
