/*
 * Holds an is_show flag, a url and a target under DataBean; is_show is a String, so deciding
 * whether to show means comparing its text.
 */
package com.dorvimex.newhanzigong.http.response;

public class SplashAdBean {

    public static class DataBean {
        private String is_show;
        private String url;
        private String target;

        public String getIs_show() {
            return is_show;
        }

        public String getUrl() {
            return url;
        }

        public String getTarget() {
            return target;
        }
    }
}
