package com.dorvimex.newhanzigong.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Old-style transport: POSTs the caller's params as an x-www-form-urlencoded form (each value as
 * its text, a null one as "null"; nothing is added) or GETs a complete URL, with OkHttp, and hands
 * the response body (whatever the HTTP status) to the listener on the main thread. When the
 * request cannot be made (bad URL, no connection) the listener gets "" instead.
 */
public class HttpRequestToServer {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler mMain = new Handler(Looper.getMainLooper());

    private HttpRequest_ServerfeedbackResult listener;

    public interface HttpRequest_ServerfeedbackResult {
        void onFeedbackResult(String result);
    }

    public void setonFeedbackResultListener(HttpRequest_ServerfeedbackResult listener) {
        this.listener = listener;
    }

    public void getDataFromServer_Post(String url, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (RuntimeException e) {
            deliver("");
            return;
        }
        send(request);
    }

    public void getDataFromServer_Get(String url) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (RuntimeException e) {
            deliver("");
            return;
        }
        send(request);
    }

    private void send(Request request) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver("");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = "";
                try (ResponseBody rb = response.body()) {
                    if (rb != null) body = rb.string();
                } catch (IOException e) {
                    body = "";
                }
                deliver(body);
            }
        });
    }

    private void deliver(final String result) {
        final HttpRequest_ServerfeedbackResult l = listener;
        if (l == null) return;
        mMain.post(() -> l.onFeedbackResult(result));
    }
}
