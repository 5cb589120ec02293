/*
 * Describes the "/student/homework/submit" request, which carries the work_id and paths strings.
 * Because it also implements IRequestServer, the request names its own host.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;

public final class UploadWorkApi implements IRequestApi, IRequestServer {

    private String work_id;
    public UploadWorkApi setWork_id(String work_id) {
        this.work_id = work_id;
        return this;
    }
    private String paths;
    public UploadWorkApi setPaths(String paths) {
        this.paths = paths;
        return this;
    }

    /**
     * Returning NewConstant.PC_BASE_URL sends this request to that host instead of the one the
     * library is otherwise configured with.
     */
    @Override
    public String getHost() {
        return  NewConstant.PC_BASE_URL;
    }

    @Override
    public String getApi() {
        return "/student/homework/submit";
    }
}
