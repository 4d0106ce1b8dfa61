/*
 * Reads a different view of the same orangesIndex reply as OrangesIndexBean: it adds the
 * isDicCount and signStatus strings beside total and drops code.
 */
package com.garraria.tureself.bean;

/**
 * Answer to orangesIndex as the orange screen reads it.
 */
public class MyOrangeBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String isDicCount;
        /**
         * The balance as an int.
         */
        private int total;
        private String signStatus;

        public String getIsDicCount() {
            return isDicCount;
        }

        public int getTotal() {
            return total;
        }

        public String getSignStatus() {
            return signStatus;
        }
    }
}
