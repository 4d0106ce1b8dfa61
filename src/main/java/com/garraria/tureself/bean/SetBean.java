package com.garraria.tureself.bean;

import java.util.List;

/**
 * Settings data (querySetInfo; modifySetInfo answers code and msg only): whom the user wants to
 * meet (sex "男"/"女"/"不限", minAge..maxAge), the message-notice and contacts switches ("1" on),
 * and the purposes of making friends, isxz "Y" when chosen.
 */
public class SetBean {
    private String code;
    private String msg;
    private InfoBean info;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String sex;
        private int minAge;
        private int maxAge;
        private String msgNotice;
        private String lianxiren;
        private List<PurposeAllListBean> purposeAllList;

        public String getSex() {
            return sex;
        }

        public int getMinAge() {
            return minAge;
        }

        public int getMaxAge() {
            return maxAge;
        }

        public String getMsgNotice() {
            return msgNotice;
        }

        public String getLianxiren() {
            return lianxiren;
        }

        public List<PurposeAllListBean> getPurposeAllList() {
            return purposeAllList;
        }

        public static class PurposeAllListBean {
            private String mingcheng;
            private String isxz;

            public String getMingcheng() {
                return mingcheng;
            }

            public String getIsxz() {
                return isxz;
            }

            public void setIsxz(String isxz) {
                this.isxz = isxz;
            }
        }
    }
}
