/*
 * Request for the "/works/post/star" path that carries a tid together with its own token and
 * platform strings. DynamicDiggApi uses the same path but carries only a tid.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class DiggApi implements IRequestApi {

    private String tid;
    private String token;
    private String platform;

    @Override
    public String getApi() {
        return "/works/post/star";
    }

    public DiggApi setTid(String tid) {
        this.tid = tid;
        return this;
    }

    public DiggApi setToken(String token) {
        this.token = token;
        return this;
    }

    public DiggApi setPlatform(String platform) {
        this.platform = platform;
        return this;
    }
}
