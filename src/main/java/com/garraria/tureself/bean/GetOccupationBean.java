/*
 * Lists the choosable occupations as name and id pairs under a string code.
 */
package com.garraria.tureself.bean;

import java.util.List;

/**
 * Answer to getOccupation: the occupations to choose from.
 */
public class GetOccupationBean {
    private String code;
    private List<ListBean> list;

    public String getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String zyName;
        /**
         * Kept as a string, like GoEditUserInfoBean's occupationId.
         */
        private String id;

        public String getZyName() {
            return zyName;
        }

        public String getId() {
            return id;
        }
    }
}
