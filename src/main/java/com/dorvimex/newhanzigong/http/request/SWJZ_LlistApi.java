/*
 * Describes the paged "/shuowenjiezi/list" request, built from the int fields page and page_size,
 * both of which hold 0 until set. Only page has a getter, so a caller can read back the page it
 * last requested.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class SWJZ_LlistApi implements IRequestApi {


    private int page;
    public SWJZ_LlistApi setPage(int page) {
        this.page = page;
        return this;
    }
    public int getPage() {
        return page;
    }

    private int  page_size;
    public SWJZ_LlistApi setPage_size(int page_size) {
        this.page_size = page_size;
        return this;
    }


    @Override
    public String getApi() {
        return "/shuowenjiezi/list";
    }
}
