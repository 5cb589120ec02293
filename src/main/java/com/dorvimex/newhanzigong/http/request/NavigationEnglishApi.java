/*
 * Describes the "/home/yingwen/list" request, which carries no parameters at all.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class NavigationEnglishApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/home/yingwen/list";
    }
}
