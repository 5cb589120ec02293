/*
 * Request that carries three strings, year, month and jifen_type, each null until set. Every
 * setter returns this, so a caller can chain all three in one expression.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class InteralDetailApi implements IRequestApi {
    private String year;
    private String month;
    private String jifen_type;

    @Override
    public String getApi() {
        return "/jifen/detail";
    }

    public InteralDetailApi setYear(String year) {
        this.year = year;
        return this;
    }

    public InteralDetailApi setMonth(String month) {
        this.month = month;
        return this;
    }

    public InteralDetailApi setJifen_type(String jifen_type) {
        this.jifen_type = jifen_type;
        return this;
    }
}
