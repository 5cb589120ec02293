/*
 * Carries one bid and banji_name pair as strings: the same two fields a HomeworkClassListBean list
 * element holds, but as a single object.
 */
package com.dorvimex.newhanzigong.http.response;

public class NewMyClassBean {

    public static class DataBean {
        private String bid;
        private String banji_name;

        public String getBid() {
            return bid;
        }

        public String getBanji_name() {
            return banji_name;
        }
    }
}
