/*
 * Describes the "/user/class/list" request; its class_type field is sent as a request parameter
 * and is set through a setter that returns this for chaining.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class MyClassApi implements IRequestApi {
    private String class_type;

    public MyClassApi setClass_type(String class_type) {
        this.class_type = class_type;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/class/list";
    }
}
