/*
 * Describes the "/lunyu/incr_forward" request, which carries the jieshuo_id string set through a
 * chainable setter.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class ShareUploadApi implements IRequestApi  {
    private String jieshuo_id;

    public ShareUploadApi setJieshuo_id(String jieshuo_id) {
        this.jieshuo_id = jieshuo_id;
        return this;
    }

    @Override
    public String getApi() {
        return "/lunyu/incr_forward";
    }
}
