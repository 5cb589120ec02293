/*
 * Reply of an int code and one DataBean describing a post: author, school, time, title, counts and
 * images. No field is assigned inside the class.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.List;

public class CardInfoBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String nickname;
        private String school_name;
        private String add_time;
        private String title;
        /**
         * Counts are ints here, while AudioinfoBean holds reply_count and star as Strings.
         */
        private int view_count;
        private int reply_count;
        private int star;
        /**
         * May be null if never filled. Each ImgBean pairs a small image path with its source image
         * path.
         */
        private List<ImgBean> img;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSchool_name() {
            return school_name;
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
