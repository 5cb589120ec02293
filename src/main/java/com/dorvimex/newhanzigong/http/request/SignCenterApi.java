/*
 * Describes the "/signin/center" request, which carries no parameters.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class SignCenterApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/signin/center";
    }
}
