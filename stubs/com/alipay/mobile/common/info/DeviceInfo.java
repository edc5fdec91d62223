/*
 * Stand-in for the mPaaS device info (the mPaaS SDK is not part of this project): reads Build and TelephonyManager; the
 * device id (utdid) is a random id made once and kept in SharedPreferences.
 */
package com.alipay.mobile.common.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.UUID;

public class DeviceInfo {
    private static DeviceInfo sInstance;

    private final Context mContext;
    private String mDid;

    private DeviceInfo(Context context) {
        mContext = context.getApplicationContext();
        refreashUtDid();
    }

    /** One instance per Application (a new Application, as in each Robolectric test, gets a new one). */
    public static synchronized DeviceInfo createInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new DeviceInfo(context);
        }
        return sInstance;
    }

    /** The instance made by createInstance, or one made now from the host's Application. */
    public static DeviceInfo getInstance() {
        return createInstance(LauncherApplicationAgent.getInstance().getApplicationContext());
    }

    public synchronized void refreashUtDid() {
        SharedPreferences sp = mContext.getSharedPreferences("mpaas_device_info", Context.MODE_PRIVATE);
        mDid = sp.getString("utdid", null);
        if (mDid == null) {
            mDid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("utdid", mDid).commit();
        }
    }

    public String getmDid() {
        return mDid;
    }

    public String getmMobileModel() {
        return Build.MODEL;
    }

    public String getmMobileBrand() {
        return Build.BRAND;
    }

    public String getmSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Null when the phone service or the permission to read it is missing. */
    public String getImei() {
        try {
            return ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
        } catch (Exception e) {
            return null;
        }
    }

    public String getImsi() {
        try {
            return ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }
}
