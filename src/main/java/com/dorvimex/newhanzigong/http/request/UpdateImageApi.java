/*
 * Describes the "update/image" request, which carries a File in the image field, set through a
 * chainable setter.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;

public final class UpdateImageApi implements IRequestApi {

    private File image;
    public UpdateImageApi setImage(File image) {
        this.image = image;
        return this;
    }

    @Override
    public String getApi() {
        return "update/image";
    }
}
