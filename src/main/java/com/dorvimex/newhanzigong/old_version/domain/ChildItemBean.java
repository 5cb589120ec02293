/*
 * Holds a title and a video URL string, set together by the constructor or one at a time with the
 * setters.
 */
package com.dorvimex.newhanzigong.old_version.domain;

/**
 * Description :
 * 儿子
 */
public class ChildItemBean {

    private String mTitle;//儿子就是标题
    private String mVideo_url;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getVideo_url() {
        return mVideo_url;
    }

    public void setVideo_url(String video_url) {
        mVideo_url = video_url;
    }

    /**
     * The only constructor, so both values are given up front; neither is checked for null.
     */
    public ChildItemBean(String title, String video_url) {
        mTitle = title;
        mVideo_url = video_url;
    }
}
