/*
 * Extends ReleaseServer but overrides both methods with the same NewConstant values, so both
 * classes give the same host and path.
 */
package com.dorvimex.newhanzigong.http.server;

import com.dorvimex.newhanzigong.old_version.global.NewConstant;

public class TestServer extends ReleaseServer{

    @Override
    public String getHost() {
        return NewConstant.BASE_URL_SITE;

    }

    @Override
    public String getPath() {
        return NewConstant.server_version;
    }

}
