/*
 * Tests the native Weex modules that the home screen's script calls, by invoking them directly on
 * the WXSDKInstance that WeexActivity creates. openHome launches the app's launcher activity with
 * an empty temporary file as the bundle URI and reads the instance from a private field. call
 * appends a SimpleJSCallback as the last argument, the way the script passes callbacks, and idles
 * the main looper before returning. Methods that return a value directly are invoked through
 * callModuleMethod without a callback. closeHome resets the static switches on WXAPIFactory so
 * that one test's installed flag or auth code does not carry into the next.
 */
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
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.ronglvhome.mall.R;
import com.ronglvhome.mall.wxapi.WXEntryActivity;
import com.ronglvhome.mall.wxapi.WXPayEntryActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telmeno.travel.TestGeocoder;
import com.telmeno.travel.Waits;
import com.telmeno.travel.WeexActivity;
import com.telmeno.travel.web.WebActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.bridge.SimpleJSCallback;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

/**
 * The home screen's script calls the registered Weex modules on WeexActivity's instance. The sandbox it shares with
 * LBSLocationTest keeps other classes' fresh fixes out of the LBS and AMap caches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestGeocoder.class, instrumentedPackages = "lbs.sandbox")
public class WeexModulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so closeHome can take the activity through pause, stop and destroy.
     */
    private ActivityController<WeexActivity> home;
    private WeexActivity activity;
    /**
     * The activity's own Weex instance; every module call in these tests goes through it.
     */
    private WXSDKInstance weex;

    @Before
    public void openHome() throws Exception {
        // The launcher Intent gives the activity the action and categories of a real launch; its
        // data is then replaced by an empty temporary .weex.js file as the bundle URI.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.setData(Uri.fromFile(File.createTempFile("index", ".weex.js")));
        home = Robolectric.buildActivity(WeexActivity.class, intent).setup();
        activity = home.get();
        // mWXSDKInstance is private, so reflection is used to reach the instance the activity
        // rendered with.
        Field field = WeexActivity.class.getDeclaredField("mWXSDKInstance");
        field.setAccessible(true);
        weex = (WXSDKInstance) field.get(activity);
    }

    @After
    public void closeHome() {
        // Takes the activity through the rest of its lifecycle, so each test ends with it
        // destroyed.
        home.pause().stop().destroy();
        // These statics decide whether WeChat counts as installed and which auth code a login
        // receives; resetting them stops one test's values from reaching the next.
        WXAPIFactory.sInstalled = false;
        WXAPIFactory.sAuthCode = null;
    }

    /** The extras of the Nebula page the last call opened. */
    private Bundle nebulaPage() {
        // Reads only the next started activity, so each open call must be followed by exactly one
        // nebulaPage read, in call order.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        return page.getExtras();
    }

    /** The script's call with a callback as last argument; runs the main looper for uiThread methods. */
    private SimpleJSCallback call(String module, String method, Object... args) throws Exception {
        SimpleJSCallback callback = new SimpleJSCallback();
        // The callback goes after the script's own arguments, e.g. ("token") becomes ("token",
        // callback).
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = callback;
        weex.callModuleMethod(module, method, all);
        // Methods that run on the UI thread are posted to the main looper, and idling it runs them
        // before their answers are inspected; work that finishes on other threads still needs
        // Waits.until.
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
        // With one fingerprint enrolled, a failed attempt answers a message but keeps the callback
        // registered, and a later success appends "1" to the same callback.
        SimpleJSCallback match = call("WXFingerPrintModule", "identify");
        sensor.authenticationFails();
        assertEquals(Arrays.asList("指纹不匹配"), match.answers);
        assertFalse(match.released);
        sensor.authenticationSucceeds();
        assertEquals(Arrays.asList("指纹不匹配", "1"), match.answers);

        SimpleJSCallback out = call("WXFingerPrintModule", "identify");
        // Five consecutive failures must produce five answers, with the fifth a different message,
        // and must release the callback.
        for (int i = 0; i < 5; i++) {
            sensor.authenticationFails();
        }
        assertEquals(5, out.answers.size());
        assertEquals("指纹验证失败，请稍后再试", out.answers.get(4));
        assertTrue(out.released);
    }

    @Test
    public void toolModuleAnswersAndOpens() throws Exception {
        // getContainerHeight answers Constant.containerHeight, and getStateBar answers a positive
        // status bar height.
        assertEquals(Arrays.asList(Constant.containerHeight), call("ToolModule", "getContainerHeight").answers);
        assertTrue((Integer) call("ToolModule", "getStateBar").answers.get(0) > 0);

        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.5"));
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        assertEquals("127.0.0.5", weex.callModuleMethod("ToolModule", "getIP"));
        assertEquals("HUAWEI", weex.callModuleMethod("ToolModule", "getChannel"));

        // setShareData stores a value under a key, which getShareData later reads back through its
        // callback.
        weex.callModuleMethod("ToolModule", "setShareData", "token", "t-42");
        assertEquals(Arrays.asList("t-42"), call("ToolModule", "getShareData", "token").answers);

        // openUrl hands the link to the system as ACTION_VIEW; openWebView starts WebActivity, and
        // building that Intent checks that the title and url arrive.
        weex.callModuleMethod("ToolModule", "openUrl", "https://shop.example/item");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://shop.example/item", view.getDataString());
        weex.callModuleMethod("ToolModule", "openWebView", "https://shop.example/h5", "{\"defaultTitle\":\"订单\"}");
        Intent web = shadowOf(activity).getNextStartedActivity();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("订单", ((TextView) page.findViewById(R.id.titleName)).getText().toString());
        assertEquals("https://shop.example/h5", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // Each openMpaas variant must start the Nebula H5Activity: by id it carries appId, u,
        // params and es as the string "false"; by url it carries url and params; the tiny variant
        // carries page and query.
        weex.callModuleMethod("ToolModule", "openMpaasById", "20000013", "/b.html", "{\"a\":1}");
        Bundle byId = nebulaPage();
        assertEquals("20000013", byId.getString("appId"));
        assertEquals("/b.html", byId.getString("u"));
        assertEquals("{\"a\":1}", byId.getString("params"));
        assertEquals("false", byId.getString("es"));
        weex.callModuleMethod("ToolModule", "openMpaasByUrl", "https://h5.example/y", "{}");
        Bundle byUrl = nebulaPage();
        assertEquals("https://h5.example/y", byUrl.getString("url"));
        assertEquals("{}", byUrl.getString("params"));
        weex.callModuleMethod("ToolModule", "openMpassByTiny", "20000014", "pages/index", "q=1");
        Bundle tiny = nebulaPage();
        assertEquals("pages/index", tiny.getString("page"));
        assertEquals("q=1", tiny.getString("query"));
    }

    @Test
    public void mapModuleAsksForLocationThenAnswersTheFix() throws Exception {
        // A network fix and a geocoder address are planted, with GPS off, before the module asks
        // for permission.
        Location fix = TestGeocoder.fix(LocationManager.NETWORK_PROVIDER, 30.28, 0);
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        TestGeocoder.answer("杭州市西湖区文三路 90 号");

        // Without permission, the module requests it with request code 100 and answers nothing
        // yet.
        SimpleJSCallback location = call("WXMapModule", "getLocation");
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(location.answers.isEmpty());
        // a request the system cancels comes back with no results: refused, not a crash
        activity.onRequestPermissionsResult(100, new String[0], new int[0]);
        // The refusal shows a toast, yet the callback is still answered later, since
        // answers.get(0) below is the success reply.
        assertEquals("权限被拒", ShadowToast.getTextOfLatestToast());
        // The activity reports back exactly the permissions it asked for, after they are granted
        // on the shadow application so later checks by the module pass.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        activity.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The answer arrives later, so the test waits for it.
        Waits.until(() -> !location.answers.isEmpty());
        JSONObject answer = JSON.parseObject((String) location.answers.get(0));
        assertEquals("success", answer.getString("result"));
        // position is [longitude, latitude]: 120.15 from TestGeocoder.fix and 30.28 planted above.
        assertEquals("[120.15,30.28]", answer.getJSONObject("data").getString("position"));
        assertEquals("杭州市西湖区文三路 90 号", answer.getJSONObject("data").getString("address"));
        assertEquals("杭州市", answer.getJSONObject("data").getString("city"));
        // With permission already held, a second call skips the prompt and must give an identical
        // answer.
        SimpleJSCallback granted = call("WXMapModule", "getLocation");
        Waits.until(() -> !granted.answers.isEmpty());
        assertEquals(location.answers, granted.answers);
    }

    @Test
    public void wechatModulePaysLogsInAndOpensMiniProgram() throws Exception {
        String order = "{\"appId\":\"wx1\",\"prepay_id\":\"p1\"}";
        // Without WeChat installed, pay and login show a toast and answer nothing.
        assertTrue(call("webChatModule", "webchatPay", order).answers.isEmpty());
        assertEquals("没安装微信或者版本太低", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        call("webChatModule", "webChartLogin");
        assertEquals("没安装微信或者版本太低", ShadowToast.getTextOfLatestToast());

        // Once the SDK reports WeChat as installed, pay starts WXPayEntryActivity; building that
        // Intent lets the entry activity deliver its result, and the test expects errCode -2.
        WXAPIFactory.sInstalled = true;
        SimpleJSCallback pay = call("webChatModule", "webchatPay", order);
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Waits.until(() -> !pay.answers.isEmpty());
        assertEquals("-2", JSON.parseObject((String) pay.answers.get(0)).getString("errCode"));

        // A local HTTP server on an ephemeral port plays the OAuth endpoints: the token exchange
        // answers an access token and openid, and userinfo answers a nickname.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sns/oauth2/access_token", ex -> reply(ex, "{\"access_token\":\"t1\",\"openid\":\"o1\"}"));
        server.createContext("/sns/userinfo", ex -> reply(ex, "{\"openid\":\"o1\",\"nickname\":\"小明\"}"));
        server.start();
        String base = Constant.WX_API_URL;
        // WX_API_URL is static and is pointed at the local server; the finally block restores it
        // and stops the server even if the login assertion fails.
        Constant.WX_API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            // The auth code the login flow receives once WXEntryActivity is built from the started
            // Intent.
            WXAPIFactory.sAuthCode = "c1";
            SimpleJSCallback login = call("webChatModule", "webChartLogin");
            Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            Waits.until(() -> !login.answers.isEmpty());
            assertEquals("小明", JSON.parseObject((String) login.answers.get(0)).getString("nickname"));
        } finally {
            Constant.WX_API_URL = base;
            server.stop(0);
        }

        // openMiniProgram must send a WXLaunchMiniProgram request; the last entry in
        // WXAPIFactory.SENT must carry the user name, the path and the release type.
        weex.callModuleMethod("webChatModule", "openMiniProgram", "gh_1", "pages/home");
        shadowOf(getMainLooper()).idle();
        WXLaunchMiniProgram.Req mini = (WXLaunchMiniProgram.Req) WXAPIFactory.SENT.get(WXAPIFactory.SENT.size() - 1);
        assertEquals("gh_1", mini.userName);
        assertEquals("pages/home", mini.path);
        assertEquals(WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE, mini.miniprogramType);
    }

    private static void reply(HttpExchange ex, String body) throws IOException {
        // The body is encoded as UTF-8 and sent with its exact byte length, so non-ASCII nicknames
        // reach the client intact; closing the exchange ends the response.
        byte[] bytes = body.getBytes("UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
