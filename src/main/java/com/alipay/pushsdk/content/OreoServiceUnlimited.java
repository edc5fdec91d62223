package com.alipay.pushsdk.content;

import android.app.Service;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

public final class OreoServiceUnlimited {
    /**
     * Android O（API 26）起后台 Service 受限，需走不受限的方式。
     */
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * bind 返回的 Binder（无人读取原 Binder 与 Service，不必保存）。
     */
    public static final class WrappedBinder extends Binder {
        /**
         * Keeps no reference to base or service; the binder serves only as the value returned from
         * bind.
         */
        public WrappedBinder(IBinder base, Service service) {
        }
    }
}
