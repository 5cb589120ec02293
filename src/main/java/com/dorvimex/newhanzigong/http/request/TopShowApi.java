/*
 * Describes the paged "/works/wall/list" request. In this class page is an int but page_size is a
 * string, and both can be read back through their getters after being set through the chainable
 * setters.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class TopShowApi implements IRequestApi {


    private int page;
    public TopShowApi setPage(int page) {
        this.page = page;
        return this;
    }


    private  String page_size;
    public TopShowApi setPage_size(String page_size) {
        this.page_size = page_size;
        return this;
    }

    public int getPage() {
        return page;
    }
    public String getPage_size() {
        return page_size;
    }

    @Override
    public String getApi() {
        return "/works/wall/list";
    }
}
