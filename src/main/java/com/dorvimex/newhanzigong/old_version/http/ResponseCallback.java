/*
 * Receives a raw response body on success or a message on failure.
 */
package com.dorvimex.newhanzigong.old_version.http;

public interface ResponseCallback {

    void onResponseSucess(String result);

    void onResponseFailure(String result);
}
