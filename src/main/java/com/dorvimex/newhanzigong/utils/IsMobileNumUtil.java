package com.dorvimex.newhanzigong.utils;

/** Mainland mobile number check. */
public class IsMobileNumUtil {

    /** 11 digits starting with 1. */
    public static boolean isMobileNum(String s) {
        return s != null && s.matches("1\\d{10}");
    }
}
