/*
 * Holds a list of entries under DataBean, each with a tid, avatar, show_img_url, nickname, two
 * totals and add_time, all as Strings.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class TopShowBean {

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String tid;
            private String avatar;
            private String show_img_url;
            private String nickname;
            /**
             * total_signin and total_wall are Strings, so sorting them as text puts "10" before
             * "9"; parse them for numeric order.
             */
            private String total_signin;
            private String total_wall;
            /**
             * add_time is a String too, and nothing here enforces a format.
             */
            private String add_time;

            public String getTid() {
                return tid;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getShow_img_url() {
                return show_img_url;
            }

            public String getNickname() {
                return nickname;
            }

            public String getTotal_signin() {
                return total_signin;
            }

            public String getTotal_wall() {
                return total_wall;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
