/*
 * Describes the "/shufa/zishi" request, which carries no parameters.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class XieZiZiShiApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/shufa/zishi";
    }
}
