/*
 * Carries five strings directly in DataBean, with no lists or nested objects, each returned
 * unchanged by its getter. The outer class holds nothing but DataBean.
 */
package com.dorvimex.newhanzigong.http.response;

public class NavigationVideoListBean {

    public static class DataBean {
        private String title;
        private String content;
        private String share_url;
        private String share_title;
        private String share_content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_content() {
            return share_content;
        }
    }
}
