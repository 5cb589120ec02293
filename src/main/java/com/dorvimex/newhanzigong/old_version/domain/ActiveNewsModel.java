/*
 * Reply of an int code and a list of news items. Only isreader has a setter, so code holding an
 * item can mark it read after the reply arrives. Every other field is assigned nowhere in this
 * class and stays 0 or null unless filled from outside.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.List;

public class ActiveNewsModel {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int message_id;
        private String title;
        private String add_time;
        private String image;
        private int isreader;

        public int getMessage_id() {
            return message_id;
        }

        public String getTitle() {
            return title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getImage() {
            return image;
        }

        public int getIsreader() {
            return isreader;
        }

        public void setIsreader(int isreader) {
            this.isreader = isreader;
        }
    }
}
