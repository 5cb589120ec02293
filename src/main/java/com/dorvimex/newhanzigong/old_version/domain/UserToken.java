/*
 * Stores one accesstoken string as a LitePal model, so the DataSupport base lets it be saved
 * locally.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import org.litepal.crud.DataSupport;

public class UserToken extends DataSupport{
    String accesstoken;

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }
}
