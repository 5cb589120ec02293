// Stand-in for EasyHttp (com.hjq.http.config): sees every request's URL, parameters and headers before it is sent (after the api's fields are put).
package com.hjq.http.config;

import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

public interface IRequestInterceptor {

    void intercept(String url, String tag, HttpParams params, HttpHeaders headers);
}
