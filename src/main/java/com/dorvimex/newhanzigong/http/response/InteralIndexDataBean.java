/*
 * Holds three strings, jifen_total, jifen_gain and jifen_pay, returned unchanged by getters; they
 * are text, so arithmetic needs parsing first.
 */
package com.dorvimex.newhanzigong.http.response;

public class InteralIndexDataBean {

    public static class DataBean {
        private String jifen_total;
        private String jifen_gain;
        private String jifen_pay;

        public String getJifen_total() {
            return jifen_total;
        }

        public String getJifen_gain() {
            return jifen_gain;
        }

        public String getJifen_pay() {
            return jifen_pay;
        }
    }
}
