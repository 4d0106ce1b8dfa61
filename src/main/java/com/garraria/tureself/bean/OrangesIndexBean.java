/*
 * Reads only code and info.total; MyOrangeBean maps the same reply with more fields.
 */
package com.garraria.tureself.bean;

/**
 * Answer to orangesIndex: the user's orange balance.
 */
public class OrangesIndexBean {
    private String code;
    private InfoBean info;

    public String getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * A whole number of oranges, as an int.
         */
        private int total;

        public int getTotal() {
            return total;
        }
    }
}
