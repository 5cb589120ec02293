/*
 * Paged request that implements IRequestServer, so it supplies its own host from
 * NewConstant.PC_BASE_URL besides its path. It carries a bid string and an int page, and getPage
 * reads the page back.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;

public final class HomeWorkListApi implements IRequestApi, IRequestServer {

    private String bid;
    private int page;
    /**
     * page_size has no setter, so every request of this type asks for 20 items per page.
     */
    private int page_size = 20;

    @Override
    public String getHost() {
        return NewConstant.PC_BASE_URL;
    }

    @Override
    public String getApi() {
        return "/student/homework/list";
    }

    public HomeWorkListApi setBid(String bid) {
        this.bid = bid;
        return this;
    }

    public HomeWorkListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public int getPage() {
        return page;
    }
}
