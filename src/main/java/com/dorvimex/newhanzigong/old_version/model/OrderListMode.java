/*
 * Models an order-list reply that has only the data list and no code field, each entry giving an
 * order's trade number and the goods' id, name, price, price type, thumbnail and remark, all as
 * strings.
 */
package com.dorvimex.newhanzigong.old_version.model;

import java.util.List;

public class OrderListMode {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String out_trade_no;
        private String goods_id;
        private String goods_name;
        /**
         * Price and price type are separate strings, so no currency or unit is fixed here, and any
         * arithmetic needs parsing first.
         */
        private String goods_price;
        private String goods_price_type;
        private String goods_thumbnail;
        private String goods_remark;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_price_type() {
            return goods_price_type;
        }

        public String getGoods_thumbnail() {
            return goods_thumbnail;
        }

        public String getGoods_remark() {
            return goods_remark;
        }
    }
}
