/*
 * Carries contents, module_id and module_name strings and an int ismk through plain accessors;
 * ismk reads 0 if never set.
 */
package com.garraria.tureself.bean;

import java.io.Serializable;

/**
 * Serializable lets instances pass through Java serialization, which works because every field is
 * a String or an int, and both serialize.
 */
public class ModBeans implements Serializable {
    private String contents;
    private String module_id;
    private int ismk;
    private String module_name;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public int getIsmk() {
        return ismk;
    }

    public void setIsmk(int ismk) {
        this.ismk = ismk;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }
}
