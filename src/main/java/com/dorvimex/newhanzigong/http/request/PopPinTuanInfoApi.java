/*
 * Describes the "/pintuan/info" request, which carries a single code string set through a
 * chainable setter.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class PopPinTuanInfoApi implements IRequestApi  {
    private String code;

    public PopPinTuanInfoApi setCode(String code) {
        this.code = code;
        return this;
    }

    @Override
    public String getApi() {
        return "/pintuan/info";
    }
}
