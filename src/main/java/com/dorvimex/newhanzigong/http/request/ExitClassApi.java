/*
 * Request that carries one bid string, set with a setter that returns this request.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class ExitClassApi implements IRequestApi {

    private String bid;

    @Override
    public String getApi() {
        return "/user/class/quit";
    }

    public ExitClassApi setBid(String bid) {
        this.bid = bid;
        return this;
    }
}
