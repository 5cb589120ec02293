package com.dorvimex.newhanzigong.utils;

import org.json.JSONException;
import org.json.JSONObject;

/** Checks and parses the old-style reply bodies, which must be JSON objects. */
public class IsJsonObject {

    /** True when s is a JSON object (null, "" and anything else give false). */
    public static boolean isJsonObject(String s) {
        if (s == null || s.trim().isEmpty()) return false;
        try {
            new JSONObject(s);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** s as a JSONObject, or null when it is not one. */
    public static JSONObject getJSON(String s) {
        if (s == null) return null;
        try {
            return new JSONObject(s);
        } catch (JSONException e) {
            return null;
        }
    }
}
