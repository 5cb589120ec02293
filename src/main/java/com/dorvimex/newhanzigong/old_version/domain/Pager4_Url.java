/*
 * A Serializable holder for one two-dimensional String array, which the setter and getter pass by
 * reference without copying.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.io.Serializable;

public class Pager4_Url implements Serializable{

    private String[][] urls;

    public void setUrl(String[][] urls) {
        this.urls = urls;
    }

    public String[][] getUrl() {
        return urls;
    }
}
