/*
 * Weex module that gives JavaScript a set of device and navigation helpers. It reports the
 * container and status-bar heights through callbacks and returns an IP address chosen by the
 * active network type. It also opens external URLs, the in-app WebActivity, and mPaaS apps or mini
 * programs through MPNebula, and keeps string pairs in the "NebulaBiz" APSharedPreferences group.
 * The instance methods read their Context from mWXSDKInstance, so the module has to be attached to
 * a Weex instance first. getIP hands off to getWifiAddress or getLocalIPAddress, and the shorter
 * openMpaas overloads call the full ones with empty strings for missing arguments.
 */
package com.telmeno.travel.weexsupport.module;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.telmeno.travel.web.WebActivity;
import com.telmeno.travel.weexsupport.Constant;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;
import org.apache.weex.utils.WXLogUtils;

/**
 * 获取本机的IP地址
 * 获取容器的高度
 * 获取状态栏高度
 */

public class ToolModule extends WXModule {


    @JSMethod
    public void getContainerHeight(JSCallback jsCallback) {
        // Passes the static Constant.containerHeight to JS unchanged; this module only reads that
        // field and never writes it.
        jsCallback.invoke(Constant.containerHeight);

    }


    @JSMethod
    public void getStateBar(JSCallback jsCallback) {
        int result = 0;
        // getIdentifier looks the dimension up by name in the "android" package and returns 0 when
        // it does not exist, so result stays 0 and JS receives 0 pixels.
        int resourceId = mWXSDKInstance.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // getDimensionPixelSize converts the dimension to whole pixels for the current
            // density, e.g. 24dp at density 3.0 gives 72.
            result = mWXSDKInstance.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        WXLogUtils.d("ToolModule", result + "状态栏的高度");
        jsCallback.invoke(result);
    }

