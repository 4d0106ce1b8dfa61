/*
 * Carries the edit screen's starting data in three parts: info with the text fields, imageList
 * with the pictures and tagsList with the tag groups. InfoBean and ImageListBean only have
 * getters, while TagListBean also has setters, so tag entries can be changed in place, for example
 * by flipping isxz, before the groups are passed on. Only the two tag classes are Serializable.
 */
package com.garraria.tureself.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer to goEditUserInfo: the user's own profile as the edit screen loads it.
 */
public class GoEditUserInfoBean {
    /**
     * An int here, while many other answers in this package use a string code.
     */
    private int code;
    private InfoBean info;
    private List<ImageListBean> imageList;
    private List<TagsListBean> tagsList;

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public List<TagsListBean> getTagsList() {
        return tagsList;
    }

    public static class InfoBean {
        private String nickname;
        private String school;
        private String sex;
        /**
         * Kept as a string, whereas the match lists carry birth as an int age.
         */
        private String birth;
        private String occupation;
        private String signature;
        private String hometown;
        /**
         * The id paired with the occupation text above, in string form like
         * GetOccupationBean.ListBean.id.
         */
        private String occupationId;
        private String hometown_sheng;
        private String hometown_shi;
        /**
         * The is-prefixed fields are strings paired with signature, nickname and school; this
         * class only reads them and never sets them.
         */
        private String isSignature;
        private String isNickName;
        private String isSchool;

        public String getNickname() {
            return nickname;
        }

        public String getSchool() {
            return school;
        }

        public String getSex() {
            return sex;
        }

        public String getBirth() {
            return birth;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getSignature() {
            return signature;
        }

        public String getHometown() {
            return hometown;
        }

        public String getOccupationId() {
            return occupationId;
        }

        public String getHometown_sheng() {
            return hometown_sheng;
        }

        public String getHometown_shi() {
            return hometown_shi;
        }

        public String getIsSignature() {
            return isSignature;
        }

        public String getIsNickName() {
            return isNickName;
        }

        public String getIsSchool() {
            return isSchool;
        }
    }

    /**
     * imgpath is the stored path sent back on save, url the address to show.
     */
    public static class ImageListBean {
        private String imgpath;
        private String url;
        /**
         * A third string paired with imgpath, in the same is-prefixed style as InfoBean's fields.
         */
        private String isImgpath;

        public String getImgpath() {
            return imgpath;
        }

        public String getUrl() {
            return url;
        }

        public String getIsImgpath() {
            return isImgpath;
        }
    }

    /**
     * One tag group; passed through a Bundle, so Serializable.
     */
    public static class TagsListBean implements Serializable {
        /**
         * tag_type appears both on the group and on each tag inside it.
         */
        private String tag_type;
        private List<TagListBean> tag_list;

        public String getTag_type() {
            return tag_type;
        }

        public List<TagListBean> getTag_list() {
            return tag_list;
        }

        /**
         * One tag; isxz "Y" when the user chose it.
         */
        public static class TagListBean implements Serializable {
            /**
             * Unlike most beans here, every field except audit_status has both a getter and a
             * setter, so an entry can be built or edited in code as well as read.
             */
            private String tag_name;
            private String isxz;
            private String tag_id;
            /**
             * Repeats the group's tag_type, so a single tag still carries its group when taken out
             * of the list, as TagListBeans does with tag_id and tag_type.
             */
            private String tag_type;
            private String audit_status;

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }

            public String getIsxz() {
                return isxz;
            }

            public void setIsxz(String isxz) {
                this.isxz = isxz;
            }

            public String getTag_id() {
                return tag_id;
            }

            public void setTag_id(String tag_id) {
                this.tag_id = tag_id;
            }

            public String getTag_type() {
                return tag_type;
            }

            public void setTag_type(String tag_type) {
                this.tag_type = tag_type;
            }

            public void setAudit_status(String audit_status) {
                this.audit_status = audit_status;
            }
        }
    }
}
