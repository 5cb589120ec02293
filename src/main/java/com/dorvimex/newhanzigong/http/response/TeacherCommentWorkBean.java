/*
 * Holds a sns_id, a star value and an image, all Strings, under DataBean; each getter returns null
 * until its field is set from outside.
 */
package com.dorvimex.newhanzigong.http.response;

public class TeacherCommentWorkBean {

    public static class DataBean {
        private String sns_id;
        private String star;
        private String image;

        public String getSns_id() {
            return sns_id;
        }

        public String getStar() {
            return star;
        }

        public String getImage() {
            return image;
        }
    }
}
