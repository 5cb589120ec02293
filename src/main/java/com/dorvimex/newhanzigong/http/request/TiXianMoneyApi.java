/*
 * Describes the "/pinpinle/cash/amountlist" request, which carries no parameters at all.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class TiXianMoneyApi implements IRequestApi {



    @Override
    public String getApi() {
        return "/pinpinle/cash/amountlist";
    }
}
