/*
 * A caller starts it through the static helper with a request code and a list of permissions.
 * onCreate asks for them once, and onRequestPermissionsResult turns the answer into a result code
 * through finishWith. The caller then receives that code in onActivityResult.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Asks for the permissions it is started with and reports back: PERMISSIONS_GRANTED when all are
 * granted, PERMISSIONS_DENIED (1) otherwise.
 */
public class PermissionsActivity extends Activity {

    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;

    private static final String EXTRA_PERMISSIONS = "permissions";
    /**
     * Code for the system request only; the caller's own requestCode is the one that reaches its
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // With no permissions to ask for, it finishes as granted at once.
        if (permissions == null || permissions.length == 0) {
            finishWith(PERMISSIONS_GRANTED);
            return;
        }
        // Asking only on a fresh start keeps a recreated activity, such as one after rotation,
        // from opening a second system dialog while the first is still pending.
        if (savedInstanceState == null) {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                finishWith(PERMISSIONS_DENIED);
                return;
            }
        }
        // An empty grantResults, which the system returns when the request is interrupted, counts
        // as denied.
        finishWith(grantResults.length > 0 ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
    }

    private void finishWith(int resultCode) {
        setResult(resultCode);
        finish();
    }
}
