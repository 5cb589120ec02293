/*
 * Implements IRequestServer by returning NewConstant.BASE_URL_SITE as the host and
 * NewConstant.server_version as the path, both read on every call.
 */
package com.dorvimex.newhanzigong.http.server;

import com.hjq.http.config.IRequestServer;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;

public class ReleaseServer implements IRequestServer {


    @Override
    public String getHost() {
        return NewConstant.BASE_URL_SITE;
    }

    @Override
    public String getPath() {
        return NewConstant.server_version;
    }
}
