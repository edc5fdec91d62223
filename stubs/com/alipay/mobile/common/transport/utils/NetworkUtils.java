/*
 * Stand-in for the mPaaS transport SDK's network helper (the transport SDK is outside this project): the network type
 * of the active connection from ConnectivityManager (0 none, 3 wifi, 4 mobile).
 */
package com.alipay.mobile.common.transport.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public class NetworkUtils {
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (caps == null) {
            return 0;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return 3;
        }
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? 4 : 0;
    }
}
