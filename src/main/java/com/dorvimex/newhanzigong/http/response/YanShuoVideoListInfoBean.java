/*
 * Holds a list of video entries under DataBean, each with id, title, URLs, int view and like
 * counts, a state String and a share URL. The counts and state have setters, so an entry can be
 * updated in place.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class YanShuoVideoListInfoBean {

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String title;
            private String video_url;
            private String cover_url;
            /**
             * Unlike VideoListBean, these counts are ints: absent values read as 0, and adding to
             * them needs no parsing.
             */
            private int view_num;
            private int like_num;
            private String state;
            private String share_url;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getCover_url() {
                return cover_url;
            }

            public int getView_num() {
                return view_num;
            }

            public void setView_num(int view_num) {
                this.view_num = view_num;
            }

            public int getLike_num() {
                return like_num;
            }

            public void setLike_num(int like_num) {
                this.like_num = like_num;
            }

            public String getState() {
                return state;
            }

            /**
             * state is free text; the setter accepts any String, including null.
             */
            public void setState(String state) {
                this.state = state;
            }

            public String getShare_url() {
                return share_url;
            }
        }
    }
}
