/*
 * Describes the "/pinpinle/order/info" request, carrying the goods_id and out_trade_no string
 * fields; both setters return this for chaining, and a field that is never set stays null.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class PinPinLeOrderInfoApi implements IRequestApi {
    private String goods_id;
    private String out_trade_no;

    public PinPinLeOrderInfoApi setGoods_id(String goods_id) {
        this.goods_id = goods_id;
        return this;
    }

    public PinPinLeOrderInfoApi setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
        return this;
    }

    @Override
    public String getApi() {
        return "/pinpinle/order/info";
    }
}
