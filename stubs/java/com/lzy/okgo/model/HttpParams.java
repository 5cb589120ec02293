// Stand-in for OkGo 2.x (com.lzy.okgo.model): the text parameters of a request (query for GET, form fields for POST).
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
}
