/*
 * Stand-in for the UTDID SDK's device helper (an outside SDK, not served): the IMEI as Android's TelephonyManager
 * reports it; null when there is no telephony service or READ_PHONE_STATE is not granted.
 */
package com.ta.utdid2.android.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneInfoUtils {

    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm == null ? null : tm.getImei();
        } catch (SecurityException e) {
            return null;
        }
    }
}
