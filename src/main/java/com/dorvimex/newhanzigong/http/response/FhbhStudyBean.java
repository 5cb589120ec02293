/*
 * Wraps a list of ListBean entries, each a flat set of eight strings with getters only; DataBean
 * holds the list and the outer class only groups the types. Only ListBean implements Serializable,
 * so a single entry can go through Java serialization while the DataBean wrapper and the outer
 * class cannot.
 */
package com.dorvimex.newhanzigong.http.response;

import java.io.Serializable;
import java.util.List;

public class FhbhStudyBean {

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Being static, ListBean keeps no hidden reference to an enclosing instance, and all its
         * fields are String, which is Serializable, so the whole entry serializes.
         */
        public static class ListBean implements Serializable {
            private String cate_img;
            private String share_title;
            private String share_content;
            private String share_url;
            private String sub_cate_name;
            private String cate_name;
            private String yingbi_url;
            private String fenbi_url;

            public String getCate_img() {
                return cate_img;
            }

            public String getShare_title() {
                return share_title;
            }

            public String getShare_content() {
                return share_content;
            }

            public String getShare_url() {
                return share_url;
            }

            public String getSub_cate_name() {
                return sub_cate_name;
            }

            public String getCate_name() {
                return cate_name;
            }

            public String getYingbi_url() {
                return yingbi_url;
            }

            public String getFenbi_url() {
                return fenbi_url;
            }
        }
    }
}
