/*
 * Data holder for one post's details: share URL, title and text, star flag and count, the author's
 * avatar, banji_name and nickname, a total_signin count, and an optional nested teacher reply.
 * Every value is a String or the nested object, and each has a getter only.
 */
package com.dorvimex.newhanzigong.http.response;

public class DynamicInfoBean {

    public static class DataBean {
        private String share_url;
        private String share_title;
        private String share_content;
        /**
         * Flag and count are both text, so checks compare strings and counts must be parsed before
         * arithmetic.
         */
        private String is_star;
        private String star;
        private String avatar;
        private String banji_name;
        private String nickname;
        private String total_signin;
        /**
         * Stays null unless the reply includes a teacher reply, so readers must check it before
         * using its getters.
         */
        private TeacherReplyBean teacher_reply;

        public String getShare_url() {
            return share_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_content() {
            return share_content;
        }

        public String getIs_star() {
            return is_star;
        }

        public String getStar() {
            return star;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBanji_name() {
            return banji_name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTotal_signin() {
            return total_signin;
        }

        public TeacherReplyBean getTeacher_reply() {
            return teacher_reply;
        }

        /**
         * Holds the reply's content, the teacher's avatar and nick_name, and a cover URL.
         */
        public static class TeacherReplyBean {
            private String content;
            private String avatar;
            private String cover_url;
            private String nick_name;

            public String getContent() {
                return content;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getNick_name() {
                return nick_name;
            }
        }
    }
}
