package com.dorvimex.newhanzigong.other;

import android.app.Application;
import android.util.Log;

/**
 * Default handler for uncaught exceptions: logs the crash and hands it on to the handler that was
 * installed before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler mNextHandler;

    private CrashHandler(Thread.UncaughtExceptionHandler nextHandler) {
        mNextHandler = nextHandler;
    }

    public static void register(Application application) {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "Uncaught exception in thread " + thread.getName(), throwable);
        mNextHandler.uncaughtException(thread, throwable);
    }
}
