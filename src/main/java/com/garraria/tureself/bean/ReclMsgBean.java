/*
 * Holds one message as news, with only its text and send time; the id and the read flag of
 * RealMeMesBean.NewsBean are not part of this answer.
 */
package com.garraria.tureself.bean;

/**
 * Answer to queryNewsByZwcId: one system message.
 */
public class ReclMsgBean {
    private String code;
    private NewsBean news;

    public String getCode() {
        return code;
    }

    public NewsBean getNews() {
        return news;
    }

    public static class NewsBean {
        private String message_content;
        private String send_time;

        public String getMessage_content() {
            return message_content;
        }

        public String getSend_time() {
            return send_time;
        }
    }
}
