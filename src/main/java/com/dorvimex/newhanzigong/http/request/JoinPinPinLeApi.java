/*
 * Request for a join path that carries one pinpinle_id string, which stays null until its setter,
 * returning this request, is called.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class JoinPinPinLeApi implements IRequestApi {
    private String pinpinle_id;

    @Override
    public String getApi() {
        return "/pinpinle/order/join";
    }

    public JoinPinPinLeApi setPinpinle_id(String pinpinle_id) {
        this.pinpinle_id = pinpinle_id;
        return this;
    }
}
