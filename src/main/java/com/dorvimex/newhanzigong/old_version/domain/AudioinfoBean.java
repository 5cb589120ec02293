/*
 * Reply of an int code and one DataBean describing a recorded audio entry. No field is assigned
 * inside the class, so each getter returns 0 or null until the object is filled from outside.
 */
package com.dorvimex.newhanzigong.old_version.domain;

public class AudioinfoBean {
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
         * is_star is an int, while star and reply_count are Strings, so callers must parse those
         * two before doing arithmetic.
         */
        private int is_star;
        private String audio_path;
        private String user_content;
        private String kwurl;
        private int material_id;
        /**
         * uid is an int here, while MyInfoBean and RankBean hold uid as a String.
         */
        private int uid;
        private String kewen;
        private String nickname;
        private String share;
        private String share_url;
        private String avatar;
        private String bg_image_url;
        /**
         * point is a String here, while RankBean holds point as a double.
         */
        private String point;
        private String reply_count;
        private String star;

        public int getIs_star() {
            return is_star;
        }

        public String getAudio_path() {
            return audio_path;
        }

        public String getUser_content() {
            return user_content;
        }

        public String getKwurl() {
            return kwurl;
        }

        public int getMaterial_id() {
            return material_id;
        }

        public int getUid() {
            return uid;
        }

        public String getKewen() {
            return kewen;
        }

        public String getNickname() {
            return nickname;
        }

        public String getShare() {
            return share;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBg_image_url() {
            return bg_image_url;
        }

        public String getPoint() {
            return point;
        }

        public String getReply_count() {
            return reply_count;
        }

        public String getStar() {
            return star;
        }
    }
}
