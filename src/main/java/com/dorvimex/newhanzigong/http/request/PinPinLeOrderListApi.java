/*
 * Describes the "/pinpinle/order/list" request, narrowed by the pinpinle_status string, which is
 * set through a chainable setter.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class PinPinLeOrderListApi implements IRequestApi {

    private String pinpinle_status;

    public PinPinLeOrderListApi setPinpinle_status(String pinpinle_status) {
        this.pinpinle_status = pinpinle_status;
        return this;
    }
    @Override
    public String getApi() {
        return "/pinpinle/order/list";
    }
}
