// Stand-in for NineGridView (com.lzy.ninegrid): one grid image, its thumbnail and full-size URLs.
package com.lzy.ninegrid;

public class ImageInfo {
    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
