/*
 * LitePal-stored record of one search keyword and its time text, saved and queried through
 * DataSupport.
 */
package com.dorvimex.newhanzigong.http.model;

import org.litepal.crud.DataSupport;

public class SearchHistoryBean extends DataSupport {
    private String key;
    private String timer;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }
}
