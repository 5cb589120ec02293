/*
 * Describes the "/user/class/member" request, which carries the bid field set through its
 * chainable setter.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class MyClassInfoApi implements IRequestApi {

    private String bid;
    public MyClassInfoApi setBid(String bid) {
        this.bid = bid;
        return this;
    }


    @Override
    public String getApi() {
        return "/user/class/member";
    }
}
