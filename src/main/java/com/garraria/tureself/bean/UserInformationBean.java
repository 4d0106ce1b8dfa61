/*
 * Wraps a code and an info object holding the header data; likeMe is an int count, while the
 * picture and the nickname are strings.
 */
package com.garraria.tureself.bean;

/**
 * Answer to userInformation: head picture, how many like the user, nickname.
 */
public class UserInformationBean {
    private String code;
    private InfoBean info;

    public String getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String headPic;
        /**
         * An int count, unlike the string codes, so zero means no likes.
         */
        private int likeMe;
        private String nickName;

        public String getHeadPic() {
            return headPic;
        }

        public int getLikeMe() {
            return likeMe;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
