/*
 * Models a homework result as an envelope of code, msg and time around one DataBean, which carries
 * one InfoBean, a domain string and two lists of row beans. Every class here only holds values:
 * fields start as null or 0, and each setter replaces the stored reference without validating,
 * copying or deriving anything. The nested classes are static, so a ListBean or SzListBean can be
 * created without an enclosing SZHomeWorkBean or DataBean. Callers read down the chain, as in
 * getData().getInfo() or getData().getSz_list(), and any link may be null if it was never set.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.List;

/**
 * 统一学生作业数据
 */

public class SZHomeWorkBean {

    /**
     * code and time are ints, so a value that was never set reads as 0 and cannot be told apart
     * from an explicit zero.
     */
    private int code;
    private String msg;
    private DataBean data;
    private int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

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
     * Reachable only through getData(), which returns null until setData has been called.
     */
    public static class DataBean {

        private InfoBean info;
        /**
         * domain is kept apart from the path values in list, and no code in this class joins them.
         */
        private String domain;
        /**
         * Both lists are stored and returned as the same List objects, so a caller that adds to a
         * returned list changes this bean. A list that was never set stays null rather than
         * becoming empty.
         */
        private List<ListBean> list;
        /**
         * sz_list is independent of list, and the two may differ in length.
         */
        private List<SzListBean> sz_list;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<SzListBean> getSz_list() {
            return sz_list;
        }

        public void setSz_list(List<SzListBean> sz_list) {
            this.sz_list = sz_list;
        }

        /**
         * Holds a single record of remarks and times. id is an int while every other field is a
         * String, so star_rating and the times are kept as text and are never parsed here.
         */
        public static class InfoBean {

            /**
             * Defaults to 0 when never set.
             */
            private int id;
            private String arrange_remark;
            private String star_rating;
            private String back_time;
            private String work_remark;
            /**
             * post_time and back_time are plain strings, so any ordering or date arithmetic needs
             * the caller to parse them first.
             */
            private String post_time;

            public String getArrange_remark() {
                return arrange_remark;
            }

            public void setArrange_remark(String arrange_remark) {
                this.arrange_remark = arrange_remark;
            }

            public String getStar_rating() {
                return star_rating;
            }

            public void setStar_rating(String star_rating) {
                this.star_rating = star_rating;
            }

            public String getWork_remark() {
                return work_remark;
            }

            public void setWork_remark(String work_remark) {
                this.work_remark = work_remark;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getBack_time() {
                return back_time;
            }

            public void setBack_time(String back_time) {
                this.back_time = back_time;
            }

            public String getPost_time() {
                return post_time;
            }

            public void setPost_time(String post_time) {
                this.post_time = post_time;
            }
        }

        /**
         * Every field, including id and is_delete, is a String, so these values must be compared
         * as text with equals rather than numerically.
         */
        public static class ListBean {

            private String id;
            private String fid;
            private String path;
            private String is_delete;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(String is_delete) {
                this.is_delete = is_delete;
            }
        }

        /**
         * Row of twenty-one String fields. Its is_ flags are Strings, unlike the int flags of
         * SZUrlBean.DataBean, so code that reads those flags as numbers cannot serve both classes.
         */
        public static class SzListBean {

            /**
             * The setters below assign the uppercase fields without this. because each parameter
             * has a different, lowercase name. Renaming a parameter to match its field would turn
             * the line into a self-assignment and drop the value.
             */
            private String KEWEN;
            private String KW_TITLE;
            private String SZURL;
            private String KW_SZ;
            private String KWURL;
            private String ZXJG;
            private String ZUCI1;
            private String ZUCI2;
            private String ZUCI3;
            private String VIDEO_PATH;
            private String PINYIN3;
            private String PINYIN;
            private String PINYIN2;
            private String DUOYINZI;
            private String BUSHOU;
            private String ID;
            /**
             * The five is_ setters use this. because their parameter and field share a name.
             */
            private String is_fenbi;
            private String is_maobi;
            private String is_qianbi;
            private String is_gangbi;
            private String is_swjz;

            public String getKEWEN() {
                return KEWEN;
            }

            public void setKEWEN(String kewen) {
                KEWEN = kewen;
            }

            public String getKW_TITLE() {
                return KW_TITLE;
            }

            public void setKW_TITLE(String kwTitle) {
                KW_TITLE = kwTitle;
            }


            public String getIs_swjz() {
                return is_swjz;
            }

            public void setIs_swjz(String is_swjz) {
                this.is_swjz = is_swjz;
            }

            public String getIs_gangbi() {
                return is_gangbi;
            }

            public void setIs_gangbi(String is_gangbi) {
                this.is_gangbi = is_gangbi;
            }

            public String getKW_SZ() {
                return KW_SZ;
            }

            public void setKW_SZ(String kwSz) {
                KW_SZ = kwSz;
            }

            public String getKWURL() {
                return KWURL;
            }

            public void setKWURL(String kwurl) {
                KWURL = kwurl;
            }


            public String getPINYIN3() {
                return PINYIN3;
            }

            public void setPINYIN3(String pinyin3) {
                PINYIN3 = pinyin3;
            }

            public String getPINYIN() {
                return PINYIN;
            }

            public void setPINYIN(String pinyin) {
                PINYIN = pinyin;
            }

            public String getVIDEO_PATH() {
                return VIDEO_PATH;
            }

            public void setVIDEO_PATH(String videoPath) {
                VIDEO_PATH = videoPath;
            }

            public String getPINYIN2() {
                return PINYIN2;
            }

            public void setPINYIN2(String pinyin2) {
                PINYIN2 = pinyin2;
            }

            public String getID() {
                return ID;
            }

            public void setID(String id) {
                ID = id;
            }

            public String getBUSHOU() {
                return BUSHOU;
            }

            public void setBUSHOU(String bushou) {
                BUSHOU = bushou;
            }

            public String getZUCI3() {
                return ZUCI3;
            }

            public void setZUCI3(String zuci3) {
                ZUCI3 = zuci3;
            }

            public String getZXJG() {
                return ZXJG;
            }

            public void setZXJG(String zxjg) {
                ZXJG = zxjg;
            }

            public String getSZURL() {
                return SZURL;
            }

            public void setSZURL(String szurl) {
                SZURL = szurl;
            }

            public String getDUOYINZI() {
                return DUOYINZI;
            }

            public void setDUOYINZI(String duoyinzi) {
                DUOYINZI = duoyinzi;
            }

            public String getZUCI2() {
                return ZUCI2;
            }

            public void setZUCI2(String zuci2) {
                ZUCI2 = zuci2;
            }

            public String getIs_maobi() {
                return is_maobi;
            }

            public void setIs_maobi(String is_maobi) {
                this.is_maobi = is_maobi;
            }

            public String getZUCI1() {
                return ZUCI1;
            }

            public void setZUCI1(String zuci1) {
                ZUCI1 = zuci1;
            }

            public String getIs_fenbi() {
                return is_fenbi;
            }

            public void setIs_fenbi(String is_fenbi) {
                this.is_fenbi = is_fenbi;
            }

            public String getIs_qianbi() {
                return is_qianbi;
            }

            public void setIs_qianbi(String is_qianbi) {
                this.is_qianbi = is_qianbi;
            }
        }
    }
}
