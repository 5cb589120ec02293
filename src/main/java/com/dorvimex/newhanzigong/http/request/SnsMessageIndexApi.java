/*
 * Describes the "/message/teacher/index" request, which carries no parameters at all.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class SnsMessageIndexApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/message/teacher/index";
    }
}
