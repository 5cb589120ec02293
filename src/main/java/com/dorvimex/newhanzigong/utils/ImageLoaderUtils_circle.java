package com.dorvimex.newhanzigong.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/** Universal-Image-Loader options for images with rounded corners. */
public class ImageLoaderUtils_circle {

    /** Cached in memory and on disk, corners rounded by corner px. */
    public static DisplayImageOptions MyDisplayImageOptions(int corner) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(corner))
                .build();
    }
}
