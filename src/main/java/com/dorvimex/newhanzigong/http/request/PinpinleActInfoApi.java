/*
 * Describes the "/system/ad/pinpinle" request, which carries no parameters at all.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class PinpinleActInfoApi implements IRequestApi  {
    @Override
    public String getApi() {
        return "/system/ad/pinpinle";
    }
}
