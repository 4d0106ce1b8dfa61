/*
 * Nests the home page's two pictures as imgs, then upImg or dnImg, then imgPath, so a reader walks
 * three levels to reach each path. UpImgBean and DnImgBean are separate classes with the same
 * single field.
 */
package com.garraria.tureself.bean;

/**
 * Answer to getIndexInfo with audit "0": the home page's up and down pictures.
 */
public class GetIndexInfoBean {
    private String code;
    private String msg;
    /**
     * Same shape as GetIndexInfoBean2.ImgsBean, except that there a module list takes the place of
     * the lower picture.
     */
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
        private DnImgBean dnImg;

        public UpImgBean getUpImg() {
            return upImg;
        }

        public DnImgBean getDnImg() {
            return dnImg;
        }

        public static class UpImgBean {
            private String imgPath;

            public String getImgPath() {
                return imgPath;
            }
        }

        public static class DnImgBean {
            private String imgPath;

            public String getImgPath() {
                return imgPath;
            }
        }
    }
}
