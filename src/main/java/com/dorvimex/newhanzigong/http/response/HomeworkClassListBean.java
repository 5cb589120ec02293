/*
 * Wraps a list of ListBean pairs, each with bid and banji_name strings. DataBean exposes the list
 * and the outer class only groups the nested types.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class HomeworkClassListBean {

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String bid;
            private String banji_name;

            public String getBid() {
                return bid;
            }

            public String getBanji_name() {
                return banji_name;
            }
        }
    }
}
