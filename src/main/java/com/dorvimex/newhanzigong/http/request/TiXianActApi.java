/*
 * Describes the "/pinpinle/cash/launch" request, which carries an amount held as a string rather
 * than a number.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class TiXianActApi implements IRequestApi {


    private String amount;
    public TiXianActApi setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    @Override
    public String getApi() {
        return "/pinpinle/cash/launch";
    }
}
