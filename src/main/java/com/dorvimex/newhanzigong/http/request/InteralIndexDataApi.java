/*
 * Request that carries year and month strings, the same pair InteralDetailApi sends but without
 * its jifen_type value. Both setters chain.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class InteralIndexDataApi implements IRequestApi {

    private String year;
    private String month;

    @Override
    public String getApi() {
        return "/jifen/bill";
    }

    public InteralIndexDataApi setYear(String year) {
        this.year = year;
        return this;
    }

    public InteralIndexDataApi setMonth(String month) {
        this.month = month;
        return this;
    }
}
