/*
 * Drives WebActivity in Robolectric the way a page does. open starts the activity with an Intent
 * that carries the page url and a params JSON. send hands the WebViewClient a bridge queue URL,
 * and response reads the reply back out of the last JavaScript the shadow WebView evaluated.
 * Handlers that answer later, such as location and payment, are awaited with Waits.until, which
 * keeps the main looper running. Permission prompts are followed by building the Intent that
 * WebActivity started into a PermissionActivity and feeding it results.
 */
package com.telmeno.travel.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ronglvhome.mall.R;
import com.telmeno.travel.TestGeocoder;
import com.telmeno.travel.Waits;
import com.telmeno.travel.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * The three location permissions, in the order the location handler must request them; the
     * denial test compares the requested array against this order, and the fix test grants the
     * same set.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};
    private final Application app = RuntimeEnvironment.getApplication();

    /** WebActivity opened with the Intent JSInterface.pushWindow builds. */
    private WebActivity open(String params) {
        Intent intent = new Intent(app, WebActivity.class).putExtra("url", "https://m.example.com/page").putExtra("params", params);
        // setup() takes the activity through create, start, resume and visible, so the page load
        // and the title bar are in place when it returns.
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static WebView web(WebActivity activity) {
        return activity.findViewById(R.id.webview);
    }

    /** Sends one bridge message as the page's bridge script does; returns its callback id. */
    private static String send(WebActivity activity, String handler, String data) {
        // The id is "cb_" plus the handler name, e.g. cb_getCurrentLocation, so response can match
        // replies as long as each handler is sent once per activity.
        String id = "cb_" + handler;
        // A null data leaves the data key out entirely, as popWindow is sent, rather than sending
        // "data":null.
        String message = "[{\"handlerName\":\"" + handler + "\",\"callbackId\":\"" + id + "\""
                + (data == null ? "" : ",\"data\":" + data) + "}]";
        WebView web = web(activity);
        // The message is URI-encoded into the path of the bridge's queue URL and handed straight
        // to shouldOverrideUrlLoading, with no page script involved.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wvjbscheme://__WVJB_QUEUE_MESSAGE__/" + Uri.encode(message));
        return id;
    }

    /** The response data the WebView was last asked to hand to the page for this callback id, or null. */
    private static Object response(WebActivity activity, String id) {
        // Only the most recent evaluation is visible, so a later bridge call replaces a reply the
        // test has not yet read.
        String js = shadowOf(web(activity)).getLastEvaluatedJavascript();
        if (js == null || !js.startsWith("WebViewJavascriptBridge._handleMessageFromJava(")) {
            return null;
        }
        // The text between the first '(' and the last ')' is a JSON string literal: JSON.parse
        // unquotes it into the message text, which is then parsed again into an object holding
        // responseId and responseData.
        JSONObject message = JSON.parseObject((String) JSON.parse(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))));
        // A reply for another callback counts as no reply, which keeps Waits.until waiting.
        return id.equals(message.getString("responseId")) ? message.get("responseData") : null;
    }

    @Test
    public void titleAndColourFromParamsAndBackButton() {
        // themeColor sets the title bar background; the plain page below has none and falls back
        // to #F6B71D.
        WebActivity themed = open("{\"defaultTitle\":\"订单详情\",\"themeColor\":\"#336699\"}");
        assertEquals("https://m.example.com/page", shadowOf(web(themed)).getLastLoadedUrl());
        assertEquals("订单详情", ((TextView) themed.findViewById(R.id.titleName)).getText().toString());
        assertEquals(Color.parseColor("#336699"), ((ColorDrawable) themed.findViewById(R.id.title).getBackground()).getColor());

        WebActivity plain = open("{\"defaultTitle\":\"首页\"}");
        assertEquals(Color.parseColor("#F6B71D"), ((ColorDrawable) plain.findViewById(R.id.title).getBackground()).getColor());
        // While the WebView has history, the back button steps back and the activity stays open;
        // with no history the same button finishes it.
        shadowOf(web(plain)).setCanGoBack(true);
        plain.findViewById(R.id.back_button).performClick();
        assertEquals(1, shadowOf(web(plain)).getGoBackInvocations());
        assertFalse(plain.isFinishing());
        shadowOf(web(plain)).setCanGoBack(false);
        // a real tap where the button shows: the page's own bar is on top, not under an action bar
        View back = plain.findViewById(R.id.back_button);
        // The tap goes through the decor view at the button's centre in window coordinates, so it
        // reaches the button only if nothing is laid over it, a check that performClick would
        // skip.
        int[] at = new int[2];
        back.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            plain.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + back.getWidth() / 2f, at[1] + back.getHeight() / 2f, 0));
        }
        // The click from the touch sequence is posted, so the looper is idled before finishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(plain.isFinishing());
    }

    @Test
    @Config(shadows = TestGeocoder.class)
    public void getCurrentLocationAnswersTheFix() {
        // With permissions granted and a fresh GPS fix, the handler replies with a JSON string
        // holding the coordinates plus the geocoded city, postal code and address line.
        shadowOf(app).grantPermissions(LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setLocality("杭州市");
        address.setPostalCode("0571");
        address.setAddressLine(0, "西湖区文三路");
        TestGeocoder.sAddresses = Collections.singletonList(address);

        WebActivity activity = open("{}");
        String id = send(activity, "getCurrentLocation", "{}");
        Waits.until(() -> response(activity, id) != null);
        JSONObject result = JSON.parseObject((String) response(activity, id));
        assertEquals(120.16, result.getDoubleValue("longitude"), 1e-9);
        assertEquals(30.25, result.getDoubleValue("latitude"), 1e-9);
        assertEquals("0571", result.getString("cityAdcode"));
        assertEquals("杭州市", result.getString("city"));
        // The reply carries the address line under the key addrees.
        assertEquals("西湖区文三路", result.getString("addrees"));
    }

    @Test
    public void getCurrentLocationDeniedOffersTheSettingsFromTheActivity() {
        // Without permissions, the handler starts PermissionActivity; the test builds that Intent
        // into the activity, denies every permission, and expects a settings dialog owned by
        // WebActivity and no reply to the page.
        WebActivity activity = open("{}");
        String id = send(activity, "getCurrentLocation", "{}");
        Intent request = shadowOf(activity).getNextStartedActivity();
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        assertEquals(Arrays.asList(LOCATION), Arrays.asList(asked.requestedPermissions));
        // One PERMISSION_DENIED per requested permission, the same length as the request, as the
        // system would deliver it.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertTrue(asking.isFinishing());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        Context owner = dialog.getContext();
        // A dialog's context can be a wrapper around the activity; unwrapping base contexts until
        // an Activity appears finds the one that owns the dialog.
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        // The owner must be WebActivity, because PermissionActivity is already finishing when the
        // dialog shows.
        assertSame(activity, owner);
        // The positive button must open the application-details settings screen for this package,
        // started from WebActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // A refused request leaves the page without any reply.
        assertNull(response(activity, id));
    }

    @Test
    public void getCurrentLocationCancelledByTheSystemIsNotGranted() {
        WebActivity activity = open("{}");
        send(activity, "getCurrentLocation", "{}");
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertTrue(asking.isFinishing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void getSystemInfoAndGetDeviceId() {
        // getDeviceId can read the IMEI set on the shadow TelephonyManager because
        // READ_PHONE_STATE is granted before the activity opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setImei("861234567890123");
        WebActivity activity = open("{}");

        // getSystemInfo replies synchronously, so the response is read straight after send; it
        // reports the build model, brand and release, and version is expected to be 3.
        JSONObject info = JSON.parseObject((String) response(activity, send(activity, "getSystemInfo", "{}")));
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(3, info.getIntValue("version"));
        assertEquals(Build.BRAND, info.getString("brand"));
        assertEquals(Build.VERSION.RELEASE, info.getString("system"));
        assertEquals("861234567890123", response(activity, send(activity, "getDeviceId", "{}")));
    }

    @Test
    public void setClipboardPushWindowAndPopWindowWithoutData() {
        WebActivity activity = open("{}");
        // setClipboard must write the text as the first item of the primary clip.
        send(activity, "setClipboard", "{\"text\":\"TRIP-2024-0815\"}");
        ClipboardManager cm = (ClipboardManager) app.getSystemService(ClipboardManager.class);
        assertEquals("TRIP-2024-0815", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // pushWindow starts another WebActivity; building the started Intent checks that it
        // carries the url and the param title the same way open() does.
        send(activity, "pushWindow", "{\"url\":\"https://m.example.com/next\",\"param\":{\"defaultTitle\":\"下一页\"}}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        WebActivity pushed = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        assertEquals("https://m.example.com/next", shadowOf(web(pushed)).getLastLoadedUrl());
        assertEquals("下一页", ((TextView) pushed.findViewById(R.id.titleName)).getText().toString());

        // popWindow with no data finishes only the pushed page, leaving the first one open.
        send(pushed, "popWindow", null);
        assertTrue(pushed.isFinishing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tradePayAnswersUnpaidOnTheWebViewThread() {
        WebActivity activity = open("{}");
        // The payment handler replies later, so the test waits, and it expects resultStatus 6001.
        String id = send(activity, "tradePay", "{\"orderStr\":\"app_id=2021&biz_content=trip\"}");
        Waits.until(() -> response(activity, id) != null);
        JSONObject result = JSON.parseObject((String) response(activity, id));
        assertEquals("6001", result.getString("resultStatus"));
    }

    @Test
    public void telDialsAndAlipaysGoesToTheSystem() {
        WebActivity activity = open("{}");
        WebView web = web(activity);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // tel: links are taken over and turned into an ACTION_DIAL Intent; alipays: links become
        // ACTION_VIEW; an ordinary https link returns false so the WebView loads it itself.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:057188886666"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057188886666", dial.getDataString());

        String alipays = "alipays://platformapi/startapp?appId=20000067";
        assertTrue(client.shouldOverrideUrlLoading(web, alipays));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(alipays, view.getDataString());
        assertFalse(client.shouldOverrideUrlLoading(web, "https://m.example.com/other"));
        // a phone without the Alipay app has nothing to open the link: the page stays
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, alipays));
        assertFalse(activity.isFinishing());
    }
}
