/*
 * Holds two top-level strings and a list of JifenDetailBean records of three strings each. All
 * values are kept as text, so any sum or comparison of jifen values needs the caller to parse them
 * first.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class InteralDetailBean {

    public static class DataBean {
        private String jifen_gain;
        private String jifen_pay;
        private List<JifenDetailBean> jifen_detail;

        public String getJifen_gain() {
            return jifen_gain;
        }

        public String getJifen_pay() {
            return jifen_pay;
        }

        /**
         * Returns the field's own list, or null when none was set.
         */
        public List<JifenDetailBean> getJifen_detail() {
            return jifen_detail;
        }

        public static class JifenDetailBean {
            private String name;
            private String create_time;
            private String jifen;

            public String getName() {
                return name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getJifen() {
                return jifen;
            }
        }
    }
}
