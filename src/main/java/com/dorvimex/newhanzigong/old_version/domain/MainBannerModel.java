/*
 * List of banner items, each an image path and a url. Unlike most models here, it has no code
 * field.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.List;

public class MainBannerModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String url;
        private String img_path;

        public String getUrl() {
            return url;
        }

        public String getImg_path() {
            return img_path;
        }
    }
}
