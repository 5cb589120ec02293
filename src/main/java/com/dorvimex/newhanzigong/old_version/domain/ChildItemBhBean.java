/*
 * Holds an int, a title and a two-dimensional String array; only the title is set at construction.
 */
package com.dorvimex.newhanzigong.old_version.domain;

/**
 * Description :
 * 儿子
 */
public class ChildItemBhBean {

    private int mImage_url;
    private String mTitle;//儿子就是标题
    /**
     * Null until setVideo_url is called. getVideo_url returns this same array, so changes to it
     * show in the bean.
     */
    private String[][] mVideo_url;


    public int getImage_url() {
        return mImage_url;
    }

    public void setImage_url(int image_url) {
        mImage_url = image_url;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String[][] getVideo_url() {
        return mVideo_url;
    }

    public void setVideo_url(String[][] video_url) {
        mVideo_url = video_url;
    }

    /**
     * Leaves mImage_url at 0 and mVideo_url null.
     */
    public ChildItemBhBean(String title) {
        mTitle = title;

    }
}
