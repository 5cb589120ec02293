/*
 * Paged list request. page starts unset and page_size defaults to "10", both stored as strings.
 * The setters chain, and getPage lets a caller read back the page this request holds.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class ClassAloudFragmentApi implements IRequestApi {

    private String page;
    private String page_size = "10";

    @Override
    public String getApi() {
        return "/audio/list";
    }

    public ClassAloudFragmentApi setPage(String page) {
        this.page = page;
        return this;
    }

    public ClassAloudFragmentApi setPage_size(String page_size) {
        this.page_size = page_size;
        return this;
    }

    public String getPage() {
        return page;
    }
}
