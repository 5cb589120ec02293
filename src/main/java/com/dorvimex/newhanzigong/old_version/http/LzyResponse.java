/*
 * Serializable envelope matching a JSON response with code, msg and a generic data payload.
 */
package com.dorvimex.newhanzigong.old_version.http;

import java.io.Serializable;

public class LzyResponse<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;

    public int code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        // The code field is printed under the label "status".
        return "LzyResponse{" +
                "status=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
