/*
 * Carries the other variant of the home page reply: imgs holds the same upImg path as
 * GetIndexInfoBean plus mdList, one MdListBean per personality module. Each module carries its
 * lock flag alongside its name, text and picture, so one entry is enough to draw it in either
 * state.
 */
package com.garraria.tureself.bean;

import java.util.List;

/**
 * Answer to getIndexInfo with audit "1": the up picture and the personality modules,
 * each with its lock state for the user (ismk 0 locked, 1 open).
 */
public class GetIndexInfoBean2 {
    private String code;
    private String msg;
    private ImgsBean imgs;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ImgsBean getImgs() {
        return imgs;
    }

    public static class ImgsBean {
        private UpImgBean upImg;
        private List<MdListBean> mdList;

        public UpImgBean getUpImg() {
            return upImg;
        }

        public List<MdListBean> getMdList() {
            return mdList;
        }

        public static class UpImgBean {
            private String imgPath;

            public String getImgPath() {
                return imgPath;
            }
        }

        public static class MdListBean {
            private String module_id;
            /**
             * An int, unlike the string flags in most of these answers, so compare it with 0 and
             * 1, not with "0" and "1".
             */
            private int ismk;
            private String module_name;
            private String content;
            private String mingcheng;
            /**
             * Only this module bean has img; ViewDetailsBean.ModsBean has the other five fields
             * but no picture.
             */
            private String img;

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

            public String getImg() {
                return img;
            }
        }
    }
}
