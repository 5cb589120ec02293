/*
 * Parameterless request that also implements IRequestServer. Besides its path, it therefore
 * supplies its own host, taken from NewConstant.PC_BASE_URL.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;

public final class GetUploadTokenApi implements IRequestApi, IRequestServer {

    @Override
    public String getHost() {
        return NewConstant.PC_BASE_URL;
    }

    @Override
    public String getApi() {
        return "/student/homework/upload/token";
    }
}
