/*
 * Only a nested DataBean holding a title; the outer class has no fields.
 */
package com.dorvimex.newhanzigong.old_version.domain;

public class MainActiveModel {

    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
