/*
 * Holds one star value as a String under DataBean, the same shape as SnsStarBean.
 */
package com.dorvimex.newhanzigong.http.response;

public class StudyWordDiggBean {

    public static class DataBean {
        private String star;

        public String getStar() {
            return star;
        }
    }
}
