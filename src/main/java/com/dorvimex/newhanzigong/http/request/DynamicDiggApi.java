/*
 * Carries only a tid to the same star path as DiggApi, with no token or platform values.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class DynamicDiggApi implements IRequestApi {

    private String tid;

    @Override
    public String getApi() {
        return "/works/post/star";
    }

    public DynamicDiggApi setTid(String tid) {
        this.tid = tid;
        return this;
    }
}
