/*
 * Describes the "user/info" request, which carries no parameters.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class UserInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "user/info";
    }
}
