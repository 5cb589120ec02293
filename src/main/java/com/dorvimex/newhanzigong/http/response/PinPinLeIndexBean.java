/*
 * Models a nested response: DataBean holds three strings, a GoodsBean of three strings and an
 * OrderBean, which holds a string total and a list of ListBean entries. Each ListBean holds four
 * strings and its own list of PintuanUserBean nickname and avatar pairs. Reaching a user goes
 * DataBean, OrderBean, ListBean list, user list, and any step can be null.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class PinPinLeIndexBean {

    public static class DataBean {
        /**
         * share_url appears both here and on each ListBean entry; they are separate fields, read
         * through different getters.
         */
        private String share_url;
        private String banner;
        private String rules;
        private GoodsBean goods;
        private OrderBean order;

        public String getShare_url() {
            return share_url;
        }

        public String getBanner() {
            return banner;
        }

        public String getRules() {
            return rules;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public OrderBean getOrder() {
            return order;
        }

        public static class GoodsBean {
            private String service_agreement_url;
            private String goods_id;
            private String goods_pinpinle_six_price;

            public String getService_agreement_url() {
                return service_agreement_url;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_pinpinle_six_price() {
                return goods_pinpinle_six_price;
            }
        }

        public static class OrderBean {
            private String pinpinle_total;
            private List<ListBean> list;

            public String getPinpinle_total() {
                return pinpinle_total;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String pintuan_id;
                private String share_url;
                /**
                 * Kept as text, so a count derived from it needs the caller to parse it; nothing
                 * here checks it against the size of pintuan_user.
                 */
                private String remaining_people_number;
                private String expire_time;
                private List<PintuanUserBean> pintuan_user;

                public String getPintuan_id() {
                    return pintuan_id;
                }

                public String getShare_url() {
                    return share_url;
                }

                public String getRemaining_people_number() {
                    return remaining_people_number;
                }

                public String getExpire_time() {
                    return expire_time;
                }

                /**
                 * For example, getOrder().getList().get(0).getPintuan_user().get(1) returns the
                 * second user of the first entry, and each call in that chain returns the field as
                 * stored.
                 */
                public List<PintuanUserBean> getPintuan_user() {
                    return pintuan_user;
                }

                public static class PintuanUserBean {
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
}
