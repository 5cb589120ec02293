/*
 * Holds a list-style response with a numeric code, a message, several int flags and a list of
 * DataBean entries. Each entry carries an int ID, the strings KWURL, KEWEN and grade_id, and a
 * nested list of KWSZBean items. The outer class and both static nested classes implement
 * Serializable, so the whole object graph can go through Java serialization, provided the lists
 * are also serializable at runtime. All int fields stay 0 until set.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.io.Serializable;
import java.util.List;

public class TextListBean implements Serializable {
    private int code;
    private int is_pay;
    private int is_gift;
    private String msg;
    private List<DataBean> data;
    private int goodluck;
    private int is_listen;

    public int getIs_listen() {
        return is_listen;
    }

    public void setIs_listen(int is_listen) {
        this.is_listen = is_listen;
    }

    public int getGoodluck() {
        return goodluck;
    }

    public void setGoodluck(int goodluck) {
        this.goodluck = goodluck;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_gift(int is_gift) {
        this.is_gift = is_gift;
    }

    public int getIs_gift() {
        return is_gift;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without a TextListBean instance, unlike an inner class.
     */
    public static class DataBean implements Serializable {
        private int ID;
        private String KWURL;
        private String KEWEN;
        private String grade_id;
        /**
         * Null until set; getKWSZ returns this same reference rather than a copy.
         */
        private List<KWSZBean> KWSZ;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getKEWEN() {
            return KEWEN;
        }

        public void setKEWEN(String KEWEN) {
            this.KEWEN = KEWEN;
        }

        public String getKWURL() {
            return KWURL;
        }

        public void setKWURL(String KWURL) {
            this.KWURL = KWURL;
        }

        public String getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(String grade_id) {
            this.grade_id = grade_id;
        }

        public List<KWSZBean> getKWSZ() {
            return KWSZ;
        }

        public void setKWSZ(List<KWSZBean> KWSZ) {
            this.KWSZ = KWSZ;
        }

        /**
         * Each item pairs the string KW_SZ with an int id, which stays 0 if it is never set.
         */
        public static class KWSZBean implements Serializable {
            private String KW_SZ;
            private int id;

            public String getKW_SZ() {
                return KW_SZ;
            }

            public void setKW_SZ(String KW_SZ) {
                this.KW_SZ = KW_SZ;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
