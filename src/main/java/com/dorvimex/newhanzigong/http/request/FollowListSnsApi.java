/*
 * Paged request whose page and page_size are ints that start at 0 until they are set. The setters
 * chain, and getPage returns the page held by this request.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class FollowListSnsApi implements IRequestApi {

    private int page;
    private int page_size;

    @Override
    public String getApi() {
        return "/works/follow/list";
    }

    public FollowListSnsApi setPage(int page) {
        this.page = page;
        return this;
    }

    public FollowListSnsApi setPage_size(int page_size) {
        this.page_size = page_size;
        return this;
    }

    public int getPage() {
        return page;
    }
}
