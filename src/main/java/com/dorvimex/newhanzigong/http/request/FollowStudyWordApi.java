/*
 * Request for the follow path that carries two strings, follow_uid and follow_state, both null
 * until set. Each setter returns this, so a caller can build the whole request in one expression.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class FollowStudyWordApi implements IRequestApi {

    private String follow_uid;
    private String follow_state;

    @Override
    public String getApi() {
        return "/works/follow/user";
    }

    public FollowStudyWordApi setFollow_uid(String follow_uid) {
        this.follow_uid = follow_uid;
        return this;
    }

    public FollowStudyWordApi setFollow_state(String follow_state) {
        this.follow_state = follow_state;
        return this;
    }
}
