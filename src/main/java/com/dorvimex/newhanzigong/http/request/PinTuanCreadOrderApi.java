/*
 * Describes the "/pintuan/order/create" request, whose people_number and goods_id string fields
 * become its parameters; both setters return this, so they can be chained in either order when it
 * is built.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class PinTuanCreadOrderApi implements IRequestApi {
    private String people_number;
    private String goods_id;

    public PinTuanCreadOrderApi setPeople_number(String people_number) {
        this.people_number = people_number;
        return this;
    }

    public PinTuanCreadOrderApi setGoods_id(String goods_id) {
        this.goods_id = goods_id;
        return this;
    }
    @Override
    public String getApi() {
        return "/pintuan/order/create";
    }
}
