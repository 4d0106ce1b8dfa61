package com.garraria.tureself.bean;

/**
 * Reward records: invitation rewards, withdrawals and orange exchanges.
 */
public class RewardBean {

    public static class JiangLiJiLuBean {
        private String imgPath;
        private String nickName;
        private String proPortion;
        private String paymentTime;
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
        private String expenseNum;
        private String createTime;
        private double price;
        private String state;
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
