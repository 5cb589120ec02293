/*
 * Holds a reply with a string code and a data object giving a point value and a star value, both
 * kept as strings rather than numbers.
 */
package com.dorvimex.newhanzigong.old_version.domain;

public class RecordStartBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String point;
        private String star;

        public String getPoint() {
            return point;
        }

        public String getStar() {
            return star;
        }
    }
}
