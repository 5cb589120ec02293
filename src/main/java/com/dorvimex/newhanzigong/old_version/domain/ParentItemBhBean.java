/*
 * Groups a title with three arrays (a two-dimensional string array, an int array and a string
 * array), all set together by the only constructor. Each can be read or replaced afterwards, and
 * the fields are package-private, so classes in the same package can also reach them directly.
 */
package com.dorvimex.newhanzigong.old_version.domain;

public class ParentItemBhBean {
    String   title;
    String[][] mUrl;
    int[] imageUrl;
    String[] mContent;

    public int[] getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(int[] imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String[] getContent() {
        return mContent;
    }

    public void setContent(String[] mContent) {
        this.mContent = mContent;
    }

    /**
     * All four arguments are kept by reference, not copied, so later edits to the caller's arrays
     * show through the getters.
     */
    public ParentItemBhBean(String title, String[][] mUrl,int[] imageUrl,String[] mContent) {
        this.title = title;
        this.mUrl = mUrl;
        this.imageUrl = imageUrl;
        this.mContent = mContent;
    }

    public String[][] getUrl() {
        return mUrl;
    }

    public void setUrl(String[][] mUrl) {
        this.mUrl = mUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
