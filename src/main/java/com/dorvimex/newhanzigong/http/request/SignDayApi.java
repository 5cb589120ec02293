/*
 * Describes the "/signin/day" request, which carries no parameters.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class SignDayApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/signin/day";
    }
}
