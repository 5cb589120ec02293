/*
 * Wraps a list of ListBean records, each with eight strings and one int, all read through getters.
 * DataBean holds the list and the outer class only groups the types.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class HomeWorkListBean {

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * id is kept as a String, not a number, so comparing ids of two entries must use
             * equals.
             */
            private String id;
            private String kwbt;
            private String banji_type;
            /**
             * type is a primitive int, so an entry whose value was never set reports 0, while
             * every String getter in ListBean reports null in that case.
             */
            private int type;
            private String start_time;
            private String end_time;
            private String remark;
            private String post_time;
            private String back_time;

            public String getId() {
                return id;
            }

            public String getKwbt() {
                return kwbt;
            }

            public String getBanji_type() {
                return banji_type;
            }

            public int getType() {
                return type;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getRemark() {
                return remark;
            }

            public String getPost_time() {
                return post_time;
            }

            public String getBack_time() {
                return back_time;
            }
        }
    }
}
