/*
 * Describes the "/word/zitie/select" request, which carries no parameters.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class ZiTieApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/word/zitie/select";
    }
}
