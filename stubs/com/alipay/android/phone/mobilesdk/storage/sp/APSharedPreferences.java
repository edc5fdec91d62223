/*
 * Stand-in for the mPaaS storage SDK's SharedPreferences wrapper (the mPaaS SDK is not part of this project), over
 * Android SharedPreferences: writes are held until commit().
 */
package com.alipay.android.phone.mobilesdk.storage.sp;

import android.content.SharedPreferences;

public class APSharedPreferences {
    private final SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;

    APSharedPreferences(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public synchronized APSharedPreferences putString(String key, String value) {
        if (mEditor == null) {
            mEditor = mPreferences.edit();
        }
        mEditor.putString(key, value);
        return this;
    }

    public synchronized boolean commit() {
        if (mEditor == null) {
            return true;
        }
        boolean ok = mEditor.commit();
        mEditor = null;
        return ok;
    }
}
