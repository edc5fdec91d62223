/*
 * Stand-in for the support library's LocalBroadcastManager (android.support is not on Maven Central); the smallest
 * in-process form until helper nebula's lands: receivers kept with their filters, each sent intent delivered on the
 * main looper to the receivers whose filter matches it.
 */
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LocalBroadcastManager {
    private static LocalBroadcastManager sInstance;
    private final Context mAppContext;
    private final Map<BroadcastReceiver, IntentFilter> mReceivers = new LinkedHashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private LocalBroadcastManager(Context context) {
        mAppContext = context;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mReceivers.put(receiver, filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        mReceivers.remove(receiver);
    }

    public boolean sendBroadcast(final Intent intent) {
        final Map<BroadcastReceiver, IntentFilter> targets;
        synchronized (this) {
            targets = new LinkedHashMap<>(mReceivers);
        }
        boolean matched = false;
        for (final Map.Entry<BroadcastReceiver, IntentFilter> e : targets.entrySet()) {
            if (e.getValue().match(mAppContext.getContentResolver(), intent, false, "LocalBroadcastManager") >= 0) {
                matched = true;
                mHandler.post(() -> e.getKey().onReceive(mAppContext, intent));
            }
        }
        return matched;
    }
}
