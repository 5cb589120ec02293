/*
 * Holds only a nested item type with a title, a second title, an image string and an int bgType;
 * the outer class itself has no fields.
 */
package com.dorvimex.newhanzigong.old_version.domain;

public class SwjzListModel {

    public static class DataBean {
        private String title;
        private String sectitle;
        private String image;
        private int bgType;

        public String getTitle() {
            return title;
        }

        public String getSectitle() {
            return sectitle;
        }

        public String getImage() {
            return image;
        }

        public int getBgType() {
            return bgType;
        }
    }
}
