/*
 * Holds only nested types. DataBean has no fields of its own and only declares ClassmateBean,
 * which holds avatar, nickname and goods_name.
 */
package com.dorvimex.newhanzigong.old_version.domain;

public class MyClassBean {

    public static class DataBean {

        public static class ClassmateBean {
            private String avatar;
            private String nickname;
            private String goods_name;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getGoods_name() {
                return goods_name;
            }
        }
    }
}
