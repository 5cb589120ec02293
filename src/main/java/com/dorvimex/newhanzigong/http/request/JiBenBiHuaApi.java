/*
 * Parameterless request for the same "/shufa/jbbh" path that JbbhStudyApi uses.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class JiBenBiHuaApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/shufa/jbbh";
    }
}
