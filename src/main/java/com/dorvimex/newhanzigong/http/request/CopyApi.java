/*
 * Parameterless request whose API path is an empty string.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class CopyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }
}
