/*
 * Describes the "/home/yingbi/list" request, which carries no parameters at all.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class NavigationHardKaiShuApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/home/yingbi/list";
    }
}
