/*
 * Reply of an int code and a list of price entries. Each entry holds a price, three text lines and
 * an order_type, all kept as Strings.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.List;

public class MemberPriceModel {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String price;
        private String txt;
        private String txt1;
        private String txt2;
        /**
         * order_type is a String, so comparisons must be made on text.
         */
        private String order_type;

        public String getPrice() {
            return price;
        }

        public String getTxt() {
            return txt;
        }

        public String getTxt1() {
            return txt1;
        }

        public String getTxt2() {
            return txt2;
        }

        public String getOrder_type() {
            return order_type;
        }
    }
}
