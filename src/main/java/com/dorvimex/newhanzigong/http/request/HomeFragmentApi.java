/*
 * Request that carries one uid string, which stays null until its chaining setter is called.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class HomeFragmentApi implements IRequestApi {

    private String uid;

    @Override
    public String getApi() {
        return "/home/index";
    }

    public HomeFragmentApi setUid(String uid) {
        this.uid = uid;
        return this;
    }
}
