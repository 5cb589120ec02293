package com.dorvimex.newhanzigong.utils;

import android.content.Context;

/** Permission checker of the photo and writing screens (they only create it). */
public class PermissionsChecker {

    private final Context context;

    public PermissionsChecker(Context context) {
        this.context = context.getApplicationContext();
    }
}
