/*
 * Holds only the list of likers, with no code field, and each ListBean is a flat record with
 * getters. isLock alone has a setter, so an entry's lock state can be changed in place without
 * reloading the list.
 */
package com.garraria.tureself.bean;

import java.util.List;

/**
 * Answer to getAllLikeMe: who liked the user (isLock "0" locked, "1" unlocked;
 * likeType "XH" like, "CJXH" super like).
 */
public class LikeMeBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String isLock;
        private String ortherserId;
        private String imgPath;
        private String nickName;
        private String userType;
        /**
         * The age arrives already computed as an int, not as a birth date.
         */
        private int age;
        private String sex;
        private String likeType;

        public String getIsLock() {
            return isLock;
        }

        /**
         * The only setter in this bean; writing "1" turns the entry to unlocked under the codes
         * above.
         */
        public void setIsLock(String isLock) {
            this.isLock = isLock;
        }

        public String getOrtherserId() {
            return ortherserId;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserType() {
            return userType;
        }

        public int getAge() {
            return age;
        }

        public String getSex() {
            return sex;
        }

        public String getLikeType() {
            return likeType;
        }
    }
}
