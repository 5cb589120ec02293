/*
 * Request that carries one jifen_goods_id string, which stays null until its setter, returning
 * this request, is called.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class ExchangeOperateApi implements IRequestApi {

    private String jifen_goods_id;

    @Override
    public String getApi() {
        return "/jifen/exchange";
    }

    public ExchangeOperateApi setJifen_goods_id(String jifen_goods_id) {
        this.jifen_goods_id = jifen_goods_id;
        return this;
    }
}
