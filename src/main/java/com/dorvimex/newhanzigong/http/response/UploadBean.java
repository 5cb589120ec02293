/*
 * Holds an upload reply: an int code, a msg, and a DataBean with a path_url list of Strings.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class UploadBean {
    private int code;
    private String msg;
    private DataBean data;

    /**
     * code is an int, so a missing code reads as 0 rather than null.
     */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> path_url;

        public List<String> getPath_url() {
            return path_url;
        }
    }
}
