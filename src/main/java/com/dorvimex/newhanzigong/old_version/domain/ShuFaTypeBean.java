/*
 * Holds a code, message and is_pay int around a list of DataBean groups, each with an int ID,
 * title, grade, LID and a list of SflistBean rows. Those rows carry ids, text, two path strings
 * and an int imageid. Values are only stored and returned; lists come back as the same objects and
 * are null until set. DataBean and SflistBean are inner (non-static) classes, so a SflistBean
 * needs an enclosing DataBean, which in turn needs an enclosing ShuFaTypeBean, as in typeBean.new
 * DataBean() and then dataBean.new SflistBean().
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.List;

/**
 * 书法分类信息
 */

public class ShuFaTypeBean {

    private int code;
    private String msg;
    /**
     * is_pay is an int that defaults to 0 when never set.
     */
    private int is_pay;
    private List<DataBean> data;

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Has the same GRADE, G_TITLE and LID strings as ShuFaBean.KeWens, but adds an int ID and uses
     * List instead of ArrayList, so neither type can be assigned to the other.
     */
    public class DataBean {

        private int ID;
        private String G_TITLE;
        private String GRADE;
        private String LID;
        private List<SflistBean> sflist;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getG_TITLE() {
            return G_TITLE;
        }

        public void setG_TITLE(String G_TITLE) {
            this.G_TITLE = G_TITLE;
        }

        public String getGRADE() {
            return GRADE;
        }

        public void setGRADE(String GRADE) {
            this.GRADE = GRADE;
        }

        public String getLID() {
            return LID;
        }

        public void setLID(String LID) {
            this.LID = LID;
        }

        public List<SflistBean> getSflist() {
            return sflist;
        }

        public void setSflist(List<SflistBean> sflist) {
            this.sflist = sflist;
        }

        /**
         * Has the fields of ShuFaBean.SZ_arr plus L_TIME, except that ID is an int here rather
         * than a String. Converting between them needs Integer.parseInt or String.valueOf on ID.
         */
        public class SflistBean {

            private int ID;
            private String LID;
            private String L_TITLE;
            private String L_TIME;
            private String PATHS;
            private int imageid;
            private String PRINTSCREEN_PATHS;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getLID() {
                return LID;
            }

            public void setLID(String LID) {
                this.LID = LID;
            }

            public String getL_TITLE() {
                return L_TITLE;
            }

            public void setL_TITLE(String l_TITLE) {
                L_TITLE = l_TITLE;
            }

            public String getL_TIME() {
                return L_TIME;
            }

            public void setL_TIME(String l_TIME) {
                L_TIME = l_TIME;
            }

            public String getPATHS() {
                return PATHS;
            }

            public void setPATHS(String PATHS) {
                this.PATHS = PATHS;
            }

            public String getPRINTSCREEN_PATHS() {
                return PRINTSCREEN_PATHS;
            }

            public int getImageid() {
                return imageid;
            }

            public void setImageid(int imageid) {
                this.imageid = imageid;
            }

            public void setPRINTSCREEN_PATHS(String PRINTSCREEN_PATHS) {
                this.PRINTSCREEN_PATHS = PRINTSCREEN_PATHS;
            }
        }
    }
}
