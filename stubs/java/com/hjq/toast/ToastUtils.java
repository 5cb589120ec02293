// Stand-in for the ToastUtils library (com.hjq.toast): shows texts with android.widget.Toast (on the main thread), after asking the interceptor.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static Application sApplication;
    private static ToastInterceptor sInterceptor = new ToastInterceptor();
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setToastInterceptor(ToastInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    public static void show(int id) {
        show(sApplication.getText(id));
    }

    public static void show(Object object) {
        show(object != null ? object.toString() : "null");
    }

    public static void show(CharSequence text) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast toast = Toast.makeText(sApplication, text, text != null && text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (sInterceptor.intercept(toast, text)) {
                return;
            }
            if (sToast != null) {
                sToast.cancel();
            }
            sToast = toast;
            toast.show();
        });
    }
}
