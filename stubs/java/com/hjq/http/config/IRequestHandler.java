// Stand-in for EasyHttp (com.hjq.http.config): turns a response into the listener's type and maps failures; called on the network thread.
package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    /** Returns the object handed to onSucceed (of the given type); a thrown exception goes to requestFail then onFail. */
    Object requestSucceed(LifecycleOwner lifecycle, Response response, Type type) throws Exception;

    /** Returns the exception handed to onFail. */
    Exception requestFail(LifecycleOwner lifecycle, Exception e);
}
