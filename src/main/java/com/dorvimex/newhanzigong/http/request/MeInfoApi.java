/*
 * Request that carries one user_type string, which stays null until set with a setter that returns
 * this request.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class MeInfoApi implements IRequestApi {

    private String user_type;

    @Override
    public String getApi() {
        return "/user/info";
    }

    public MeInfoApi setUser_type(String user_type) {
        this.user_type = user_type;
        return this;
    }
}
