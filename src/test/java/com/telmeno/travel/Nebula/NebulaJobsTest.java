/*
 * Robolectric tests that drive the Nebula bridge end to end: each test opens an H5 page through
 * MPNebula.startApp, sends it bridge actions, and checks the JSON answers its callback receives.
 * Robolectric only queues the intents the app starts, so next pops each queued intent and start
 * actually builds the activity from it. Every answer is appended to results, and await hands them
 * out strictly in arrival order through the seen index. start records each controller in opened so
 * that close can tear the activities down and reset the static switches that the tests flip.
 */
package com.telmeno.travel.Nebula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulacore.env.H5Environment;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mpaas.nebula.adapter.R;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.view.CitySelectActivity;
import com.ronglvhome.mall.wxapi.WXEntryActivity;
import com.ronglvhome.mall.wxapi.WXPayEntryActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telmeno.travel.MainActivity;
import com.telmeno.travel.Waits;
import com.telmeno.travel.beans.WebPayBean;
import com.telmeno.travel.weexsupport.Constant;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** The Nebula jobs, each from the start: App registers the plugins, MPNebula.startApp opens a page, its bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class NebulaJobsTest {
    /**
     * Filled by the results::add callback passed to every page.call. Fire-and-forget calls must
     * add nothing here, or they would shift which answer the next await returns.
     */
    private final List<JSONObject> results = new ArrayList<>();
    /**
     * Every controller created by start, so that close can destroy each activity after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Number of answers already taken by await. It is the index of the next answer to return.
     */
    private int seen;

    @After
    public void close() {
        // Destroys each page the test opened, then puts back the statics tests set (WeChat
        // installed flag, auth code, one-key token, root whitelist), so no setting carries into
        // the next test.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        WXAPIFactory.sInstalled = false;
        WXAPIFactory.sAuthCode = null;
        PhoneNumberAuthHelper.sToken = null;
        H5Environment.setConfig("ta_rootCheckWhiteList", null);
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs the activity through create, start and resume, so the returned page is ready
        // to take bridge calls.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    private Intent next() {
        // Pops the oldest intent the app asked to start, or null if it started none. Each intent
        // can be taken only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private H5Activity open(String appId) {
        // startApp only queues an intent under Robolectric. The page exists only once start builds
        // it from that intent.
        MPNebula.startApp(appId, new Bundle());
        return start(H5Activity.class, next());
    }

    /** The next answer the page's script gets. */
    private JSONObject await() {
        // Blocks until an answer newer than those already read arrives. For example, with seen=1
        // and two answers in results, it returns results[1] and seen becomes 2.
        Waits.until(() -> results.size() > seen);
        return results.get(seen++);
    }

    private JSONObject call(H5Activity page, String action, String params) {
        // For actions whose answer the test reads. Calls whose answer is ignored use page.call
        // directly, so they do not consume an answer.
        page.call(action, params, results::add);
        return await();
    }

    @Test
    public void shareDataIsStoredByKey() {
        H5Activity page = open("20000001");
        // Its answer is not awaited. The next await takes the first entry in results, so this
        // check needs setShareData to add nothing there.
        page.call("setShareData", "{\"key\":\"k\",\"value\":\"v\"}", results::add);
        assertEquals("v", call(page, "getShareData", "{\"key\":\"k\"}").getString("value"));
        // A key never set answers an empty string, not null.
        assertEquals("", call(page, "getShareData", "{\"key\":\"other\"}").getString("value"));
    }

    @Test
    public void openMpaasByIdOpensTheAppPage() {
        // The nested app is opened through another startApp, so its parameters are read from the
        // queued intent's extras.
        open("20000001").call("openMpaasById", "{\"H5Id\":\"20000002\",\"url\":\"/a.html\",\"params\":\"{}\"}", results::add);
        Bundle params = next().getExtras();
        assertEquals("20000002", params.getString("appId"));
        assertEquals("/a.html", params.getString("u"));
        assertEquals("{}", params.getString("params"));
        // The flags arrive as the strings "false", not as booleans.
        assertEquals("false", params.getString("es"));
        assertEquals("false", params.getString("pd"));
    }

    @Test
    public void payAnswersThroughAlipayAndWechat() {
        H5Activity page = open("20000001");
        assertEquals("6001", call(page, "aliPay", "{\"payInfo\":\"order=1\"}").getString("resultStatus"));
        // payInfo is itself a JSON string inside the JSON parameters, hence the double escaping.
        String wechat = "{\"payInfo\":\"{\\\"appId\\\":\\\"wx1\\\",\\\"prepay_id\\\":\\\"p1\\\"}\"}";
        // WeChat is not marked installed yet, so only the toast is expected. The later await
        // relies on this call adding nothing to results.
        page.call("wechatPay", wechat, results::add);
        assertEquals("没安装微信或者版本太低", ShadowToast.getTextOfLatestToast());
        WXAPIFactory.sInstalled = true;
        page.call("wechatPay", wechat, results::add);
        // With the flag on, the pay call queues WXPayEntryActivity. Starting that activity is what
        // produces the awaited answer.
        start(WXPayEntryActivity.class, next());
        assertEquals("-2", await().getString("errCode"));
    }

    @Test
    public void payPluginStopsAnsweringWhenItsPageGoes() {
        open("20000001").call("wechatPay", "{\"payInfo\":\"{\\\"appId\\\":\\\"wx1\\\"}\"}", results::add);
        // Closes the page before the pay event is posted. Clearing opened keeps the @After run of
        // close from destroying the same controllers a second time.
        close();
        opened.clear();
        EventBus.getDefault().post(new WebPayBean("0", null));
        // Runs everything posted to the main thread, so a late answer would already be in results
        // before the assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
    }

    @Test
    public void wechatLoginAnswersTheProfile() throws Exception {
        // Port 0 lets the system pick a free port. The two handlers succeed only for code c1 and
        // then for exactly token t1 with openid o1, so a profile comes back only if the code
        // passes through both requests in order.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sns/oauth2/access_token", ex -> reply(ex, ex.getRequestURI().getQuery().contains("code=c1")
                ? "{\"access_token\":\"t1\",\"openid\":\"o1\"}" : "{\"errcode\":40029}"));
        server.createContext("/sns/userinfo", ex -> reply(ex, ex.getRequestURI().getQuery().equals("access_token=t1&openid=o1")
                ? "{\"openid\":\"o1\",\"nickname\":\"小明\",\"sex\":1}" : "{\"errcode\":40001}"));
        server.start();
        String base = Constant.WX_API_URL;
        // Points the WeChat API base at the local server. The finally block restores it even when
        // an assertion fails.
        Constant.WX_API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            WXAPIFactory.sInstalled = true;
            // Must match the code the access_token handler accepts.
            WXAPIFactory.sAuthCode = "c1";
            open("20000001").call("wechatLogin", null, results::add);
            start(WXEntryActivity.class, next());
            JSONObject profile = await();
            assertEquals("小明", profile.getString("nickname"));
            // The server sends sex as the number 1. getString reads it back as "1".
            assertEquals("1", profile.getString("sex"));
            // The server reply carries no appid, so the answer is expected to gain it from
            // Constant.APP_ID.
            assertEquals(Constant.APP_ID, profile.getString("appid"));
        } finally {
            Constant.WX_API_URL = base;
            server.stop(0);
        }
    }

    private static void reply(HttpExchange ex, String body) throws java.io.IOException {
        // Encodes as UTF-8 because the bodies contain non-ASCII text. The length header must be
        // the byte count, not the character count.
        byte[] bytes = body.getBytes("UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    @Test
    public void oneKeyLoginAnswersTheToken() {
        H5Activity page = open("20000001");
        // With no token set, the answer is expected to be a failure whose message contains
        // CODE_ENV_FAILED.
        JSONObject failed = call(page, "oneKeyLogin", null);
        assertEquals("fail", failed.getString("code"));
        assertTrue(failed.getString("msg").contains(PhoneNumberAuthHelper.CODE_ENV_FAILED));
        PhoneNumberAuthHelper.sToken = "token1";
        JSONObject answer = call(page, "oneKeyLogin", null);
        assertEquals("success", answer.getString("code"));
        assertEquals("token1", answer.getString("msg"));
    }

    @Test
    public void mainActivityEnvCheckGoesOnToTheToken() {
        PhoneNumberAuthHelper.sToken = "token2";
        start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).checkEnvAvailable();
        // The only sign of success is a log line under the MainActivity tag ending with the token.
        Waits.until(() -> ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(log -> log.msg.endsWith("----tokentoken2")));
    }

    @Test
    public void getCitiesAnswersThePickedCity() {
        H5Activity page = open("20000001");
        page.call("getCities", "{}", results::add);
        Intent request = next();
        CitySelectActivity picker = start(CitySelectActivity.class, request);
        ListView list = picker.findViewById(R.id.list);
        Waits.until(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        // Builds each row and clicks the one whose text matches the wanted city. The click is
        // expected to set a result and finish the picker.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row instanceof TextView && "广州".contentEquals(((TextView) row).getText())) {
                row.performClick();
            }
        }
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver activity results by itself. The picker's result is handed
        // to the page under the same request intent that started it.
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        JSONObject city = await();
        assertEquals("广州", city.getString("city"));
        assertEquals("440100", city.getString("adCode"));
        // The longitude is compared within 1e-6.
        assertEquals(113.264385, city.getDoubleValue("longitude"), 1e-6);
    }

    @Test
    public void setLocatedCityAcceptsOnlyTheLocatedId() {
        // Grants the location permission and sets a last known network fix, so the picker can
        // report a located city without a real provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        H5Activity page = open("20000001");
        page.call("getCities", "{\"currentCity\":\"\",\"setLocatedCity\":true}", results::add);
        CitySelectActivity picker = start(CitySelectActivity.class, next());
        // The first answer is the locatedComplete event, which arrives without any further call.
        // The located id sits two data levels deep.
        JSONObject located = await();
        assertEquals("locatedComplete", located.getString("event"));
        String id = located.getJSONObject("data").getJSONObject("data").getString("locatedCityId");
        // A call without an id is expected to give error 12. A call with an id that does not match
        // gives 13. Only the id from the event is accepted.
        assertEquals(12, call(page, "setLocatedCity", "{\"locatedCityName\":\"杭州\"}").getIntValue("error"));
        assertEquals(13, call(page, "setLocatedCity", "{\"locatedCityId\":\"x\",\"locatedCityName\":\"杭州\"}").getIntValue("error"));
        assertEquals("杭州", call(page, "setLocatedCity",
                "{\"locatedCityId\":\"" + id + "\",\"locatedCityName\":\"杭州\"}").getString("locatedCityName"));
        // 列表只把同类型的行视图交给复用：定位行与热门行的类型须不同，定位行显示设置的城市
        ListView list = picker.findViewById(R.id.list);
        Waits.until(() -> list.getAdapter() != null);
        assertNotEquals(list.getAdapter().getItemViewType(1), list.getAdapter().getItemViewType(3));
        TextView cell = list.getAdapter().getView(1, null, list).findViewById(R.id.text);
        assertEquals("杭州", cell.getText().toString());
    }

    @Test
    public void isSystemRootFollowsTheWhitelistAndAppId() {
        H5Activity page = open("20000001");
        // Before the whitelist is set the answer is "unknow". Once the app id is listed, the
        // answer follows the Build tags. An app id outside the list stays "unknow".
        assertEquals("unknow", call(page, "isSystemRoot", null).getString("isSystemRoot"));
        H5Environment.setConfig("ta_rootCheckWhiteList", "[\"20000001\"]");
        ShadowBuild.setTags("release-keys");
        assertEquals("false", call(page, "isSystemRoot", null).getString("isSystemRoot"));
        ShadowBuild.setTags("test-keys");
        assertEquals("true", call(page, "isSystemRoot", null).getString("isSystemRoot"));
        assertEquals("unknow", call(open("20000002"), "isSystemRoot", null).getString("isSystemRoot"));
    }
}
