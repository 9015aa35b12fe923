/*
 * Gates MyInfoActivity's needCamera_storage behind the camera permission and both storage
 * permissions. needCamera_storageWithCheck runs it at once when all are held. Otherwise it shows a
 * rationale through showRat or asks the system directly. The activity must pass its permission
 * result into onRequestPermissionsResult, which then calls needCamera_storage, showDenied or
 * showNeverAsk.
 */
package com.example.junbangdai;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Runs the camera and storage request for MyInfoActivity.
 */
final class MyInfoActivityPermissionsDispatcher {
    /**
     * Request code that ties the system's answer back to this permission set.
     */
    private static final int REQUEST_NEEDCAMERA_STORAGE = 1;
    private static final String[] PERMISSION_NEEDCAMERA_STORAGE = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private MyInfoActivityPermissionsDispatcher() {
    }

    static void needCamera_storageWithCheck(MyInfoActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDCAMERA_STORAGE)) {
            target.needCamera_storage();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDCAMERA_STORAGE)) {
            target.showRat(new NeedCamera_storagePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDCAMERA_STORAGE, REQUEST_NEEDCAMERA_STORAGE);
        }

    }

    static void onRequestPermissionsResult(MyInfoActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_NEEDCAMERA_STORAGE:
                // For apps targeting below Android M, the current permission state is checked
                // directly instead of relying on grantResults.
                if(PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDCAMERA_STORAGE)) {
                    target.showDenied();
                    return;
                }

                // Proceeds only when every entry in grantResults is granted.
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.needCamera_storage();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDCAMERA_STORAGE)) {
                    target.showNeverAsk();
                } else {
                    target.showDenied();
                }
            default:
        }
    }

    /**
     * Passed to showRat so the activity can continue with proceed or give up with cancel. The weak
     * reference lets the activity be collected in the meantime, and after that both calls do
     * nothing.
     */
    private static final class NeedCamera_storagePermissionRequest implements PermissionRequest {
        private final WeakReference<MyInfoActivity> weakTarget;

        private NeedCamera_storagePermissionRequest(MyInfoActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MyInfoActivity target = this.weakTarget.get();
            if(target != null) {
                ActivityCompat.requestPermissions(target, PERMISSION_NEEDCAMERA_STORAGE, REQUEST_NEEDCAMERA_STORAGE);
            }

        }

        @Override
        public void cancel() {
            MyInfoActivity target = this.weakTarget.get();
            if(target != null) {
                target.showDenied();
            }

        }
    }
}
