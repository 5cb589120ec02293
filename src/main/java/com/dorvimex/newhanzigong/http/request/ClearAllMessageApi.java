/*
 * Request that carries a single msg_type string, set with a setter that returns this request for
 * chaining.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class ClearAllMessageApi implements IRequestApi {

    private String msg_type;

    @Override
    public String getApi() {
        return "/message/clear/unread";
    }

    public ClearAllMessageApi setMsg_type(String msg_type) {
        this.msg_type = msg_type;
        return this;
    }
}
