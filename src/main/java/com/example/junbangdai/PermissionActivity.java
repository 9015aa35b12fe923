/*
 * Screens that ask for runtime permissions share these three responses. showRat leaves the choice
 * to the user in a dialog. showDenied and showNeverAsk only show a short toast, so any further
 * handling belongs to the subclass.
 */
package com.example.junbangdai;

import android.view.View;
import android.widget.Toast;

import com.example.shandai.utils.AlertDialog;

import permissions.dispatcher.PermissionRequest;

/** The answers a PermissionsDispatcher gives its activity: rationale, denied, never ask again. */
abstract class PermissionActivity extends TitledActivity {

    /**
     * The dialog cannot be cancelled, so the user must press one of its buttons: proceed goes on
     * with the request, and cancel drops it.
     */
    void showRat(final PermissionRequest request) {
        new AlertDialog(this).builder().setMsg("需要此权限才能继续，是否允许？").setCancelable(false)
                .setPositiveButton3("允许", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        request.proceed();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        request.cancel();
                    }
                }).show();
    }

    void showDenied() {
        Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
    }

    /**
     * Asking again cannot bring the prompt back, so the toast points the user to the system
     * settings.
     */
    void showNeverAsk() {
        Toast.makeText(this, "请在设置中打开权限", Toast.LENGTH_SHORT).show();
    }
}
