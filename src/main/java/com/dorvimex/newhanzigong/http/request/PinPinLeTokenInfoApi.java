/*
 * Describes the "/pinpinle/info" request, which carries a single code string set through a
 * chainable setter.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class PinPinLeTokenInfoApi implements IRequestApi  {
    private String code;

    public PinPinLeTokenInfoApi setCode(String code) {
        this.code = code;
        return this;
    }

    @Override
    public String getApi() {
        return "/pinpinle/info";
    }
}
