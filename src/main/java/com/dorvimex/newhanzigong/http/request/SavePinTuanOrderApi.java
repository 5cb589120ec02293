/*
 * Describes the "/pintuan/order/paying" request, carrying the out_trade_no and pay_way string
 * fields; both setters return this, so they can be chained in either order when it is built.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class SavePinTuanOrderApi implements IRequestApi {
    private String out_trade_no;
    private String pay_way;

    public SavePinTuanOrderApi setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
        return this;
    }

    public SavePinTuanOrderApi setPay_way(String pay_way) {
        this.pay_way = pay_way;
        return this;
    }

    @Override
    public String getApi() {
        return "/pintuan/order/paying";
    }
}
