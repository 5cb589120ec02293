/*
 * Describes the "/user/vip/list" request, which carries no parameters at all.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * @ClassName VipManagerListApi
 * 特权中心会员列表
 */

public final class VipManagerListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/user/vip/list";
    }
}
