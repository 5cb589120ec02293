/*
 * Data holders for a class reply: the banji_name, a member count, the banji_code and a list of
 * classmates, each with an avatar, a nickname and a studying value.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class ClassInfoBean {

    public static class DataBean {
        private String banji_name;
        /**
         * The count arrives as a String, so it must be parsed before any arithmetic.
         */
        private String count;
        private String banji_code;
        private List<ClassmateBean> classmate;

        public String getBanji_name() {
            return banji_name;
        }

        public String getCount() {
            return count;
        }

        public String getBanji_code() {
            return banji_code;
        }

        public List<ClassmateBean> getClassmate() {
            return classmate;
        }

        public static class ClassmateBean {
            private String avatar;
            private String nickname;
            private String studying;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getStudying() {
                return studying;
            }
        }
    }
}
