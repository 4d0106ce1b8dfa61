/*
 * Splits one reply into three lists, one for each kind of record, each with its own bean. All
 * three record beans are read-only. Amounts are doubles while times and states are strings, so
 * formatting and comparison are left to whoever reads them.
 */
package com.garraria.tureself.bean;

import java.util.List;

/**
 * Reward records: invitation rewards, withdrawals and orange exchanges (the answer to rewardRecords).
 */
public class RewardBean {
    private String code;
    private String msg;
    private List<JiangLiJiLuBean> jiangLiJiLu;
    private List<TiXianJiLuBean> tiXianJiLu;
    private List<ChengZiJiLuBean> chengZiJiLu;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<JiangLiJiLuBean> getJiangLiJiLu() {
        return jiangLiJiLu;
    }

    public List<TiXianJiLuBean> getTiXianJiLu() {
        return tiXianJiLu;
    }

    public List<ChengZiJiLuBean> getChengZiJiLu() {
        return chengZiJiLu;
    }

    public static class JiangLiJiLuBean {
        private String imgPath;
        private String nickName;
        /**
         * A string, not a number, although the price beside it is a double.
         */
        private String proPortion;
        private String paymentTime;
        /**
         * A double, so amounts such as 0.1 may not print exactly unless they are formatted.
         */
        private double price;

        public String getImgPath() {
            return imgPath;
        }

        public String getNickName() {
            return nickName;
        }

        public String getProPortion() {
            return proPortion;
        }

        public String getPaymentTime() {
            return paymentTime;
        }

        public double getPrice() {
            return price;
        }
    }

    public static class TiXianJiLuBean {
        /**
         * TiXianJiLuBean and ChengZiJiLuBean both start with expenseNum, createTime, price and
         * state but share no type, so code handling both must read each one separately.
         */
        private String expenseNum;
        private String createTime;
        private double price;
        private String state;
        /**
         * Only TiXianJiLuBean has content; ChengZiJiLuBean has cjPrice and weichenggongliyou
         * instead.
         */
        private String content;

        public String getExpenseNum() {
            return expenseNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getPrice() {
            return price;
        }

        public String getState() {
            return state;
        }

        public String getContent() {
            return content;
        }
    }

    public static class ChengZiJiLuBean {
        private String expenseNum;
        private String createTime;
        private double price;
        /**
         * A second amount beside price, found only in this kind of record.
         */
        private double cjPrice;
        private String state;
        private String weichenggongliyou;

        public String getExpenseNum() {
            return expenseNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getPrice() {
            return price;
        }

        public double getCjPrice() {
            return cjPrice;
        }

        public String getState() {
            return state;
        }

        public String getWeichenggongliyou() {
            return weichenggongliyou;
        }
    }
}
