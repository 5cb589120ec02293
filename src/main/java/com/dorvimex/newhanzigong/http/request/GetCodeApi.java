/*
 * Request that carries one phone string, which stays null until its chaining setter is called.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetCodeApi implements IRequestApi {

    private String phone;

    @Override
    public String getApi() {
        return "/code/get";
    }

    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
