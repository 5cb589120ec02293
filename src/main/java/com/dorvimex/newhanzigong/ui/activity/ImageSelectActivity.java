/*
 * start stores the listener in a static field and launches this screen, which at once opens the
 * system GET_CONTENT picker. onActivityResult gathers the picked URIs and copies up to the limit
 * into cache files through copyToCache. finishWith then hands the paths, or a cancel, to the
 * stored listener, clears it and closes the screen.
 */
package com.dorvimex.newhanzigong.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to N images with the device's own picker and hands the listener their file paths (each
 * picked image is copied into the cache directory). Backing out, or a device without a picker,
 * reports onCancel.
 */
public final class ImageSelectActivity extends Activity {

    private static final String INTENT_KEY_MAX = "max";
    private static final int REQUEST_PICK = 1;

    /** The listener of the running pick; one picker runs at a time. */
    private static OnPhotoSelectListener sListener;

    /**
     * Largest number of images kept, at least 1.
     */
    private int mMax;

    public static void start(Context context, OnPhotoSelectListener listener, int max) {
        sListener = listener;
        Intent intent = new Intent(context, ImageSelectActivity.class);
        intent.putExtra(INTENT_KEY_MAX, max);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing, zero or negative limit becomes 1.
        mMax = Math.max(1, getIntent().getIntExtra(INTENT_KEY_MAX, 1));
        // After recreation the picker opened by the first onCreate is still open and its result
        // arrives in onActivityResult, so no second picker is started.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMax > 1);
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            finishWith(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        List<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            // Multiple picks arrive as ClipData; a single pick may come only through getData.
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                // Only successful copies count toward the limit: with a limit of 2 and picks A, B,
                // C where B fails, A and C are kept.
                if (paths.size() >= mMax) {
                    break;
                }
                String path = copyToCache(uri, paths.size());
                if (path != null) {
                    paths.add(path);
                }
            }
        }
        // No usable image, including a cancelled pick, is reported as onCancel rather than as an
        // empty list.
        finishWith(paths.isEmpty() ? null : paths);
    }

    /**
     * Copies the content behind a picked URI into the cache directory; returns the file path, or
     * null when it cannot be read.
     */
    private String copyToCache(Uri uri, int index) {
        // The timestamp plus index keeps the names within one batch apart; every copy gets a .jpg
        // name whatever the source format.
        File file = new File(getCacheDir(), "select_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream is treated as unreadable.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return file.getPath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void finishWith(List<String> paths) {
        // The static field is cleared before the callback, so each listener is called once, and a
        // start made from inside the callback keeps its new listener.
        OnPhotoSelectListener listener = sListener;
        sListener = null;
        if (listener != null) {
            if (paths != null) {
                listener.onSelected(paths);
            } else {
                listener.onCancel();
            }
        }
        finish();
    }

    public interface OnPhotoSelectListener {
        void onSelected(List<String> data);

        void onCancel();
    }
}
