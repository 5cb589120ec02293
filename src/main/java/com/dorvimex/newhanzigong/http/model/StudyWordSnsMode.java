/*
 * Data holders for a paged list of posts. DataBean holds the list, and each ListBean carries the
 * post and author ids, the author's avatar and nickname, title, subtitle, time, counts, a share
 * URL and a list of image pairs. Every value is a String, including the counts and flags, so a
 * count such as "12" must be parsed before any arithmetic. A key missing from the reply leaves its
 * field null. The follow flag, the star flag and the star count are the only fields with setters,
 * so they are the only values that can change after parsing.
 */
package com.dorvimex.newhanzigong.http.model;

import java.util.List;

public class StudyWordSnsMode {

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String tid;
            private String uid;
            /**
             * Flag kept as text, so checks on it compare strings rather than booleans.
             */
            private String is_follow;
            private String is_star;
            private String star;
            private String avatar;
            private String nickname;
            private String sub_title;
            private String add_time;
            private String title;
            private String view_count;
            private String reply_count;
            private String share_url;
            private List<ImgBean> img;

            public String getTid() {
                return tid;
            }

            public String getUid() {
                return uid;
            }

            public String getIs_follow() {
                return is_follow;
            }

            /**
             * Changes only this item. Anything displaying it must be refreshed separately.
             */
            public void setIs_follow(String is_follow) {
                this.is_follow = is_follow;
            }

            public String getIs_star() {
                return is_star;
            }

            public void setIs_star(String is_star) {
                this.is_star = is_star;
            }

            public String getStar() {
                return star;
            }

            /**
             * Set together with setIs_star whenever a changed star state must also show a changed
             * count.
             */
            public void setStar(String star) {
                this.star = star;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSub_title() {
                return sub_title;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getTitle() {
                return title;
            }

            public String getView_count() {
                return view_count;
            }

            public String getReply_count() {
                return reply_count;
            }

            public String getShare_url() {
                return share_url;
            }

            public List<ImgBean> getImg() {
                return img;
            }

            /**
             * Each image comes as two paths, a small one and a source one. Either path may be
             * null.
             */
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
