/*
 * Holds one record of eight string values read through getters on the static nested DataBean. The
 * outer class has no members of its own and only groups the nested type.
 */
package com.dorvimex.newhanzigong.http.response;

public class ExchangeHistoryListBean {

    /**
     * No code here assigns these private fields and there are no setters, so only reflection can
     * give them values. Until then each getter returns null.
     */
    public static class DataBean {
        private String name;
        private String card_no;
        private String discount_amount;
        private String remarks;
        private String image_url;
        private String state;
        private String type;
        private String create_time;

        public String getName() {
            return name;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getDiscount_amount() {
            return discount_amount;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getState() {
            return state;
        }

        public String getType() {
            return type;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
