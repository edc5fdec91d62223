/*
 * Stand-in for AntUI's toast (the AntUI widget library is not available here): a plain Android Toast
 * with the given text; the icon is not drawn.
 */
package com.alipay.mobile.antui.basic;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.widget.Toast;

public class AUToast {

    public static Toast makeToast(Context context, int iconResId, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static void showToastWithSuper(Activity activity, int iconResId, CharSequence text, int duration) {
        makeToast(activity, iconResId, text, duration).show();
    }

    /** The app-op mode Android gives this app for the op. */
    public static int checkOp(Context context, int op) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(op, Process.myUid(), context.getPackageName());
    }
}
