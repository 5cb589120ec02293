/*
 * Wraps a list of ListBean items, each with title, code and read_url strings exposed by getters.
 * DataBean owns the list and the outer class only nests the types.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class HomeFragmentMessageBean {

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            private String code;
            private String read_url;

            public String getTitle() {
                return title;
            }

            public String getCode() {
                return code;
            }

            public String getRead_url() {
                return read_url;
            }
        }
    }
}
