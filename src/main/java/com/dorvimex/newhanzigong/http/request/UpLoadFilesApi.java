/*
 * Describes a "/system/upload" request that carries a list of files, set through setFiles, which
 * returns this.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

import java.io.File;
import java.util.List;

public final class UpLoadFilesApi implements IRequestApi {

    /**
     * HttpRename makes the library send this list under the key "file[]" instead of the field's
     * own name.
     */
    @HttpRename("file[]")
    private List<File> file;
    public UpLoadFilesApi setFiles(List<File> file) {
        this.file = file;
        return this;
    }
    @Override
    public String getApi() {
        return "/system/upload";
    }
}
