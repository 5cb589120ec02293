/*
 * Holds two sibling objects in DataBean: GoodsDataBean with six strings, and PinpinleDataBean with
 * three strings and a list of PinpinleUserBean nickname and avatar pairs. The two parts hold no
 * reference to each other, so any link between them is made by the caller.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class PinPinLeOrderListBean {

    public static class DataBean {
        private GoodsDataBean goods_data;
        private PinpinleDataBean pinpinle_data;

        public GoodsDataBean getGoods_data() {
            return goods_data;
        }

        public PinpinleDataBean getPinpinle_data() {
            return pinpinle_data;
        }

        public static class GoodsDataBean {
            private String goods_name;
            /**
             * Both prices are kept as text, so comparing goods_price with real_price needs parsing
             * first.
             */
            private String goods_price;
            private String goods_thumbnail;
            /**
             * out_trade_no and pay_status sit in GoodsDataBean, not directly in DataBean, so they
             * are read as getGoods_data().getOut_trade_no() after a null check on getGoods_data().
             */
            private String out_trade_no;
            private String pay_status;
            private String real_price;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_thumbnail() {
                return goods_thumbnail;
            }

            public String getOut_trade_no() {
                return out_trade_no;
            }

            public String getPay_status() {
                return pay_status;
            }

            public String getReal_price() {
                return real_price;
            }
        }

        public static class PinpinleDataBean {
            /**
             * people_number and remaining_people_number are both strings; nothing in this class
             * keeps them consistent with the size of pinpinle_user.
             */
            private String people_number;
            private String remaining_people_number;
            private String share_url;
            private List<PinpinleUserBean> pinpinle_user;

            public String getPeople_number() {
                return people_number;
            }

            public String getRemaining_people_number() {
                return remaining_people_number;
            }

            public String getShare_url() {
                return share_url;
            }

            public List<PinpinleUserBean> getPinpinle_user() {
                return pinpinle_user;
            }

            public static class PinpinleUserBean {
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
}
