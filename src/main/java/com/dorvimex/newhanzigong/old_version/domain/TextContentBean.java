/*
 * Models a text-content reply: an int code and a message, then data with the text fields, a video
 * URL and background images.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.List;

public class TextContentBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Field names are kept exactly as written, upper case included, because any mapping by
         * field name depends on them.
         */
        private String KEWEN;
        private String KWURL;
        private String content;
        private String user_content;
        private String text_video_url;
        /**
         * Background images come in two forms here: this list of objects that each wrap one url,
         * and bg_imgs below as plain strings; a caller reading one list does not see the other.
         */
        private List<BgImageListBean> bg_image_list;
        private List<String> bg_imgs;

        public List<String> getBg_imgs() {
            return bg_imgs;
        }

        public String getKEWEN() {
            return KEWEN;
        }

        public String getKWURL() {
            return KWURL;
        }

        public String getContent() {
            return content;
        }

        public String getUser_content() {
            return user_content;
        }

        public String getText_video_url() {
            return text_video_url;
        }

        public List<BgImageListBean> getBg_image_list() {
            return bg_image_list;
        }

        public static class BgImageListBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
