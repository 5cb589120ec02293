/*
 * Holds a title, an expire_time String and an int type under DataBean; type reads 0 when absent,
 * which callers cannot tell apart from an explicit 0.
 */
package com.dorvimex.newhanzigong.http.response;

public class VipManagerListBean {

    public static class DataBean {
        private String title;
        private String expire_time;
        private int type;

        public String getTitle() {
            return title;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public int getType() {
            return type;
        }
    }
}
