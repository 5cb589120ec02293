package com.dorvimex.newhanzigong.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** Image helpers of the photo picker. */
public class UpLoadImageUtil {

    private static final UpLoadImageUtil instance = new UpLoadImageUtil();

    public static UpLoadImageUtil getInstance() {
        return instance;
    }

    /** True when path is an existing, decodable image file (the picker then hands the path on). */
    public boolean bitmapToFileName(String path, int type) {
        if (path == null || !new File(path).isFile()) return false;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return o.outWidth > 0 && o.outHeight > 0;
    }

    /** The image at path decoded at a reduced size (sides at most about 480 x 800). */
    public Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        while (o.outWidth / (sample * 2) >= 480 && o.outHeight / (sample * 2) >= 800) {
            sample *= 2;
        }
        o.inSampleSize = sample;
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, o);
    }
}
