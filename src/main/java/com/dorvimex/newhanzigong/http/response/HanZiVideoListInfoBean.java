/*
 * Wraps a list of ListBean entries of six strings each, read only through getters. DataBean holds
 * the list, and the outer class just groups the two nested types.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class HanZiVideoListInfoBean {

    public static class DataBean {
        private List<ListBean> list;

        /**
         * Returns the field's own list reference, so changes made by a caller show up in this
         * bean; null if the list was never set.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String url;
            private String directory_name;
            private String cover_url;
            private String share_url;
            private String share_title;
            private String share_content;

            public String getUrl() {
                return url;
            }

            public String getDirectory_name() {
                return directory_name;
            }

            public String getCover_url() {
                return cover_url;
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
