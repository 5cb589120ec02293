package com.dorvimex.newhanzigong.http.model;

/**
 * The envelope of every new-style reply: {code, msg, data, time}; code 200 is success, time is the
 * server time in unix seconds.
 */
public class HttpData<T> {

    private int code;
    private String msg;
    private T data;
    private int time;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public int getTime() {
        return time;
    }
}
