// Stand-in for EasyHttp (com.hjq.http.listener): request callbacks plus upload progress of the request body.
package com.hjq.http.listener;

public interface OnUpdateListener<T> extends OnHttpListener<T> {

    /** Bytes of the body in total, bytes written so far, and the percentage (0-100). */
    void onUpdate(long totalByte, long updateByte, int progress);
}
