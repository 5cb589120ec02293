/*
 * Runs HomeActivity's permission flow for three permissions: two storage permissions and
 * READ_PHONE_STATE. requestWriteWithCheck calls requestWrite at once when all are held. Otherwise
 * it shows the rationale dialog through showRequest, or asks the system directly. The system's
 * answer returns through onRequestPermissionsResult. That method matches request code 0 and calls
 * requestWrite only when every result is granted.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeActivityPermissionsDispatcher {
  private static final int REQUEST_REQUESTWRITE = 0;

  private static final String[] PERMISSION_REQUESTWRITE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

  private HomeActivityPermissionsDispatcher() {
  }

  static void requestWriteWithCheck(HomeActivity target) {
    // hasSelfPermissions is true only if every entry in the array is already granted.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTWRITE)) {
      target.requestWrite();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTWRITE)) {
        target.showRequest(new RequestWritePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTWRITE, REQUEST_REQUESTWRITE);
      }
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
   * Holds the activity through a WeakReference, so a pending rationale dialog does not keep a
   * destroyed activity alive; proceed simply returns once the activity is gone.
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
