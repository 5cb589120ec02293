/*
 * Describes the "/signin/share/callback" request, which carries no parameters at all.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class SignShareCallbackApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/signin/share/callback";
    }
}
