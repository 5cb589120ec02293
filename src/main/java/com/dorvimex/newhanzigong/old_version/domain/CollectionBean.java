/*
 * Reply of an int code and a list of saved entries. Each entry carries three int ids (course_id,
 * material_id, sz_id) and the kw_sz text. No field is assigned inside the class.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.List;

public class CollectionBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int course_id;
        private String kw_sz;
        private int material_id;
        private int sz_id;

        public int getCourse_id() {
            return course_id;
        }

        public String getKw_sz() {
            return kw_sz;
        }

        public int getMaterial_id() {
            return material_id;
        }

        public int getSz_id() {
            return sz_id;
        }
    }
}
