// Stand-in for EasyHttp (com.hjq.http.config): the server a request goes to; URL = getHost() + getPath() + api.getApi().
package com.hjq.http.config;

public interface IRequestServer {

    String getHost();

    default String getPath() {
        return "";
    }
}
