/*
 * Stand-in for the quinox host's entry activity (the host is not here): the manifest's launcher. It waits for the
 * host's start without blocking the main thread, then opens the app's home, the activity its manifest meta-data
 * "home" names, and finishes.
 */
package com.alipay.mobile.quinox;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherApplicationAgent.getInstance().runAfterStart(this::openHome);
    }

    private void openHome() {
        try {
            String home = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA)
                    .metaData.getString("home");
            startActivity(new Intent().setClassName(this, home));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("LauncherActivity", "no home activity", e);
        }
        finish();
    }
}
