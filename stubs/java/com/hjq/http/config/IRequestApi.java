// Stand-in for EasyHttp (com.hjq.http.config): a request description; its declared fields are the parameters, getApi() the path.
package com.hjq.http.config;

public interface IRequestApi {

    String getApi();
}
