/*
 * Request for a class-info path that carries one tv_type string, set with a setter that returns
 * this request.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class HanZiVideoListApi implements IRequestApi {

    private String tv_type;

    @Override
    public String getApi() {
        return "/tv/class_info";
    }

    public HanZiVideoListApi setTv_type(String tv_type) {
        this.tv_type = tv_type;
        return this;
    }
}
