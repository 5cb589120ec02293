/*
 * Describes the "/lunyu/type_list" request, which carries no parameters.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class YanShuoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/lunyu/type_list";
    }
}
