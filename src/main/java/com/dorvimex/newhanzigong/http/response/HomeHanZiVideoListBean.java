/*
 * Wraps a list of ListBean items, each with four strings returned unchanged by getters. The items
 * have the same banner, name and type fields as HomeFreeVideoListBean's items plus family_name,
 * but the two are unrelated types and cannot stand in for each other.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class HomeHanZiVideoListBean {

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String banner;
            private String name;
            private String family_name;
            private String type;

            public String getBanner() {
                return banner;
            }

            public String getName() {
                return name;
            }

            public String getFamily_name() {
                return family_name;
            }

            public String getType() {
                return type;
            }
        }
    }
}
