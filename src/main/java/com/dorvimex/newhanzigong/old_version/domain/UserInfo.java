/*
 * Groups a UserUid and a UserToken in one holder; both start as null and, being private, are read
 * and written only through the accessors shown.
 */
package com.dorvimex.newhanzigong.old_version.domain;

public class UserInfo {
    private UserUid mUserUid;

    public UserUid getUserUid() {
        return mUserUid;
    }

    public void setUserUid(UserUid mUserUid) {
        this.mUserUid = mUserUid;
    }

    public UserToken getUserToken() {
        return mUserToken;
    }

    public void setUserToken(UserToken mUserToken) {
        this.mUserToken = mUserToken;
    }

    private UserToken mUserToken;
}
