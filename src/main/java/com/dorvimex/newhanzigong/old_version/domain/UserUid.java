/*
 * Stores one int uid as a LitePal model; uid is 0 until set.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import org.litepal.crud.DataSupport;

public class UserUid extends DataSupport {
    int uid;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
