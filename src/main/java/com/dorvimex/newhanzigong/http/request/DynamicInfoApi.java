/*
 * Request for a detail path that carries one tid string, set with a chaining setter.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class DynamicInfoApi implements IRequestApi {

    private String tid;

    @Override
    public String getApi() {
        return "/works/wall/detail";
    }

    public DynamicInfoApi setTid(String tid) {
        this.tid = tid;
        return this;
    }
}
