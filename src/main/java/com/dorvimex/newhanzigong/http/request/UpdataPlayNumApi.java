/*
 * Describes the "/lunyu/view" request, which carries the lunyu_id string set through a chainable
 * setter.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class UpdataPlayNumApi implements IRequestApi  {
    private String lunyu_id;

    public UpdataPlayNumApi setLunyu_id(String lunyu_id) {
        this.lunyu_id = lunyu_id;
        return this;
    }

    @Override
    public String getApi() {
        return "/lunyu/view";
    }
}
