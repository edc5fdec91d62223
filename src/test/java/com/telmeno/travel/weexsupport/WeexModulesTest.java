package com.telmeno.travel.weexsupport;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ronglvhome.mall.R;
import com.telmeno.travel.Waits;
import com.telmeno.travel.WeexActivity;
import com.telmeno.travel.web.WebActivity;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.bridge.SimpleJSCallback;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The home screen's script calls the registered Weex modules on WeexActivity's instance. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeexModulesTest.AddressGeocoder.class)
public class WeexModulesTest {
    /** Geocoder answering the address the test sets; its own sandbox keeps other classes' fixes out of the LBS caches. */
    @Implements(Geocoder.class)
    public static class AddressGeocoder {
        static List<Address> sAddresses = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return sAddresses;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private WeexActivity activity;
    private WXSDKInstance weex;

    @Before
    public void openHome() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.setData(Uri.fromFile(File.createTempFile("index", ".weex.js")));
        activity = Robolectric.buildActivity(WeexActivity.class, intent).setup().get();
        Field field = WeexActivity.class.getDeclaredField("mWXSDKInstance");
        field.setAccessible(true);
        weex = (WXSDKInstance) field.get(activity);
    }

    /** The script's call with a callback as last argument; runs the main looper for uiThread methods. */
    private SimpleJSCallback call(String module, String method, Object... args) throws Exception {
        SimpleJSCallback callback = new SimpleJSCallback();
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = callback;
        weex.callModuleMethod(module, method, all);
        shadowOf(getMainLooper()).idle();
        return callback;
    }

    @Test
    public void fingerprintModuleChecksAndIdentifies() throws Exception {
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        assertEquals(Arrays.asList("0"), call("WXFingerPrintModule", "isHardwareEnable").answers);
        sensor.setIsHardwareDetected(true);
        assertEquals(Arrays.asList("1"), call("WXFingerPrintModule", "isHardwareEnable").answers);
        assertEquals(Arrays.asList("您没有设置手指指纹"), call("WXFingerPrintModule", "identify").answers);

        sensor.setDefaultFingerprints(1);
        SimpleJSCallback match = call("WXFingerPrintModule", "identify");
        sensor.authenticationFails();
        assertEquals(Arrays.asList("指纹不匹配"), match.answers);
        assertFalse(match.released);
        sensor.authenticationSucceeds();
        assertEquals(Arrays.asList("指纹不匹配", "1"), match.answers);

        SimpleJSCallback out = call("WXFingerPrintModule", "identify");
        for (int i = 0; i < 5; i++) {
            sensor.authenticationFails();
        }
        assertEquals(5, out.answers.size());
        assertEquals("指纹验证失败，请稍后再试", out.answers.get(4));
        assertTrue(out.released);
    }

    @Test
    public void toolModuleAnswersAndOpens() throws Exception {
        assertEquals(Arrays.asList(Constant.containerHeight), call("ToolModule", "getContainerHeight").answers);
        assertTrue((Integer) call("ToolModule", "getStateBar").answers.get(0) > 0);

        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("10.8.0.5"));
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        assertEquals("10.8.0.5", weex.callModuleMethod("ToolModule", "getIP"));
        assertEquals("HUAWEI", weex.callModuleMethod("ToolModule", "getChannel"));

        weex.callModuleMethod("ToolModule", "setShareData", "token", "t-42");
        assertEquals(Arrays.asList("t-42"), call("ToolModule", "getShareData", "token").answers);

        weex.callModuleMethod("ToolModule", "openUrl", "https://shop.example/item");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://shop.example/item", view.getDataString());
        weex.callModuleMethod("ToolModule", "openWebView", "https://shop.example/h5", "{\"defaultTitle\":\"订单\"}");
        Intent web = shadowOf(activity).getNextStartedActivity();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("订单", ((TextView) page.findViewById(R.id.titleName)).getText().toString());
        assertEquals("https://shop.example/h5", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void mapModuleAsksForLocationThenAnswersTheFix() throws Exception {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.28);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "杭州市西湖区文三路 90 号");
        address.setLocality("杭州市");
        AddressGeocoder.sAddresses = Collections.singletonList(address);

        SimpleJSCallback location = call("WXMapModule", "getLocation");
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(location.answers.isEmpty());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        activity.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Waits.until(() -> !location.answers.isEmpty());
        JSONObject answer = JSON.parseObject((String) location.answers.get(0));
        assertEquals("success", answer.getString("result"));
        assertEquals("[120.15,30.28]", answer.getJSONObject("data").getString("position"));
        assertEquals("杭州市西湖区文三路 90 号", answer.getJSONObject("data").getString("address"));
        assertEquals("杭州市", answer.getJSONObject("data").getString("city"));
        SimpleJSCallback granted = call("WXMapModule", "getLocation");
        Waits.until(() -> !granted.answers.isEmpty());
        assertEquals(location.answers, granted.answers);
    }
}