    /**
     * Static, so callers need only a Context. It returns the navigation-bar height in pixels when
     * the platform defines a config_showNavigationBar bool resource, else 0. It checks only that
     * this resource id exists, not the value the boolean holds.
     */
    public static int getDaoHangHeight(Context context) {
        int result = 0;
        int rid = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (rid != 0) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            WXLogUtils.d("ToolModule", result + "状态栏的高度");
            return context.getResources().getDimensionPixelSize(resourceId);
        } else
            return 0;
    }

    /**
     * 退出APP
     */
    @JSMethod
    public void exitApp() {
        // Ends the whole app process, not just the current Weex page; the method takes no
        // callback, so JS gets no reply.
        System.exit(0);
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }

    /**
     * 获取 无线地址
     */
    public String getWifiAddress() {
        WifiManager wifi = (WifiManager) mWXSDKInstance.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return Formatter.formatIpAddress(info.getIpAddress());
    }

    /**
     * 获取本地的地址
     */
    public String getLocalIPAddress() {
        try {
            // Walks every interface and each of its addresses in enumeration order and returns the
            // first address that is not loopback, which can be IPv6 or link-local. It returns null
            // if none is found or listing throws SocketException.
            for (Enumeration<NetworkInterface> mEnumeration = NetworkInterface.getNetworkInterfaces(); mEnumeration.hasMoreElements(); ) {
                NetworkInterface intf = mEnumeration.nextElement();
                for (Enumeration<InetAddress> enumIPAddr = intf.getInetAddresses(); enumIPAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIPAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() ) {
                        String ipAddress = inetAddress.getHostAddress().toString();
                        return ipAddress;
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("Error", ex.toString());
        }
        return null;
    }

    /**
     * 按手机连接模式获取IP地址
     */
    @JSMethod(uiThread = false)
    public String getIP() {
        // With uiThread = false, Weex runs this on its JS thread, which lets the returned String
        // go straight back to JS instead of through a callback.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mWXSDKInstance.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mActiveNetInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mActiveNetInfo == null) {
            Log.v("错误", "当前网络不可用");
        } else {
            // Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE; any other active type,
            // such as Ethernet, falls through to null, as does having no active network.
            if (mActiveNetInfo.getType() == 1) {
                return getWifiAddress();
            } else if (mActiveNetInfo.getType() == 0) {
                return getLocalIPAddress();
            }
        }
        return null;
    }

    /**
     * 打开url  跳转一个URL界面
     */
    @JSMethod(uiThread = false)
    public void openUrl(String url) {
        // ACTION_VIEW lets the system choose the app for the URI's scheme, e.g. a browser for an
        // https address.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        mWXSDKInstance.getContext().startActivity(intent);
    }

    /**
     * 内置的WebView打开
     */
    @JSMethod(uiThread = false)
    public void openWebView(String url, String param) {
        // WebActivity gets the page address under the extra "url" and the raw parameter string
        // under "params".
        Intent intent = new Intent(mWXSDKInstance.getContext(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("params", param);
        mWXSDKInstance.getContext().startActivity(intent);
    }


    /**
     * 跳转到mPass container ,同时打开指定ID的轻应用,指明打开哪个URL以及传入的参数。
     */
    @JSMethod(uiThread = false)
    public void openMpaasById(String H5Id, String params) {
        // Passes an empty url, so the full overload adds no "u" entry to the bundle.
        openMpaasById(H5Id, "", params);
    }


    /**
     * 跳转到mPass container ,同时打开指定ID的轻应用,指明打开哪个URL以及传入的参数。
     */
    @JSMethod(uiThread = false)
    public void openMpaasById(String H5Id, String url, String params) {
        Bundle bundle = new Bundle();
        // Empty or null url and params are left out of the bundle rather than stored, e.g.
        // openMpaasById(id) yields a bundle holding only "es" and "pd".
        if (!TextUtils.isEmpty(url))
            bundle.putString("u", url);//url
        if (!TextUtils.isEmpty(params))
            bundle.putString("params", params);// params
        bundle.putString("es", "false");
        bundle.putString("pd", "false");
        // MPNebula.startApp opens the app registered under H5Id and passes it this bundle as start
        // parameters.
        MPNebula.startApp(H5Id, bundle);
    }


    /**
     * 跳转到mPass container ,同时打开指定ID的轻应用。
     */
    @JSMethod(uiThread = false)
    public void openMpaasById(String H5Id) {
        openMpaasById(H5Id, "", "");
    }


    /**
     * 跳转到mPass container ,同时打开指定URL的轻应用。
     */
    @JSMethod(uiThread = false)
    public void openMpaasByUrl(String url) {
        // Passes empty params, so the bundle carries only the two fixed "false" entries.
        openMpaasByUrl(url, "");
    }


    /**
     * 跳转到mPass container ,同时打开指定URL的轻应用,并传入参数。
     */
    @JSMethod(uiThread = false)
    public void openMpaasByUrl(String url, String params) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(params))
            bundle.putString("params", params);// params
        bundle.putString("es", "false");
        bundle.putString("pd", "false");
        // Opens the URL itself in the container, rather than an app looked up by id as in
        // openMpaasById.
        MPNebula.startUrl(url, bundle);

    }

    /**
     * 设置 数据存储  充当  localStorage
     */
    @JSMethod(uiThread = false)
    public void setShareData(String key, String value) {
        // Writes to the same "NebulaBiz" group that getShareData reads from, so values set here
        // are what JS reads back; commit persists the change.
        APSharedPreferences mAPSharedPreferences = SharedPreferencesManager.getInstance(mWXSDKInstance.getContext(), "NebulaBiz");
        mAPSharedPreferences.putString(key, value);
        mAPSharedPreferences.commit();
    }

    /**
     * 获取存储的数据
     */
    @JSMethod(uiThread = false)
    public void getShareData(String key, JSCallback jsCallback) {
        // A missing key yields "", so JS cannot tell an unset key from one stored as an empty
        // string.
        String value = SharedPreferencesManager.getInstance(mWXSDKInstance.getContext(), "NebulaBiz").getString(key, "");
        jsCallback.invoke(value);
    }


    /**
     * 跳转到小程序的页面
     * @param tinyId  小程序ID
     * @param tinyUrl 跳转的页面
     * @param params  参数
     */
    @JSMethod(uiThread = false)
    public void openMpassByTiny( String tinyId, String tinyUrl, String params) {
        Bundle bundle = new Bundle();
        // Unlike the openMpaas methods, query and page are put even when empty or null, and no
        // "es" or "pd" entries are added.
        bundle.putString("query", params);
        bundle.putString("page", tinyUrl);
        MPNebula.startApp(tinyId, bundle);
    }


    /**
     * 返回渠道名
     */
    @JSMethod(uiThread = false)
    public String getChannel(){
        // Returns the fixed string "HUAWEI" whatever the device or build.
        return "HUAWEI";
    }

}
