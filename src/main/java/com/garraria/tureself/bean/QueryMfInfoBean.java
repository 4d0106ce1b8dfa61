/*
 * Holds the match cards as a code and a list of MfListBean, one per candidate. MfListBean has the
 * same thirteen fields as FanHuiLieBiaoBean.NlListBean but adds setters for all of them, so a card
 * can be built or changed in code as well as read.
 */
package com.garraria.tureself.bean;

import java.util.List;

/**
 * Answer to queryMfInfo: the users to match with, nearest first.
 */
public class QueryMfInfoBean {
    private String code;
    /**
     * Kept in the order received; nothing here sorts it by distance.
     */
    private List<MfListBean> mfList;

    public String getCode() {
        return code;
    }

    public List<MfListBean> getMfList() {
        return mfList;
    }

    /**
     * One card: birth is the age, distance in km, ped 1 when the personalities match.
     */
    public static class MfListBean {
        private String user_status;
        private String occupation;
        /**
         * A double, unlike ViewDetailsBean.InfoBean.distance, which is a string, so the two
         * answers are read and formatted differently.
         */
        private double distance;
        private String lastlogin;
        private String sex;
        /**
         * An int here, but a string in GoEditUserInfoBean.InfoBean.
         */
        private int birth;
        private String user_class;
        /**
         * Compared as an int, so the value is 1, not "1".
         */
        private int ped;
        private String user_id;
        private String mingcheng;
        private String nickname;
        private String id;
        /**
         * setYhtp stores the list it is given, not a copy, so later changes to that list show up
         * here.
         */
        private List<String> yhtp;

        public void setUser_status(String user_status) {
            this.user_status = user_status;
        }

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getLastlogin() {
            return lastlogin;
        }

        public void setLastlogin(String lastlogin) {
            this.lastlogin = lastlogin;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getBirth() {
            return birth;
        }

        public void setBirth(int birth) {
            this.birth = birth;
        }

        public String getUser_class() {
            return user_class;
        }

        public void setUser_class(String user_class) {
            this.user_class = user_class;
        }

        public int getPed() {
            return ped;
        }

        /**
         * Writing any value other than 1 makes the card count as not matched under the class
         * comment's rule.
         */
        public void setPed(int ped) {
            this.ped = ped;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getMingcheng() {
            return mingcheng;
        }

        public void setMingcheng(String mingcheng) {
            this.mingcheng = mingcheng;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<String> getYhtp() {
            return yhtp;
        }

        public void setYhtp(List<String> yhtp) {
            this.yhtp = yhtp;
        }
    }
}
