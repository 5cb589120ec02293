/*
 * Describes the "/pintuan/order/list" request, narrowed by the pintuan_status string, which is set
 * through a chainable setter.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class PinTuanOrderListApi implements IRequestApi {

    private String pintuan_status;

    public PinTuanOrderListApi setPintuan_status(String pintuan_status) {
        this.pintuan_status = pintuan_status;
        return this;
    }


    @Override
    public String getApi() {
        return "/pintuan/order/list";
    }
}
