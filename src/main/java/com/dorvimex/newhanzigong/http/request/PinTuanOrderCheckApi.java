/*
 * Describes the "/pintuan/order/info" request, carrying the goods_id and out_trade_no string
 * fields; both setters return this, so they can be chained in either order when it is built.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class PinTuanOrderCheckApi implements IRequestApi {
    private String goods_id;
    private String out_trade_no;

    public PinTuanOrderCheckApi setGoods_id(String goods_id) {
        this.goods_id = goods_id;
        return this;
    }

    public PinTuanOrderCheckApi setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
        return this;
    }

    @Override
    public String getApi() {
        return "/pintuan/order/info";
    }
}
