/*
 * Paged ranking reply of an int code and one DataBean. The DataBean holds the page fields, the
 * caller's own point and place, and a list of ranked users, each with uid, nickname, avatar, an
 * int aid and a double point.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.List;

public class RankBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * current_page and total_page are Strings, while has_next is an int.
         */
        private String current_page;
        private int has_next;
        private String total_page;
        private String pk;
        /**
         * my_point is a double, while my_top is a String.
         */
        private double my_point;
        private String my_top;
        private List<ListBean> list;

        public String getCurrent_page() {
            return current_page;
        }

        public int getHas_next() {
            return has_next;
        }

        public String getTotal_page() {
            return total_page;
        }

        public String getPk() {
            return pk;
        }

        public double getMy_point() {
            return my_point;
        }

        public String getMy_top() {
            return my_top;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String uid;
            private String nickname;
            private String avatar;
            private int aid;
            /**
             * point is a double here, while AudioinfoBean holds point as a String.
             */
            private double point;

            public String getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getAid() {
                return aid;
            }

            public double getPoint() {
                return point;
            }
        }
    }
}
