/*
 * Models a nested response: DataBean holds a GoodsBean of eight strings and an OrderBean, which
 * holds a string total and a list of ListBean entries. Each ListBean holds five strings and its
 * own list of PintuanUserBean nickname and avatar pairs. The shape resembles PinPinLeIndexBean's
 * goods and order parts, but the classes are separate, with different price fields and an extra
 * people_number per entry.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class PinTuanOrderBean {

    public static class DataBean {
        private GoodsBean goods;
        /**
         * Unlike PinPinLeIndexBean.DataBean, this DataBean has no top-level strings. Everything
         * comes through getGoods() or getOrder(), and either can return null.
         */
        private OrderBean order;

        public GoodsBean getGoods() {
            return goods;
        }

        public OrderBean getOrder() {
            return order;
        }

        public static class GoodsBean {
            private String service_agreement_url;
            private String goods_id;
            /**
             * Three price strings sit side by side in GoodsBean; all are text, so comparing them,
             * such as goods_price against goods_pintuan_two_price, needs parsing first.
             */
            private String goods_price;
            private String sub_title;
            private String goods_name;
            private String img;
            private String goods_pintuan_two_price;
            private String goods_pintuan_ten_price;

            public String getService_agreement_url() {
                return service_agreement_url;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getSub_title() {
                return sub_title;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getImg() {
                return img;
            }

            public String getGoods_pintuan_two_price() {
                return goods_pintuan_two_price;
            }

            public String getGoods_pintuan_ten_price() {
                return goods_pintuan_ten_price;
            }
        }

        public static class OrderBean {
            private String pintuan_total;
            private List<ListBean> list;

            public String getPintuan_total() {
                return pintuan_total;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String pintuan_id;
                private String share_url;
                /**
                 * people_number and remaining_people_number are both strings, and nothing here
                 * ties them to each other or to the size of pintuan_user.
                 */
                private String people_number;
                private String remaining_people_number;
                private String expire_time;
                private List<PintuanUserBean> pintuan_user;

                public String getPintuan_id() {
                    return pintuan_id;
                }

                public String getShare_url() {
                    return share_url;
                }

                public String getPeople_number() {
                    return people_number;
                }

                public String getRemaining_people_number() {
                    return remaining_people_number;
                }

                public String getExpire_time() {
                    return expire_time;
                }

                /**
                 * For example, getOrder().getList().get(0).getPintuan_user().get(0) is the first
                 * user of the first entry, and every list in that chain is the stored reference.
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
