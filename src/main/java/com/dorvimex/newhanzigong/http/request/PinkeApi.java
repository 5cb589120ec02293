/*
 * Describes the "/pintuan/pay/center" request, which carries no parameters.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class PinkeApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/pintuan/pay/center";
    }
}
