/*
 * Describes the "/pyd/list" request, which carries no parameters.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class PinYinListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/pyd/list";
    }
}
