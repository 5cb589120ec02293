// Stand-in for OkGo 2.x (com.lzy.okgo.request): a POST request sending a given body, or the parameters as a form (multipart if asked).
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {
    private boolean isMultipart;
    private RequestBody requestBody;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    /** Sent as is; the parameters are then not sent. */
    public PostRequest requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    protected Request.Builder requestBuilder() {
        RequestBody body = requestBody;
        if (body == null && isMultipart && !params.urlParamsMap.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) multipart.addFormDataPart(e.getKey(), e.getValue());
            body = multipart.build();
        } else if (body == null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) form.add(e.getKey(), e.getValue());
            body = form.build();
        }
        return new Request.Builder().url(url).post(body);
    }
}
