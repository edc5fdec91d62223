/*
 * Stands in for the quinox framework kernel's UpgradeHelper (the kernel is not available here): whether this
 * start follows a first install or a version change, from the package's versionName/versionCode against the
 * one stored at the previous start.
 */
package com.alipay.mobile.quinox.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

public final class UpgradeHelper {

    public enum UpgradeEnum {
        NONE, FIRST_INSTALL, UPGRADE
    }

    private static UpgradeHelper sInstance;

    private final UpgradeEnum upgrade;

    private UpgradeHelper(Context context) {
        String version;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName + "/" + info.getLongVersionCode();
        } catch (Exception e) {
            version = null;
        }
        SharedPreferences sp = context.getSharedPreferences("UpgradeHelper", Context.MODE_PRIVATE);
        String last = sp.getString("version", null);
        upgrade = last == null ? UpgradeEnum.FIRST_INSTALL : last.equals(version) ? UpgradeEnum.NONE : UpgradeEnum.UPGRADE;
        sp.edit().putString("version", version).apply();
    }

    public static synchronized UpgradeHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UpgradeHelper(context);
        }
        return sInstance;
    }

    public UpgradeEnum getUpgrade() {
        return upgrade;
    }
}
