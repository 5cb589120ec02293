/*
 * DataBean holds a list of ListBeanX entries, each with banner and name strings and an inner list
 * of ListBean. ListBean declares no fields or methods, so the elements of that inner list carry no
 * values of their own here.
 */
package com.dorvimex.newhanzigong.http.response;

import java.io.Serializable;
import java.util.List;

public class JiBenBiHuaBean {

    public static class DataBean {
        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        public static class ListBeanX {
            private String banner;
            private String name;
            private List<ListBean> list;

            public String getBanner() {
                return banner;
            }

            public String getName() {
                return name;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean implements Serializable {
            }
        }
    }
}
