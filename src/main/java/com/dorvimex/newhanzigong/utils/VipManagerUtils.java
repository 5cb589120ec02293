/*
 * Answers whether the current user holds access for a given VIP product by comparing expiry stamps
 * kept as static fields in Constant against the server stamp in that same class. Each product
 * check first tests the super VIP expiry and then its own expiry, so super VIP grants every
 * product. Nothing is cached here: every call reads Constant afresh, so results follow whatever
 * values were last written there. Those fields must be filled before any check is trusted.
 */
package com.dorvimex.newhanzigong.utils;

import com.dorvimex.newhanzigong.old_version.global.Constant;

public class VipManagerUtils {
    
    /*下面的为vip类标识符*/
    
    public static final int SUPER_VIP_TYPE = 1;
    
    public static final int PYD_VIP_TYPE = 2;
    
    public static final int TV_VIP_TYPE = 4;
    
    public static final int TBKT_VIP_TYPE = 5;
    
    public static final int SEKS_VIP_TYPE = 6;
    
    public static final int YBKS_VIP_TYPE = 7;
    
    public static final int KBXL_VIP_TYPE = 8;
    
    
    public static final int SZSX_VIP_TYPE = 9;
    
    public static final int BHXL_VIP_TYPE = 10;
    
    public static final int PPBS_VIP_TYPE = 11;
    
    public static final int YWSX_VIP_TYPE = 12;
    
    public static final int JMTF_VIP_TYPE = 13;
    
    public static final int XKXL_VIP_TYPE = 14;
    
    public static final int SYSS_VIP_TYPE = 15;
    
    /**
     * Strict greater-than means an expiry equal to the server stamp already counts as expired:
     * with end 1000 and server 1000 this returns false, with end 1001 it returns true. Both stamps
     * are compared raw, so they must share a unit.
     */
    public static boolean isSuperVip() {
        if (Constant.VIP_END_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        return false;
    }
    
    /**
     * Either stamp alone is enough. With super VIP expired at 500, pinyin expiry 2000 and server
     * 1000, the first test fails and the second returns true.
     */
    public static boolean isPinYinDianVip() {
        //先判断是不是超级VIP
        if (Constant.VIP_END_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        //再判断是不是拼音点VIP
        if (Constant.PYD_END_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Unlike the other product checks, the TV check reads TV_HZJZ_TIMER_STEAP rather than a field
     * named after the product.
     */
    public static boolean isTvVip() {
        //先判断是不是超级VIP
        if (Constant.VIP_END_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        //再判断是不是TV平台VIP
        if (Constant.TV_HZJZ_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        return false;
    }
    
    public static boolean isTbktVip() {
        //先判断是不是超级VIP
        if (Constant.VIP_END_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        //再判断是不是TBKT的VIP
        if (Constant.TBKT_END_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        return false;
    }
    
    /**
     * The checks from here on read *_EXPIRE_TIMER_STEAP fields instead of *_END_TIMER_STEAP, but
     * they compare against the server stamp in the same way.
     */
    public static boolean isSeksVip() {
        //先判断是不是超级VIP
        if (Constant.VIP_END_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        //再判断是不是SEKS的VIP
        if (Constant.SEKS_EXPIRE_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        return false;
    }
    
    public static boolean isYbksVip() {
        //先判断是不是超级VIP
        if (Constant.VIP_END_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        //再判断是不是YBKS的VIP
        if (Constant.YBKS_EXPIRE_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        return false;
    }
    
    
    /**
     * Same two-step rule: super VIP first, then the KBXL expiry, each needing to be strictly later
     * than the server stamp.
     */
    public static boolean isKbxlVip() {
        //先判断是不是超级VIP
        if (Constant.VIP_END_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        //再判断是不是KBXL的VIP
        if (Constant.KBXL_EXPIRE_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        return false;
    }
    
    public static boolean isSzsxVip() {
        //先判断是不是超级VIP
        if (Constant.VIP_END_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        //再判断是不是SZSX的VIP
        if (Constant.SZSX_EXPIRE_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        return false;
    }
    
    public static boolean isBhxlVip() {
        //先判断是不是超级VIP
        if (Constant.VIP_END_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        //再判断是不是BHXL的VIP
        if (Constant.BHXL_EXPIRE_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Returns false only when both the super VIP stamp and the PPBS stamp are at or before the
     * server stamp.
     */
    public static boolean isPpbsVip() {
        //先判断是不是超级VIP
        if (Constant.VIP_END_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        //再判断是不是PPBS的VIP
        if (Constant.PPBS_EXPIRE_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        return false;
    }
    
    public static boolean isYwsxVip() {
        //先判断是不是超级VIP
        if (Constant.VIP_END_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        //再判断是不是YWSX的VIP
        if (Constant.YWSX_EXPIRE_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        return false;
    }
    
    public static boolean isJmtfVip() {
        //先判断是不是超级VIP
        if (Constant.VIP_END_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        //再判断是不是JMTF的VIP
        if (Constant.JMTF_EXPIRE_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        return false;
    }
    
    public static boolean isXkxlVip() {
        //先判断是不是超级VIP
        if (Constant.VIP_END_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        //再判断是不是XKXL的VIP
        if (Constant.XKXL_EXPIRE_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Adding a product means adding its type code above and copying this two-step pattern with
     * that product's expiry field.
     */
    public static boolean isSyssVip() {
        //先判断是不是超级VIP
        if (Constant.VIP_END_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        //再判断是不是SYSS的VIP
        if (Constant.SYSS_EXPIRE_TIMER_STEAP > Constant.SERVER_TIMER_STEAP) {
            return true;
        }
        
        return false;
    }
    
}
