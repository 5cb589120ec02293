/*
 * Request that carries one keyword string, which stays null until set with a setter that returns
 * this request.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class HomeSearchApi implements IRequestApi {

    private String keyword;

    @Override
    public String getApi() {
        return "/zidian/search";
    }

    public HomeSearchApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
