/*
 * Request for the "/word/sync" path that carries four strings, each null until its setter is
 * called. Every setter returns this, so one expression can fill them all, and the request holds
 * its own token and platform values.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class ClassRoomApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/word/sync";
    }

    private String gradeid;
    private String material_id;
    private String token;
    private String platform;

    public ClassRoomApi setGradeid(String gradeid) {
        this.gradeid = gradeid;
        return this;
    }

    public ClassRoomApi setMaterial_id(String material_id) {
        this.material_id = material_id;
        return this;
    }

    public ClassRoomApi setToken(String token) {
        this.token = token;
        return this;
    }

    public ClassRoomApi setPlatform(String platform) {
        this.platform = platform;
        return this;
    }
}
