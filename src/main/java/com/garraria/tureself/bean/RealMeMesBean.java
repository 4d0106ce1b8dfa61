/*
 * Holds a code and a page of NewsBean entries, each with its id, text, send time and read flag,
 * all as strings.
 */
package com.garraria.tureself.bean;

import java.util.List;

/**
 * Answer to queryAllNews: one page of the user's system messages (is_read "0" unread).
 */
public class RealMeMesBean {
    private String code;
    private List<NewsBean> news;

    public String getCode() {
        return code;
    }

    public List<NewsBean> getNews() {
        return news;
    }

    public static class NewsBean {
        private String zhenwo_chat_id;
        private String message_content;
        private String send_time;
        private String is_read;

        public String getZhenwo_chat_id() {
            return zhenwo_chat_id;
        }

        public String getMessage_content() {
            return message_content;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getIs_read() {
            return is_read;
        }

        /**
         * The only setter, so a message can be marked read locally by writing a value other than
         * "0", without fetching the page again.
         */
        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }
    }
}
