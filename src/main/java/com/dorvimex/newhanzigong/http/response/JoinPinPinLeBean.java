/*
 * Carries one string, out_trade_no, returned unchanged by its only getter.
 */
package com.dorvimex.newhanzigong.http.response;

public class JoinPinPinLeBean {

    public static class DataBean {
        private String out_trade_no;

        public String getOut_trade_no() {
            return out_trade_no;
        }
    }
}
