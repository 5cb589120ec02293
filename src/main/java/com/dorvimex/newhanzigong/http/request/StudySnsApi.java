/*
 * Describes the paged "/works/list" request, which carries token, platform, page and page_size.
 * Every setter returns this, so the request can be built in one chained expression, and getPage
 * lets a caller read back the page it set.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class StudySnsApi implements IRequestApi {

    private String token ;
    public StudySnsApi setToken(String token) {
        this.token = token;
        return this;
    }
    private String platform;
    public StudySnsApi setPlatform(String platform) {
        this.platform = platform;
        return this;
    }
    /**
     * Being ints, page and page_size hold 0 until their setters are called.
     */
    private int page;
    public StudySnsApi setPage(int page) {
        this.page = page;
        return this;
    }
    private int page_size;
    public StudySnsApi setPage_size(int page_size) {
        this.page_size = page_size;
        return this;
    }

    public int getPage() {
        return page;
    }

    @Override
    public String getApi() {
        return "/works/list";
    }
}
