/*
 * Holds three strings and a list of UserDataBean nickname and avatar pairs directly in DataBean.
 * This is a flatter form of the user list that PinPinLeIndexBean nests inside order entries.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class PinPinLePopInfoBean {

    public static class DataBean {
        private String pinpinle_id;
        private String share_url;
        private String remaining_people_number;
        private List<UserDataBean> user_data;

        public String getPinpinle_id() {
            return pinpinle_id;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getRemaining_people_number() {
            return remaining_people_number;
        }

        /**
         * Returns the stored list itself; it is null if never set, so check before iterating.
         */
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
