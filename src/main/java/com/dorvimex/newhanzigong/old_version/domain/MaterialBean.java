/*
 * Reply of an int code and a list of entries, each an int id with a vname label.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.List;

public class MaterialBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String vname;
        private int id;

        public String getVname() {
            return vname;
        }

        public int getId() {
            return id;
        }
    }
}
