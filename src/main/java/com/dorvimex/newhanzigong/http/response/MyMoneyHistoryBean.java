/*
 * Holds two top-level strings and a list of CashListBean records of five strings each. DataBean
 * and CashListBean each have their own balance field, so the top-level value and each record's
 * value are read through different getters on different objects.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class MyMoneyHistoryBean {

    public static class DataBean {
        private String balance;
        /**
         * Kept as text, so a caller testing it must compare strings with equals rather than treat
         * it as a boolean.
         */
        private String is_bind_weixin_openid;
        private List<CashListBean> cash_list;

        public String getBalance() {
            return balance;
        }

        public String getIs_bind_weixin_openid() {
            return is_bind_weixin_openid;
        }

        public List<CashListBean> getCash_list() {
            return cash_list;
        }

        public static class CashListBean {
            private String state;
            private String examine_state;
            private String balance;
            private String create_time;
            private String title;

            public String getState() {
                return state;
            }

            public String getExamine_state() {
                return examine_state;
            }

            public String getBalance() {
                return balance;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
