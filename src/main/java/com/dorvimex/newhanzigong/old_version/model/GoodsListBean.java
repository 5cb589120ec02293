/*
 * Models a goods-list reply: an int code and data holding a service agreement URL and the goods on
 * offer, each with an id, price, recommend flag, opening tip, name and image.
 */
package com.dorvimex.newhanzigong.old_version.model;

import java.util.List;

public class GoodsListBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String service_agreement_url;
        private List<GoodsBean> goods;

        public String getService_agreement_url() {
            return service_agreement_url;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {
            private String goods_id;
            private String price;
            /**
             * An int flag; the code here does not say which values mark a recommended item.
             */
            private int is_recommend;
            private String open_tips;
            private String name;
            private String img;
            /**
             * Unlike the other fields it has a setter, so callers can toggle it to mark the
             * selected item; it starts false unless the reply sets it.
             */
            private boolean choose;

            public String getGoods_id() {
                return goods_id;
            }

            public String getPrice() {
                return price;
            }

            public int getIs_recommend() {
                return is_recommend;
            }

            public String getOpen_tips() {
                return open_tips;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public boolean isChoose() {
                return choose;
            }

            public void setChoose(boolean choose) {
                this.choose = choose;
            }
        }
    }
}
