/*
 * Holds a list of entries under DataBean, each giving a letter with a cover image URL and a video
 * URL.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class PinyinBean {

    public static class DataBean {
        private List<ListBean> list;

        /**
         * Returns the stored list itself, or null if none was set.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String letter;
            private String cover_url;
            private String video_url;

            public String getLetter() {
                return letter;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getVideo_url() {
                return video_url;
            }
        }
    }
}
