// Stand-in for OkGo 2.x (com.lzy.okgo.request): common part of a request; execute() sends it asynchronously with OkHttp.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        if (httpParams != null) params.urlParamsMap.putAll(httpParams.urlParamsMap);
        return (R) this;
    }

    /** The OkHttp request builder with the method, body and url set. */
    protected abstract Request.Builder requestBuilder();

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        Request request;
        try {
            request = requestBuilder().tag(tag).build();
        } catch (RuntimeException e) {
            OkGo.getDelivery().post(() -> callback.onError(null, null, e));
            return;
        }
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkGo.getDelivery().post(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
                    T result = callback.convertSuccess(response);
                    OkGo.getDelivery().post(() -> callback.onSuccess(result, call, response));
                } catch (Exception e) {
                    OkGo.getDelivery().post(() -> callback.onError(call, response, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
