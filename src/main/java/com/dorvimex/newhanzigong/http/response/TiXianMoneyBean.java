/*
 * Holds a rule URL, a can_cash_balance String and a list of amount Strings under DataBean.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class TiXianMoneyBean {

    public static class DataBean {
        private String rule_url;
        private String can_cash_balance;
        private List<String> amount_list;

        public String getRule_url() {
            return rule_url;
        }

        public String getCan_cash_balance() {
            return can_cash_balance;
        }

        /**
         * Amounts arrive as text, so comparing one with can_cash_balance needs both parsed first.
         */
        public List<String> getAmount_list() {
            return amount_list;
        }
    }
}
