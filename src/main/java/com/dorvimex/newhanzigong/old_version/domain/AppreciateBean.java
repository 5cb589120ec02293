/*
 * Mirrors a JSON reply with a numeric code, a message and a data object that holds five lists of
 * image paths, one list per key. It only stores what a parser or caller sets; no field is checked
 * or filled by default.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.List;

/**
 * 欣赏bean
 */

public class AppreciateBean {

    /**
     * code : 1
     * msg : success
     * data : {"kaishu":["/MN/20171031/201710311245286478.jpg","/MN/20171031/201710311245286478.jpg"],"xinshu":["/MN/20171031/201710311245346177.jpg"],"caoshu":["/MN/20171031/201710311245428006.jpg"],"lishu":["/MN/20171031/201710311245513491.jpg"],"zhuanshu":["/MN/20171031/20171031124635474.jpg","/MN/20171031/20171031124635474.jpg"]}
     */

    private int code;
    private String msg;
    /**
     * Null until set; getData() returns this same object, not a copy.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Five independent lists, all null until set. The getters return the stored list, so edits
     * made through them change this bean.
     */
    public static class DataBean {
        /**
         * In the sample, entries are relative paths beginning with '/', and a list may hold the
         * same path twice.
         */
        private List<String> kaishu;
        private List<String> xinshu;
        private List<String> caoshu;
        private List<String> lishu;
        private List<String> zhuanshu;

        public List<String> getKaishu() {
            return kaishu;
        }

        public void setKaishu(List<String> kaishu) {
            this.kaishu = kaishu;
        }

        public List<String> getXinshu() {
            return xinshu;
        }

        public void setXinshu(List<String> xinshu) {
            this.xinshu = xinshu;
        }

        public List<String> getCaoshu() {
            return caoshu;
        }

        public void setCaoshu(List<String> caoshu) {
            this.caoshu = caoshu;
        }

        public List<String> getLishu() {
            return lishu;
        }

        public void setLishu(List<String> lishu) {
            this.lishu = lishu;
        }

        public List<String> getZhuanshu() {
            return zhuanshu;
        }

        public void setZhuanshu(List<String> zhuanshu) {
            this.zhuanshu = zhuanshu;
        }
    }
}
