// Stand-in for EasyHttp (com.hjq.http): entry point; post(lifecycle) starts a form/multipart POST request.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.PostRequest;

public final class EasyHttp {

    private EasyHttp() {
    }

    public static PostRequest post(LifecycleOwner lifecycle) {
        return new PostRequest(lifecycle);
    }
}
