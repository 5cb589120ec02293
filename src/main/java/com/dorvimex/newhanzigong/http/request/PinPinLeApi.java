/*
 * Describes the "/pinpinle/index" request, which carries no parameters.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class PinPinLeApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/pinpinle/index";
    }
}
