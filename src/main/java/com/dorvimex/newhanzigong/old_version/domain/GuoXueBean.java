/*
 * Only a nested DataBean holding kw_title; the outer class has no fields.
 */
package com.dorvimex.newhanzigong.old_version.domain;

public class GuoXueBean {

    public static class DataBean {
        private String kw_title;

        public String getKw_title() {
            return kw_title;
        }
    }
}
