/*
 * Holds a background image and a list of items, each with content, a title and three share fields
 * (URL, title, content).
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class ShuFaZiShiBean {

    public static class DataBean {
        private String bg_img;
        private List<ListBean> list;

        public String getBg_img() {
            return bg_img;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String content;
            private String title;
            /**
             * Each item carries its own share URL and text, so sharing one item needs nothing from
             * the other items or from DataBean.
             */
            private String share_url;
            private String share_title;
            private String share_content;

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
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
}
