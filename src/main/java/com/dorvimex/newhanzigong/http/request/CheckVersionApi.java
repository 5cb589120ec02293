/*
 * Request for the version-check path that carries one app_version string, set with a setter that
 * returns the same request.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class CheckVersionApi implements IRequestApi {

    private String app_version;

    @Override
    public String getApi() {
        return "/system/check/version";
    }

    public CheckVersionApi setApp_version(String app_version) {
        this.app_version = app_version;
        return this;
    }
}
