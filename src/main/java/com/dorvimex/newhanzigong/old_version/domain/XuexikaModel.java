/*
 * Models a reply whose int code comes with data holding one list of strings, named array, and
 * nothing else.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.List;

public class XuexikaModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> array;

        public List<String> getArray() {
            return array;
        }
    }
}
