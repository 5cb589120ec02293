/*
 * Describes the "/lunyu/type_info" request, which carries the uid and type strings; both setters
 * return this, so they can be chained in either order.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class YanShuoInfoApi implements IRequestApi {
    private String uid;

    public YanShuoInfoApi setUid(String uid) {
        this.uid = uid;
        return this;
    }

    private String type;

    public YanShuoInfoApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "/lunyu/type_info";
    }
}
