/*
 * Reply with a code and one data object holding an aid string. Unlike most models here, code is a
 * String, not an int.
 */
package com.dorvimex.newhanzigong.old_version.domain;

public class AudioBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String aid;

        public String getAid() {
            return aid;
        }
    }
}
