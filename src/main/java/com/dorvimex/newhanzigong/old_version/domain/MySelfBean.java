/*
 * Reply of an int code, an int time and one DataBean of profile figures: expire_time, nickname,
 * sns_count, user_point and user_audio. No field is assigned inside the class.
 */
package com.dorvimex.newhanzigong.old_version.domain;

public class MySelfBean {
    private int code;
    private int time;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public int getTime() {
        return time;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * expire_time is an int, like the reply's top-level time.
         */
        private int expire_time;
        private String nickname;
        private int sns_count;
        private int user_point;
        private int user_audio;

        public int getExpire_time() {
            return expire_time;
        }

        public String getNickname() {
            return nickname;
        }

        public int getSns_count() {
            return sns_count;
        }

        public int getUser_point() {
            return user_point;
        }

        public int getUser_audio() {
            return user_audio;
        }
    }
}
