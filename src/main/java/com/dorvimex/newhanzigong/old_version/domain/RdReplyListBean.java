/*
 * Paged reply of an int code and one DataBean holding has_next, a reply_count and a list of
 * replies. Each reply carries avatar, nickname, add_time, title and an int uid.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.List;

public class RdReplyListBean {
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
         * has_next and reply_count are both ints.
         */
        private int has_next;
        private int reply_count;
        private List<ListBean> list;

        public int getHas_next() {
            return has_next;
        }

        public int getReply_count() {
            return reply_count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String avatar;
            private String nickname;
            private String add_time;
            private String title;
            private int uid;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getTitle() {
                return title;
            }

            public int getUid() {
                return uid;
            }
        }
    }
}
