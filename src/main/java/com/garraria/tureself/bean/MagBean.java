/*
 * Models a response whose msg field is a list of MsgBean rows next to an integer code, unlike
 * FriendListBean, where msg is a string and the rows sit in info. MsgBean carries most of
 * InfoBean's message and friend fields but omits ped, lt, sex, birth and mingcheng, and it types
 * audit_status and imgpath as Object. All members are plain getters and setters with no checks;
 * unset references stay null and unset ints stay 0.
 */
package com.garraria.tureself.bean;

import java.util.List;

public class MagBean {

    private int code;
    /**
     * Null until setMsg runs; getMsg returns this same list, so edits made through it change the
     * bean.
     */
    private List<MsgBean> msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<MsgBean> getMsg() {
        return msg;
    }

    public void setMsg(List<MsgBean> msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so instances need no outer MagBean. Fields are snake_case with matching
     * accessors, so renaming one changes what any name-based mapping reads.
     */
    public static class MsgBean {
        private String msg_status;
        /**
         * msg_count is a primitive int and reads 0 when never set, the same as a real zero count.
         */
        private int msg_count;
        private String last_send_time;
        /**
         * audit_status and imgpath are Object here, though InfoBean types them as String, so the
         * setters accept any value and readers must check the runtime type before casting.
         */
        private Object audit_status;
        private String nickname;
        private String user_id;
        private String friend_status;
        private String is_nickname;
        private String msg_content;
        private Object imgpath;
        private String is_signature;
        private String opponent_id;
        private String friend_id;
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

        public Object getImgpath() {
            return imgpath;
        }

        public void setImgpath(Object imgpath) {
            this.imgpath = imgpath;
        }

        public String getMsg_status() {
            return msg_status;
        }

        public void setMsg_status(String msg_status) {
            this.msg_status = msg_status;
        }

        public Object getAudit_status() {
            return audit_status;
        }

        public void setAudit_status(Object audit_status) {
            this.audit_status = audit_status;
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
