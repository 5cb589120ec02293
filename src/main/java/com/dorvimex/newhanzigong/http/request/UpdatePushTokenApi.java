/*
 * Describes the "/user/edit/device_push_token" request, which carries two strings, token and
 * device_push_token; each setter returns this, so both can be set in one chained expression.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class UpdatePushTokenApi implements IRequestApi {

    private String token ;
    public UpdatePushTokenApi setToken(String token) {
        this.token = token;
        return this;
    }

    private String device_push_token;
    public UpdatePushTokenApi setDevice_push_token(String device_push_token) {
        this.device_push_token = device_push_token;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/edit/device_push_token";
    }
}
