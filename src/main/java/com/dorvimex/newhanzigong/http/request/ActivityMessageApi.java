package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * Parameterless request object that supplies only its API path.
 */
public final class ActivityMessageApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/message/me";
    }
}
