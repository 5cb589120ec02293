/*
 * Describes the "/shufa/ppbs" request, which carries no parameters at all.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class PianPangBuShouApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/shufa/ppbs";
    }
}
