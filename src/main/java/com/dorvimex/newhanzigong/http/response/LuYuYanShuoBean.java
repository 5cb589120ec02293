/*
 * Wraps a list of ListBean entries, each with name and type strings read through getters. DataBean
 * holds the list and the outer class only groups the types.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class LuYuYanShuoBean {

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            private String type;

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }
        }
    }
}
