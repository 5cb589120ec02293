// Stand-in for OkGo 2.x (com.lzy.okgo.callback): converts a response on the network thread, then reports success or error on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {
    /** Called on the calling thread just before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    /** Called on the network thread for a 2xx response. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** call and response are null when they do not exist yet. */
    public void onError(Call call, Response response, Exception e) {
    }
}
