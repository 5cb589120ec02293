/*
 * Holds a list of video entries under DataBean. Each entry has a read-only id, URLs and view
 * count, while like_num, forward_num and like_status also have setters, so an entry can be changed
 * in place after loading.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class VideoListBean {

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String cover_url;
            private String video_url;
            private String view_num;
            private String like_num;
            private String forward_num;
            private String like_status;

            public String getId() {
                return id;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getView_num() {
                return view_num;
            }

            public String getLike_num() {
                return like_num;
            }

            /**
             * Overwrites the count text directly, with no check that it stays numeric; to
             * increment it, a caller parses, adds and writes the String back.
             */
            public void setLike_num(String like_num) {
                this.like_num = like_num;
            }

            public String getForward_num() {
                return forward_num;
            }

            public void setForward_num(String forward_num) {
                this.forward_num = forward_num;
            }

            public String getLike_status() {
                return like_status;
            }

            /**
             * Setting like_status does not touch like_num, so a caller that changes one must
             * update the other itself.
             */
            public void setLike_status(String like_status) {
                this.like_status = like_status;
            }
        }
    }
}
