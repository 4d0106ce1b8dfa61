package com.garraria.tureself.bean;

/**
 * Answer to saveUserTags: the new tag's id.
 */
public class SaveUserTagsBean {
    private int code;
    private String tagId;

    public int getCode() {
        return code;
    }

    public String getTagId() {
        return tagId;
    }
}
