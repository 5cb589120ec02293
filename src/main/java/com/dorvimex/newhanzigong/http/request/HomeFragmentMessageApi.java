/*
 * Parameterless request object that supplies only its API path.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class HomeFragmentMessageApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/index/message/system";
    }
}
