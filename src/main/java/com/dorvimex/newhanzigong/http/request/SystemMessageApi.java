/*
 * Describes the "/message/system" request, which carries no parameters at all.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class SystemMessageApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/message/system";
    }
}
