/*
 * Describes the "/pinpinle/order/paying" request, carrying the out_trade_no and pay_way string
 * fields; both setters return this, so they can be chained in either order when the request is
 * built.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class PinPinLeSaveOrderApi implements IRequestApi {

    private String out_trade_no;
    private String pay_way;

    public PinPinLeSaveOrderApi setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
        return this;
    }

    public PinPinLeSaveOrderApi setPay_way(String pay_way) {
        this.pay_way = pay_way;
        return this;
    }

    @Override
    public String getApi() {
        return "/pinpinle/order/paying";
    }
}
