/*
 * Holds a single image String under DataBean, null until set from outside.
 */
package com.dorvimex.newhanzigong.http.response;

public class SnsMessageIndexBean {

    public static class DataBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
