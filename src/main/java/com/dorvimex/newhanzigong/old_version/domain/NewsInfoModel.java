/*
 * Reply of an int code and one message: content, add_time and an image. No field is assigned
 * inside the class.
 */
package com.dorvimex.newhanzigong.old_version.domain;

public class NewsInfoModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String message_content;
        private String add_time;
        private String image;

        public String getMessage_content() {
            return message_content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getImage() {
            return image;
        }
    }
}
