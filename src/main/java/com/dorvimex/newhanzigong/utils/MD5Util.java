package com.dorvimex.newhanzigong.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/** Request sign of the new-style requests and the reversible transform of the stored account fields. */
public class MD5Util {

    /** Lower-case hex MD5 of the UTF-8 bytes of s. */
    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sign of a request: the params sorted by key, without "sign" itself, null values and values that
     * are not text, numbers or booleans (file parts), joined as "k1=v1&k2=v2..." (values as
     * String.valueOf, not URL-encoded), then md5() of that text. An empty map signs "".
     */
    public static String reqParamsMd5(Map<String, ?> params) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            Object v = e.getValue();
            if (e.getKey() == null || "sign".equals(e.getKey()) || v == null) continue;
            if (v instanceof CharSequence || v instanceof Number || v instanceof Boolean) {
                sorted.put(e.getKey(), String.valueOf(v));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return md5(sb.toString());
    }

    /**
     * Reversible transform of the stored account and password: every char XOR 7, so
     * convertMD5(convertMD5(x)) == x. null stays null.
     */
    public static String convertMD5(String s) {
        if (s == null) return null;
        char[] a = s.toCharArray();
        for (int i = 0; i < a.length; i++) {
            a[i] = (char) (a[i] ^ 7);
        }
        return new String(a);
    }
}
