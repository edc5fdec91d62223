/*
 * Stand-in for the mPaaS privacy helper: keeps the user's consent in SharedPreferences, and the
 * listener that shows the privacy dialog, which the app installs (the SDK's own dialog is not here).
 */
package com.alipay.mobile.common.logging.api.utils;

import android.app.Activity;
import android.content.Context;

public class PrivacyUtil {
    /** The consent flow of PermissionGate (the "new privacy" one) is on. */
    public static boolean NEW_PRIVACY = true;

    private static PrivacyListener sPrivacyListener;

    public interface PrivacyListener {
        void showPrivacy(Activity activity, PrivacyResultCallback callback);
    }

    public static boolean isUserAgreed(Context context) {
        return context.getSharedPreferences("mpaas_privacy", Context.MODE_PRIVATE).getBoolean("agreed", false);
    }

    public static void setAgreed(Context context, boolean agreed) {
        context.getSharedPreferences("mpaas_privacy", Context.MODE_PRIVATE).edit().putBoolean("agreed", agreed).commit();
    }

    public static PrivacyListener getPrivacyListener() {
        return sPrivacyListener;
    }

    public static void setPrivacyListener(PrivacyListener listener) {
        sPrivacyListener = listener;
    }
}
