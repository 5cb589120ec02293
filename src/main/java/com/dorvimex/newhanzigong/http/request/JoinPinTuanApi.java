/*
 * Request for a join path that carries one pintuan_id string, which stays null until its setter,
 * returning this request, is called.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class JoinPinTuanApi implements IRequestApi {

    private String pintuan_id;

    @Override
    public String getApi() {
        return "/pintuan/order/join";
    }

    public JoinPinTuanApi setPintuan_id(String pintuan_id) {
        this.pintuan_id = pintuan_id;
        return this;
    }
}
