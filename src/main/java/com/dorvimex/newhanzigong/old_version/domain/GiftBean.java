/*
 * Reply of an int code and a list of gift entries, each with an id, a gift_sn, a validity window,
 * a price and int status, expire and gift_type values. No field is assigned inside the class.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.List;

public class GiftBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int status;
        private int id;
        private String gift_sn;
        /**
         * start_time and end_time are Strings, while expire is an int.
         */
        private String start_time;
        private String end_time;
        private int expire;
        /**
         * price is a String, so it needs parsing before any arithmetic.
         */
        private String price;
        private int gift_type;

        public int getStatus() {
            return status;
        }

        public int getId() {
            return id;
        }

        public String getGift_sn() {
            return gift_sn;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getExpire() {
            return expire;
        }

        public String getPrice() {
            return price;
        }

        public int getGift_type() {
            return gift_type;
        }
    }
}
