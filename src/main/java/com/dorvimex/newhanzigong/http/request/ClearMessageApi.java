/*
 * Request that carries a single msg_id string, which stays null until its chaining setter is
 * called.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class ClearMessageApi implements IRequestApi {

    private String msg_id;

    @Override
    public String getApi() {
        return "/message/user/read";
    }

    public ClearMessageApi setMsg_id(String msg_id) {
        this.msg_id = msg_id;
        return this;
    }
}
