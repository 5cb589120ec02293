// Plain stand-in for the Umeng share SDK's image media (a share service): keeps the image's URL when it
// has one (the system share sheet here carries text only) and the compression fields the callers set.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public enum CompressStyle { SCALE }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private final String url;

    public UMImage(Context context, int resId) {
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
    }

    public void setThumb(UMImage thumb) {
        // Thumbnails are not sent through the system share sheet.
    }

    public String getUrl() {
        return url;
    }
}
