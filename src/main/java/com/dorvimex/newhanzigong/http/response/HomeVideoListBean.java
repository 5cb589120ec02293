/*
 * Models a response envelope whose data holds a list of entries, each a flat set of String fields
 * plus a numeric price. Callers go getData(), then getList(), then the per-entry getters. Every
 * getter returns the stored value with no checks, so each level can be null and must be checked
 * before going deeper. Only the two nested types implement Serializable, so a DataBean or a single
 * ListBean can go through Java serialization while the outer envelope cannot.
 */
package com.dorvimex.newhanzigong.http.response;

import java.io.Serializable;
import java.util.List;

public class HomeVideoListBean {

    /**
     * time, code and data are object types, so each reads null until set. Auto-unboxing a null
     * time or code into an int throws NullPointerException.
     */
    private Integer time;
    private Integer code;
    private String msg;
    private DataBean data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean  implements Serializable{
        /**
         * getList returns this same list object, so adding or removing through it changes the
         * bean. For Java serialization, the list's runtime class must itself be Serializable, as
         * each ListBean is.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Every field except price is a String, so numbers and flags among them must be parsed or
         * compared as text, and any of them may be null.
         */
        public static class ListBean implements Serializable{

            private String id;
            private String bishun;
            private String fenbi;
            private String bofang;
            /**
             * Field names keep their underscores and the accessors follow them exactly; for
             * example, cover_image pairs with getCover_image and setCover_image.
             */
            private String cover_image;
            private String discrution;
            private String kw_sz;
            private String frnbiimg;
            private String gangbi;
            /**
             * is_free is a String rather than a boolean, so a check must compare text and guard
             * against null before calling equals on it.
             */
            private String is_free;
            private String jiaoxue;
            private String maobi;
            private String jiegou;
            private String pinyin;
            private String shoucang;
            private String swjz;
            /**
             * zuci1 and zuci are separate fields with separate accessors, so setting one leaves
             * the other unchanged.
             */
            private String zuci1;
            private String zuci;
            /**
             * price is the only primitive field, so it reads 0.0 until set and an unset price
             * cannot be told apart from a price of zero, unlike the String fields, which stay
             * null.
             */
            private double price;
            private String bushou;

            public String getFenbi() {
                return fenbi;
            }

            public void setFenbi(String fenbi) {
                this.fenbi = fenbi;
            }

            public String getMaobi() {
                return maobi;
            }

            public void setMaobi(String maobi) {
                this.maobi = maobi;
            }

            public String getBishun() {
                return bishun;
            }

            public void setBishun(String bishun) {
                this.bishun = bishun;
            }

            public String getJiegou() {
                return jiegou;
            }

            public void setJiegou(String jiegou) {
                this.jiegou = jiegou;
            }

            public String getJiaoxue() {
                return jiaoxue;
            }

            public void setJiaoxue(String jiaoxue) {
                this.jiaoxue = jiaoxue;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getKw_sz() {
                return kw_sz;
            }

            public void setKw_sz(String kw_sz) {
                this.kw_sz = kw_sz;
            }

            public String getCover_image() {
                return cover_image;
            }

            public void setCover_image(String cover_image) {
                this.cover_image = cover_image;
            }

            public String getIs_free() {
                return is_free;
            }

            public void setIs_free(String is_free) {
                this.is_free = is_free;
            }

            public String getSwjz() {
                return swjz;
            }

            public void setSwjz(String swjz) {
                this.swjz = swjz;
            }

            public String getZuci1() {
                return zuci1;
            }

            public void setZuci1(String zuci1) {
                this.zuci1 = zuci1;
            }

            public String getZuci() {
                return zuci;
            }

            public void setZuci(String zuci) {
                this.zuci = zuci;
            }

            public String getGangbi() {
                return gangbi;
            }

            public void setGangbi(String gangbi) {
                this.gangbi = gangbi;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public String getBushou() {
                return bushou;
            }

            public void setBushou(String bushou) {
                this.bushou = bushou;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getDiscrution() {
                return discrution;
            }

            public void setDiscrution(String discrution) {
                this.discrution = discrution;
            }

            public String getBofang() {
                return bofang;
            }

            public void setBofang(String bofang) {
                this.bofang = bofang;
            }

            public String getShoucang() {
                return shoucang;
            }

            public void setShoucang(String shoucang) {
                this.shoucang = shoucang;
            }

            public String getFrnbiimg() {
                return frnbiimg;
            }

            public void setFrnbiimg(String frnbiimg) {
                this.frnbiimg = frnbiimg;
            }
        }
    }





}
