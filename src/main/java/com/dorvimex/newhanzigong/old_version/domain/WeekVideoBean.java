/*
 * Holds a response with an int code, a message and a list of DataBean video entries. Each DataBean
 * carries an int ID, the strings LID, L_TITLE, L_TIME, PATHS and video, and the ints VIEW_COUNT,
 * FAV_COUNT, IS_FAV and current. All fields are private and reached only through plain getters and
 * setters with no checks, so any value, including null strings and negative ints, is stored
 * exactly as given.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.List;

public class WeekVideoBean {

    private int code;
    private String msg;

    private List<DataBean> data;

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
     * Static nested, so entries can be created on their own without a WeekVideoBean instance.
     */
    public static class DataBean {
        private int ID;
        private String LID;
        private String L_TITLE;
        /**
         * L_TIME is kept as a string, so any ordering or arithmetic on it needs parsing first.
         */
        private String L_TIME;
        private String PATHS;
        private int VIEW_COUNT;
        private int FAV_COUNT;
        private String video;
        /**
         * IS_FAV and current are plain ints that default to 0; no range is enforced here.
         */
        private int IS_FAV;
        private int current;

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

        public void setL_TITLE(String L_TITLE) {
            this.L_TITLE = L_TITLE;
        }

        public String getL_TIME() {
            return L_TIME;
        }

        public void setL_TIME(String L_TIME) {
            this.L_TIME = L_TIME;
        }

        public String getPATHS() {
            return PATHS;
        }

        public void setPATHS(String PATHS) {
            this.PATHS = PATHS;
        }

        public int getVIEW_COUNT() {
            return VIEW_COUNT;
        }

        public void setVIEW_COUNT(int VIEW_COUNT) {
            this.VIEW_COUNT = VIEW_COUNT;
        }

        public int getFAV_COUNT() {
            return FAV_COUNT;
        }

        public void setFAV_COUNT(int FAV_COUNT) {
            this.FAV_COUNT = FAV_COUNT;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public int getIS_FAV() {
            return IS_FAV;
        }

        public void setIS_FAV(int IS_FAV) {
            this.IS_FAV = IS_FAV;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }
    }
}
