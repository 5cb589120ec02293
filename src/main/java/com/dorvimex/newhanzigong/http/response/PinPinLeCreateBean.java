/*
 * Carries out_trade_no and share_url strings, returned unchanged by getters; it has the same
 * fields as PinTuanCreateOrderBean but is a separate type.
 */
package com.dorvimex.newhanzigong.http.response;

public class PinPinLeCreateBean {

    public static class DataBean {
        private String out_trade_no;
        private String share_url;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getShare_url() {
            return share_url;
        }
    }
}
