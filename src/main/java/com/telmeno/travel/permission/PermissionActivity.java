/*
 * Asks the system for the permissions passed in its intent, hands the answer to the DefaultRequest
 * that launched it, and then closes.
 */
package com.telmeno.travel.permission;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * 透明的申请权限页面：向系统申请，结果交回发起的请求后结束。
 */
public final class PermissionActivity extends Activity {

    static final String KEY_PERMISSIONS = "permissions";
    static DefaultRequest sRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(KEY_PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DefaultRequest request = sRequest;
        // Cleared before delivery, so the request is answered only once and isn't held after this
        // page closes.
        sRequest = null;
        if (request != null) {
            request.onRequestPermissionsResult(permissions, grantResults);
        }
        finish();
    }
}
