/*
 * Builds and shows toasts by resolving string resources to text and handing everything to AUToast.
 * Each makeToast overload funnels into the CharSequence variant. showToastWithSuper sends Activity
 * contexts to AUToast's own display call, and other contexts to showSysToast, which builds through
 * the same makeToast path and calls show() itself.
 */
package com.alipay.mobile.beehive.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.antui.utils.AuiLogger;

/**
 * Toast 工具，委托给 AUToast 实现
 */
public class SimpleToast {

    public static Toast makeToast(Context context, int iconResId, int textResId, int duration) {
        CharSequence text = context.getResources().getText(textResId);
        return makeToast(context, iconResId, text, duration);
    }

    /**
     * Does the same resource lookup as the icon variant, with 0 passed as the icon id.
     */
    public static Toast makeToast(Context context, int textResId, int duration) {
        CharSequence text = context.getResources().getText(textResId);
        return makeToast(context, 0, text, duration);
    }

    public static Toast makeToast(Context context, int iconResId, CharSequence text, int duration) {
        return AUToast.makeToast(context, iconResId, text, duration);
    }

    /**
     * 显示Toast
     *
     * @param activity Context
     * @param text     String
     * @param duraion  时间
     * @return 是否成功显示
     */
    public static boolean showToastWithSuper(Context activity, CharSequence text, int duraion) {
        return showToastWithSuper(activity, 0, text, duraion);
    }

    /**
     * 显示Toast，非 Activity 时退回系统 Toast
     *
     * @param activity Context
     * @param text     String
     * @param duraion  时间
     * @return 是否成功显示
     */
    public static boolean showToastWithSuper(Context activity, int iconResId, CharSequence text, int duraion) {
        try {
            // Only an Activity can take AUToast's display call, so any other Context, such as an
            // application context, falls through to the plain show() path.
            if ((activity instanceof Activity)) {
                AUToast.showToastWithSuper((Activity) activity, iconResId, text, duraion);
            } else {
                AuiLogger.error("SimpleToast", "context is not Activity");
                showSysToast(activity, iconResId, text, duraion);
            }
        } catch (Throwable e) {
            Log.e("SimpleToast", e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Returns the toast after show() so callers can still act on it, for example to cancel it.
     */
    public static Toast showSysToast(Context context, int iconResId, CharSequence text, int duration) {
        Toast toast = makeToast(context, iconResId, text, duration);
        toast.show();
        return toast;
    }

    public static int checkOp(Context context, int op) {
        return AUToast.checkOp(context, op);
    }
}
