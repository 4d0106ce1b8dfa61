/*
 * Describes another user's full profile inside info: photos, tags and personality modules come as
 * lists, everything else as flat values. The types are mixed: age, isPpei and sfsh are ints, while
 * distance and smst are strings, so each comparison must use the field's own type. Each module in
 * mods carries its own lock flag, so one profile can show some modules and hide others.
 */
package com.garraria.tureself.bean;

import java.util.List;

/**
 * Answer to viewDetails: one user as another sees them. userType "" without VIP;
 * smst "2" when they are not friends, else the notice flag ("1" on, "0" off); distance in km.
 */
public class ViewDetailsBean {
    private String code;
    private InfoBean info;

    public String getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String xingGe;
        private int age;
        private String userType;
        private String userSign;
        private String occupation;
        private String school;
        private String hometown;
        private String nickName;
        private String sex;
        /**
         * Plain strings, one per photo, unlike GoEditUserInfoBean's ImageListBean, which pairs
         * each path with a display url.
         */
        private List<String> imgpath;
        /**
         * Tags arrive as bare strings, without the ids and groups that GoEditUserInfoBean's tags
         * carry.
         */
        private List<String> tag;
        private int isPpei;
        /**
         * A string here, although the match lists carry distance as a double.
         */
        private String distance;
        private String lastLogin;
        private int sfsh;
        /**
         * Holds three values in one field, so test for "2" first; only when it is not "2" does the
         * value act as the notice flag.
         */
        private String smst;
        /**
         * These modules lack the img field of GetIndexInfoBean2's MdListBean.
         */
        private List<ModsBean> mods;

        public String getXingGe() {
            return xingGe;
        }

        public int getAge() {
            return age;
        }

        public String getUserType() {
            return userType;
        }

        public String getUserSign() {
            return userSign;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getSchool() {
            return school;
        }

        public String getHometown() {
            return hometown;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSex() {
            return sex;
        }

        public List<String> getImgpath() {
            return imgpath;
        }

        public List<String> getTag() {
            return tag;
        }

        public int getIsPpei() {
            return isPpei;
        }

        public String getDistance() {
            return distance;
        }

        public String getLastLogin() {
            return lastLogin;
        }

        public int getSfsh() {
            return sfsh;
        }

        public String getSmst() {
            return smst;
        }

        public List<ModsBean> getMods() {
            return mods;
        }

        /**
         * One personality module, ismk 0 locked for the viewer, 1 open.
         */
        public static class ModsBean {
            private String module_id;
            private int ismk;
            private String module_name;
            private String content;
            private String mingcheng;

            public String getModule_id() {
                return module_id;
            }

            public int getIsmk() {
                return ismk;
            }

            public String getModule_name() {
                return module_name;
            }

            public String getContent() {
                return content;
            }

            public String getMingcheng() {
                return mingcheng;
            }
        }
    }
}
