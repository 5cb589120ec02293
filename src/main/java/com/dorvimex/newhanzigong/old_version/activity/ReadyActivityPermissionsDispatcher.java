/*
 * Drives the record-audio permission flow for ReadyActivity under request code 1.
 * needRecordWithCheck does one of three things: it calls needRecord if permission is already held,
 * shows the rationale dialog through showRecord with a request object, or asks the system
 * directly. onRequestPermissionsResult routes the system's answer back. It calls needRecord on a
 * grant, or noSelectRecord when the permission is denied and no rationale can be shown.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ReadyActivityPermissionsDispatcher {

    /**
     * Must stay 1, because ReadyActivity.onRequestPermissionsResult also tests for requestCode ==
     * 1 before opening the background dialog.
     */
    private static final int REQUEST_NEEDRECORD = 1;

    private static final String[] PERMISSION_NEEDRECORD = new String[] {"android.permission.RECORD_AUDIO"};

    private ReadyActivityPermissionsDispatcher() {
    }


    //判断是否有权限
    static void needRecordWithCheck(ReadyActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDRECORD)) {
            target.needRecord(); // 有权限
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDRECORD)) {
            // 没有权限,显示一个dialog给用户了解授权使用
            target.showRecord(new NeedRecordPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDRECORD, REQUEST_NEEDRECORD);
        }
    }

    static void onRequestPermissionsResult(ReadyActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDRECORD:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.needRecord();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDRECORD)) {
                        target.noSelectRecord(); //录音：已经选择不再询问
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class NeedRecordPermissionRequest implements PermissionRequest {

        /**
         * Weak, so a rationale dialog that outlives the activity does not keep it alive; proceed
         * then does nothing.
         */
        private final WeakReference<ReadyActivity> weakTarget;

        private NeedRecordPermissionRequest(ReadyActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ReadyActivity target = weakTarget.get();
            if (target == null) return;

            ActivityCompat.requestPermissions(target, PERMISSION_NEEDRECORD, REQUEST_NEEDRECORD);
        }

        @Override
        public void cancel() {
        }
    }
}
