/*
 * Describes the "/lunyu/like" request, which carries the lunyu_id string and an int state; both
 * setters return this for chaining.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class YanShuoDiggApi implements IRequestApi {
    private String lunyu_id;

    public YanShuoDiggApi setLunyu_id(String lunyu_id) {
        this.lunyu_id = lunyu_id;
        return this;
    }

    /**
     * Being an int, state holds 0 unless setState is called.
     */
    private int state;

    public YanShuoDiggApi setState(int state) {
        this.state = state;
        return this;
    }

    @Override
    public String getApi() {
        return "/lunyu/like";
    }
}
