/*
 * Paged reply of an int code, a msg and one DataBean. The DataBean holds has_next, sns_count and a
 * list of posts, each with author data, counts, star state and images. Only star and is_star have
 * setters, so a held row can update its star state in place without a new reply.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.List;

public class MyInfoBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * has_next and sns_count are ints.
         */
        private int has_next;
        private int sns_count;
        private List<ListBean> list;

        public int getHas_next() {
            return has_next;
        }

        public int getSns_count() {
            return sns_count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int tid;
            /**
             * uid is a String here, while CommentBean and RdReplyListBean hold uid as an int.
             */
            private String uid;
            private String avatar;
            private String nickname;
            private String add_time;
            private String title;
            private int view_count;
            private int reply_count;
            /**
             * star is an int count, while is_star is a String.
             */
            private int star;
            private String is_star;
            /**
             * May be null if never filled. Each ImgBean pairs a small image path with its source
             * image path.
             */
            private List<ImgBean> img;

            public int getTid() {
                return tid;
            }

            public String getUid() {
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

            public int getView_count() {
                return view_count;
            }

            public int getReply_count() {
                return reply_count;
            }

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public String getIs_star() {
                return is_star;
            }

            public void setIs_star(String is_star) {
                this.is_star = is_star;
            }

            public List<ImgBean> getImg() {
                return img;
            }

            public static class ImgBean {
                private String small_image_path;
                private String source_image_path;

                public String getSmall_image_path() {
                    return small_image_path;
                }

                public String getSource_image_path() {
                    return source_image_path;
                }
            }
        }
    }
}
