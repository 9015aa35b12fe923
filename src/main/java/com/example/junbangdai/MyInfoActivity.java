/*
 * A titled screen on the activity_my_info layout whose take_photo button opens the camera. The
 * click goes through MyInfoActivityPermissionsDispatcher rather than calling needCamera_storage
 * directly, and the grant results are handed back to that dispatcher.
 */
package com.example.junbangdai;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

public class MyInfoActivity extends PermissionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyInfoActivityPermissionsDispatcher.needCamera_storageWithCheck(MyInfoActivity.this);
            }
        });
    }

    /**
     * Starts the camera with startActivity, not startActivityForResult, so the photo is never read
     * back here.
     */
    void needCamera_storage() {
        startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first; the dispatcher then uses the grant results to continue or to report a
        // refusal.
        MyInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    String title() {
        return "我的信息";
    }

    @Override
    int layout() {
        return R.layout.activity_my_info;
    }
}
