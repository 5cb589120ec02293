// Stand-in for OkGo 2.x (com.lzy.okgo): entry point making GET/POST requests that are sent with one shared OkHttpClient.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    public static Handler getDelivery() {
        return new Handler(Looper.getMainLooper());
    }
}
