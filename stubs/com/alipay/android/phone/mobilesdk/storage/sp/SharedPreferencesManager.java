/*
 * Stand-in for the mPaaS storage SDK's SharedPreferences factory (the mPaaS SDK is not part of this project): one
 * Android SharedPreferences file per group.
 */
package com.alipay.android.phone.mobilesdk.storage.sp;

import android.content.Context;

public class SharedPreferencesManager {
    public static APSharedPreferences getInstance(Context context, String group) {
        return new APSharedPreferences(context.getSharedPreferences(group, Context.MODE_PRIVATE));
    }
}
