/*
 * Holds one group's data: an id, a share URL, a member count kept as a String, and a list of user
 * entries with nickname and avatar.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class PopPinTuanDataBean {

    public static class DataBean {
        private String pintuan_id;
        private String share_url;
        /**
         * The count is a String, so comparing it with user_data's size needs parsing first.
         */
        private String people_number;
        private List<UserDataBean> user_data;

        public String getPintuan_id() {
            return pintuan_id;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getPeople_number() {
            return people_number;
        }

        public List<UserDataBean> getUser_data() {
            return user_data;
        }

        public static class UserDataBean {
            private String nickname;
            private String avatar;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
