/*
 * Carries a title string and a list of strings; getImg returns that list reference itself, not a
 * copy.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class HomeServiceBean {

    public static class DataBean {
        private String title;
        private List<String> img;

        public String getTitle() {
            return title;
        }

        public List<String> getImg() {
            return img;
        }
    }
}
