/*
 * Describes the "/system/ad/show" request, which carries no parameters.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class SplashAdApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/system/ad/show";
    }
}
