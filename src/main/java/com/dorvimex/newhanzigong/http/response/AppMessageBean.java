/*
 * Data holder for one app message: its id, title, content, image, time, read flag, read URL and
 * extras, all kept as Strings. Only the read flag has a setter, so it is the one field that can
 * change after parsing.
 */
package com.dorvimex.newhanzigong.http.response;

public class AppMessageBean {

    public static class DataBean {
        private String message_id;
        private String title;
        private String message_content;
        private String image;
        private String add_time;
        private String isreader;
        private String read_url;
        private String extras;

        public String getMessage_id() {
            return message_id;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage_content() {
            return message_content;
        }

        public String getImage() {
            return image;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getIsreader() {
            return isreader;
        }

        /**
         * Changes only this object. Any list showing it must be redrawn separately.
         */
        public void setIsreader(String isreader) {
            this.isreader = isreader;
        }

        public String getRead_url() {
            return read_url;
        }

        public String getExtras() {
            return extras;
        }
    }
}
