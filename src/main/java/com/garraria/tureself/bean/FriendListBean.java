/*
 * Models a response envelope: a string message, an integer code and a list of InfoBean rows, each
 * row carrying user, friend and last-message fields through plain getters and setters. No method
 * checks or converts anything: every setter stores its argument as is, and every getter returns
 * the stored value. Unset String, Object and List fields stay null and unset int fields stay 0, so
 * callers must tell a missing value from a real null or zero themselves.
 */
package com.garraria.tureself.bean;

import java.util.List;

public class FriendListBean {

    private String msg;
    private int code;
    /**
     * Null until setInfo is called; getInfo hands back this same list reference, so changes a
     * caller makes to it show up in the bean.
     */
    private List<InfoBean> info;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Static nested, so rows can be built without an outer FriendListBean instance. Field names
     * keep their underscores and the getters and setters follow them, so any name-based mapping
     * depends on the exact spelling here.
     */
    public static class InfoBean {

        private String msg_status;
        /**
         * msg_count, ped, lt and birth are primitive ints: when never set they read as 0, not
         * null, so a zero cannot be told from a missing value.
         */
        private int msg_count;
        private String last_send_time;
        private String audit_status;
        private String nickname;
        private String user_id;
        private int ped;
        private String friend_status;
        /**
         * is_nickname and is_signature are Strings rather than booleans, so any test on them
         * compares text, and null means never set.
         */
        private String is_nickname;
        private String msg_content;
        private String imgpath;
        private String is_signature;
        private String opponent_id;
        private String friend_id;
        /**
         * Typed Object, unlike its neighbours, so the setter takes any value and a caller must
         * check its runtime type before using it as a string or anything else.
         */
        private Object mingcheng;
        private int lt;
        private String sex;
        private int birth;
        private String signature;

        public String getFriend_status() {
            return friend_status;
        }

        public void setFriend_status(String friend_status) {
            this.friend_status = friend_status;
        }

        public String getIs_nickname() {
            return is_nickname;
        }

        public void setIs_nickname(String is_nickname) {
            this.is_nickname = is_nickname;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getLast_send_time() {
            return last_send_time;
        }

        public void setLast_send_time(String last_send_time) {
            this.last_send_time = last_send_time;
        }

        public String getImgpath() {
            return imgpath;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getLt() {
            return lt;
        }

        public void setLt(int lt) {
            this.lt = lt;
        }

        public String getMsg_status() {
            return msg_status;
        }

        public void setMsg_status(String msg_status) {
            this.msg_status = msg_status;
        }

        public int getBirth() {
            return birth;
        }

        public void setBirth(int birth) {
            this.birth = birth;
        }

        public String getAudit_status() {
            return audit_status;
        }

        public void setAudit_status(String audit_status) {
            this.audit_status = audit_status;
        }

        public int getPed() {
            return ped;
        }

        public void setPed(int ped) {
            this.ped = ped;
        }

        public String getFriend_id() {
            return friend_id;
        }

        public void setFriend_id(String friend_id) {
            this.friend_id = friend_id;
        }

        public String getOpponent_id() {
            return opponent_id;
        }

        public void setOpponent_id(String opponent_id) {
            this.opponent_id = opponent_id;
        }

        public String getIs_signature() {
            return is_signature;
        }

        public void setIs_signature(String is_signature) {
            this.is_signature = is_signature;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getMsg_content() {
            return msg_content;
        }

        public void setMsg_content(String msg_content) {
            this.msg_content = msg_content;
        }

        public Object getMingcheng() {
            return mingcheng;
        }

        public void setMingcheng(Object mingcheng) {
            this.mingcheng = mingcheng;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getMsg_count() {
            return msg_count;
        }

        public void setMsg_count(int msg_count) {
            this.msg_count = msg_count;
        }
    }
}
