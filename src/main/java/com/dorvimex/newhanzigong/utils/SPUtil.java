package com.dorvimex.newhanzigong.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and writes the app's settings, all in one SharedPreferences file ("config"). */
public class SPUtil {

    private static final String FILE = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    /** Selected grade id ("grade_id"), 0 when none is chosen yet. */
    public static void putGradeId(Context context, int gradeId) {
        putInt(context, "grade_id", gradeId);
    }

    public static int getGradeId(Context context) {
        return getInt(context, "grade_id", 0);
    }

    /** Label of the selected grade ("grade"). */
    public static String getGrade(Context context) {
        return getString(context, "grade", "");
    }

    /** Selected textbook id ("material_id"), 0 when none is chosen yet. */
    public static int getMaterialId(Context context) {
        return getInt(context, "material_id", 0);
    }

    /** Name of the selected textbook ("material"). */
    public static String getMaterial(Context context) {
        return getString(context, "material", "");
    }
}
