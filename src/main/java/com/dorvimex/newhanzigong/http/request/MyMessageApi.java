/*
 * Describes the "/message/my" request, which carries no parameters.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class MyMessageApi implements IRequestApi {


    @Override
    public String getApi() {
        return "/message/my";
    }
}
