/*
 * Reply of an int code and one order: out_trade_no, goods_name and goods_price. No field is
 * assigned inside the class.
 */
package com.dorvimex.newhanzigong.old_version.domain;

public class DictionGetOrderModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String out_trade_no;
        private String goods_name;
        /**
         * goods_price is a String, so the amount keeps whatever text form the reply used.
         */
        private String goods_price;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }
    }
}
