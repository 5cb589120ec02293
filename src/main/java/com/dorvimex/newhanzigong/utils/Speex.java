package com.dorvimex.newhanzigong.utils;

/**
 * Stand-in for the Speex speech codec (a native library not available here). The reading screen
 * only creates it and calls init(); the recording itself is done by record.LameMp3Manager, so
 * init() has nothing to set up.
 */
public class Speex {

    public void init() {
    }
}
