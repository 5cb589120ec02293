/*
 * Data holders for a list of read-aloud entries. DataBean holds the list, and each ListBean
 * carries an entry id, the reader's avatar and nickname, an audio cover, a title, the kewen_title
 * and grade name, and a time. All values are Strings with getters only, and each stays null unless
 * the parsed reply supplies it.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class ClassAloudBean {

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String aid;
            private String avatar;
            private String audio_cover;
            private String nickname;
            private String title;
            /**
             * A separate field from title. Do not substitute one for the other.
             */
            private String kewen_title;
            private String grade_name;
            private String add_time;

            public String getAid() {
                return aid;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getAudio_cover() {
                return audio_cover;
            }

            public String getNickname() {
                return nickname;
            }

            public String getTitle() {
                return title;
            }

            public String getKewen_title() {
                return kewen_title;
            }

            public String getGrade_name() {
                return grade_name;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
