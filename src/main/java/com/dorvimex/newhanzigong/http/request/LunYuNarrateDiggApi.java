/*
 * Request that carries two strings, jieshuo_id and like_status, both null until set. Each setter
 * returns this, so a caller can build the request in a single chained expression.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class LunYuNarrateDiggApi implements IRequestApi {

    private String jieshuo_id;
    private String like_status;

    @Override
    public String getApi() {
        return "/lunyu/jieshuo_like";
    }

    public LunYuNarrateDiggApi setJieshuo_id(String jieshuo_id) {
        this.jieshuo_id = jieshuo_id;
        return this;
    }

    public LunYuNarrateDiggApi setLike_status(String like_status) {
        this.like_status = like_status;
        return this;
    }
}
