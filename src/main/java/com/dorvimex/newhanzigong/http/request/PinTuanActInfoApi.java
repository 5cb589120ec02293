/*
 * Describes the "/system/ad/pintuan" request, which carries no parameters at all.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class PinTuanActInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/system/ad/pintuan";
    }
}
