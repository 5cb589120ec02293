// Stand-in for OkGo 2.x (com.lzy.okgo.request): a GET request; the parameters are appended to the url's query.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder requestBuilder() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("bad url: " + url);
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) builder.addQueryParameter(e.getKey(), e.getValue());
        return new Request.Builder().url(builder.build()).get();
    }
}
