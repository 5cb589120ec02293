/*
 * Handles HomeActivity's permission request for storage read/write and phone state.
 * requestWriteWithCheck runs the action at once if all three permissions are held, shows the
 * rationale dialog if the system says one is due, and otherwise asks the system directly. The
 * system's answer returns through onRequestPermissionsResult, which runs the action only if every
 * permission was granted under this class's request code.
 */
package com.dorvimex.newhanzigong.ui.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeActivityPermissionsDispatcher {
    private static final String[] PERMISSION_REQUESTWRITE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    /**
     * The request code links results back to this class; results with any other code are ignored.
     */
    private static final int REQUEST_REQUESTWRITE = 2;

    private HomeActivityPermissionsDispatcher() {
    }

    static void requestWriteWithCheck(HomeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTWRITE)) {
            target.requestWrite();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTWRITE)) {
            target.showRequest(new RequestWritePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTWRITE, REQUEST_REQUESTWRITE);
        }
    }

    static void onRequestPermissionsResult(HomeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTWRITE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestWrite();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passed to showRequest. It holds the activity weakly, so proceed does nothing once the
     * activity is gone, and cancel simply drops the request.
     */
    private static final class RequestWritePermissionRequest implements PermissionRequest {
        private final WeakReference<HomeActivity> weakTarget;

        private RequestWritePermissionRequest(HomeActivity target) {
            this.weakTarget = new WeakReference<HomeActivity>(target);
        }

        @Override
        public void proceed() {
            HomeActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTWRITE, REQUEST_REQUESTWRITE);
        }

        @Override
        public void cancel() {
        }
    }
}
