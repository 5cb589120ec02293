/*
 * Describes the "/system/upload" request, which carries a single File held in the file field and
 * set through a chainable setter.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;

public final class UpLoadFileApi implements IRequestApi {

    private File file;
    public UpLoadFileApi setFile(File file) {
        this.file = file;
        return this;
    }

    @Override
    public String getApi() {
        return "/system/upload";
    }
}
