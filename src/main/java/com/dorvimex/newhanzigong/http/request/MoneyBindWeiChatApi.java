/*
 * Request for a bind path that carries openid and open_type strings, both null until their setters
 * are called. Each setter returns this, so the calls can be chained.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class MoneyBindWeiChatApi implements IRequestApi {
    private String openid;
    private String open_type;

    @Override
    public String getApi() {
        return "/pinpinle/open/bind";
    }

    public MoneyBindWeiChatApi setOpenid(String openid) {
        this.openid = openid;
        return this;
    }

    public MoneyBindWeiChatApi setOpen_type(String open_type) {
        this.open_type = open_type;
        return this;
    }
}
