/*
 * Reply of an int code whose comment list sits one level down at data.list. getData() can be null,
 * so it has to be checked before getList() is reached.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.List;

public class CommentBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * reply_id and uid are ints, while MyInfoBean holds uid as a String.
             */
            private int reply_id;
            private int uid;
            private String avatar;
            private String nickname;
            private String add_time;
            private String title;

            public int getReply_id() {
                return reply_id;
            }

            public int getUid() {
                return uid;
            }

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
        }
    }
}
