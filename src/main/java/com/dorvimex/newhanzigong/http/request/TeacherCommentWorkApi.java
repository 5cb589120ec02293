/*
 * Describes the "/message/teacher/replyList" request, which carries no parameters at all.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class TeacherCommentWorkApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/message/teacher/replyList";
    }
}
