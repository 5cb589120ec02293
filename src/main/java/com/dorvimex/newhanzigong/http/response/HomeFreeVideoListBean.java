/*
 * Wraps a list of ListBean items holding banner, name and type strings. DataBean exposes the list
 * and the outer class only groups the nested types.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class HomeFreeVideoListBean {

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String banner;
            private String name;
            /**
             * type is a String here, so comparing it needs equals rather than ==.
             */
            private String type;

            public String getBanner() {
                return banner;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }
        }
    }
}
