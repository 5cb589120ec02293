/*
 * Holds a string total plus a list of goods entries, each entry carrying four strings. DataBean
 * owns the list and JifenGoodsListBean describes one element.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class ExchangeListBean {

    public static class DataBean {
        /**
         * Kept as a String, so any arithmetic on it needs the caller to parse it first.
         */
        private String jifen_total;
        private List<JifenGoodsListBean> jifen_goods_list;

        public String getJifen_total() {
            return jifen_total;
        }

        /**
         * Returns the stored list reference itself, so a caller that edits it changes what later
         * calls see; it is null if the field was never set.
         */
        public List<JifenGoodsListBean> getJifen_goods_list() {
            return jifen_goods_list;
        }

        public static class JifenGoodsListBean {
            private String jifen_goods_id;
            private String jifen;
            private String name;
            private String image_url;

            public String getJifen_goods_id() {
                return jifen_goods_id;
            }

            public String getJifen() {
                return jifen;
            }

            public String getName() {
                return name;
            }

            public String getImage_url() {
                return image_url;
            }
        }
    }
}
