/*
 * Holds the reply listing users the user disliked: a code string and a list of NlListBean entries,
 * each a flat record read only through getters. Nothing here sorts or filters the list, so its
 * order is the order received.
 */
package com.garraria.tureself.bean;

import java.util.List;

/**
 * Answer to queryNlList: the users the user disliked, newest first; code "0" when there are none.
 */
public class FanHuiLieBiaoBean {
    /**
     * Kept as a string, so callers compare it with "0" rather than with a number.
     */
    private String code;
    private List<NlListBean> nlList;

    public String getCode() {
        return code;
    }

    public List<NlListBean> getNlList() {
        return nlList;
    }

    /**
     * One disliked user, with the same fields as QueryMfInfoBean.MfListBean.
     */
    public static class NlListBean {
        private String user_status;
        private String occupation;
        /**
         * A double here, unlike ViewDetailsBean.InfoBean.distance, which is a string.
         */
        private double distance;
        private String lastlogin;
        private String sex;
        /**
         * An int age in years, as in the MfListBean this class mirrors, not a date.
         */
        private int birth;
        private String user_class;
        private int ped;
        private String user_id;
        private String mingcheng;
        private String nickname;
        private String id;
        /**
         * Plain strings, kept in the order received.
         */
        private List<String> yhtp;

        public String getUser_status() {
            return user_status;
        }

        public String getOccupation() {
            return occupation;
        }

        public double getDistance() {
            return distance;
        }

        public String getLastlogin() {
            return lastlogin;
        }

        public String getSex() {
            return sex;
        }

        public int getBirth() {
            return birth;
        }

        public String getUser_class() {
            return user_class;
        }

        public int getPed() {
            return ped;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getMingcheng() {
            return mingcheng;
        }

        public String getNickname() {
            return nickname;
        }

        public String getId() {
            return id;
        }

        public List<String> getYhtp() {
            return yhtp;
        }
    }
}
