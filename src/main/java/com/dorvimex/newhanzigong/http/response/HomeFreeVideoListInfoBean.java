/*
 * Wraps a list of ListBean items, each with url, title and cover_url strings. The getters return
 * the stored values, and the list getter returns the list reference itself, so caller edits show
 * in the bean.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class HomeFreeVideoListInfoBean {

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String url;
            private String title;
            private String cover_url;

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public String getCover_url() {
                return cover_url;
            }
        }
    }
}
