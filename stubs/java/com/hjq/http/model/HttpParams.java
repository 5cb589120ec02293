// Stand-in for EasyHttp (com.hjq.http.model): the request parameters (name -> value; File / List<File> values make the body multipart).
package com.hjq.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpParams {

    private final Map<String, Object> mParams = new LinkedHashMap<>();

    public void put(String key, Object value) {
        mParams.put(key, value);
    }

    public Map<String, Object> getParams() {
        return mParams;
    }
}
