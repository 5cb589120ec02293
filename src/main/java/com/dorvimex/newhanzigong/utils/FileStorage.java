package com.dorvimex.newhanzigong.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Files for camera photos: <external storage>/klxz_imgs/icon/<millis>.jpg (the file provider maps
 * it as camera_photos/icon/...).
 */
public class FileStorage {

    private final File iconDir;

    public FileStorage() {
        iconDir = new File(Environment.getExternalStorageDirectory(), "klxz_imgs/icon");
        iconDir.mkdirs();
    }

    /** A new empty file for the next photo. */
    public File createIconFile() {
        File file = new File(iconDir, System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
