/*
 * Base OkGo callback that hands subclasses the whole response body as a String.
 */
package com.dorvimex.newhanzigong.old_version.http;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Response;

public abstract class JsonCallback extends AbsCallback<String> {
    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
    }

    @Override
    public String convertSuccess(Response response) throws Exception {
        // Reads the entire body into memory; the body can be consumed only once.
        return response.body().string();
    }
}
