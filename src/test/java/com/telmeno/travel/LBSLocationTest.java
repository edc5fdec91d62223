/*
 * Tests the LBS location stack against Robolectric's location manager, with TestGeocoder as the
 * shadow Geocoder that supplies addresses. GPS is off, and locations enter through the network
 * provider as last-known or simulated positions. The cases cover the main screen's button toasting
 * an address or a failure code, and continuous updates until removal. They also cover last-known
 * location in this process and under another process name, the request path after
 * LauncherApplicationAgent is initialised, a blacklisted business type, and a single failure
 * report.
 */
package com.telmeno.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.alipay.mobile.common.lbs.proxy.AbsLBSLocationManagerProxy;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.tianyan.mobilesdk.TianyanLoggingStatus;
import com.ronglvhome.mall.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The instrumented package (it holds no class) keys a sandbox shared only with WeexModulesTest, so fresh fixes of
 * other test classes do not sit in the LBS and AMap caches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestGeocoder.class, instrumentedPackages = "lbs.sandbox")
public class LBSLocationTest {
    private Application app;
    private ShadowLocationManager locations;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Permissions, the GPS switch and the geocoder's answers are reset before each test, so
        // only the network provider, when a test enables it, can supply a location.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        TestGeocoder.sAddresses = Collections.emptyList();
    }

    @After
    public void tearDown() {
        // sConfig is static, so the blacklist entry one test puts there is cleared before the next
        // test.
        TianyanLoggingStatus.sConfig.clear();
    }

    /** A network fix two minutes old: inside the hour the caches keep, outside the 30 s a fresh request accepts. */
    private void supplyFix(double latitude) {
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, TestGeocoder.fix(LocationManager.NETWORK_PROVIDER, latitude, 0));
    }

    private MainActivity launchMainActivity() {
        // The launcher intent is resolved through the package manager, so the test fails when
        // MainActivity has no launcher entry in the manifest.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            if (info.activityInfo.name.equals(MainActivity.class.getName())) {
                // setClassName makes the intent explicit before the activity is built with it.
                launcher.setClassName(app, info.activityInfo.name);
                return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
            }
        }
        throw new AssertionError("MainActivity has no launcher entry");
    }

    private static class Recorder implements LBSLocationListener {
        /**
         * Copy-on-write lists let the waiting checks read while callbacks append.
         */
        final List<LBSLocation> updates = new CopyOnWriteArrayList<>();
        final List<Integer> failures = new CopyOnWriteArrayList<>();

        @Override
        public void onLocationUpdate(LBSLocation location) {
            updates.add(location);
        }

        @Override
        public void onLocationFailed(int errorCode) {
            failures.add(errorCode);
        }
    }

    @Test
    public void buttonToastsTheAddressOfTheFix() {
        supplyFix(30.281);
        TestGeocoder.answer("杭州市西湖区文三路 90 号");
        launchMainActivity().findViewById(R.id.sumit).performClick();
        // The toast may appear after the click returns, so the test waits for any toast before
        // reading its text.
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("lbsLocation is 杭州市西湖区文三路 90 号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonWithoutAnyProviderToastsTheAMapCode() {
        // With GPS already off, turning off the network provider leaves no provider at all.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        launchMainActivity().findViewById(R.id.sumit).performClick();
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // AMap has no provider (13); the wifi compensation finds no wifi, so AMap's code is reported
        assertEquals("onLocationFailed13", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void continuousUpdatesFollowTheFixUntilRemoved() {
        supplyFix(30.291);
        Recorder recorder = new Recorder();
        AbsLBSLocationManagerProxy proxy = LBSLocationManagerProxy.getInstance();
        proxy.requestLocationUpdatesContinuous(app, false, 1000, 0f, recorder);
        // The first update comes from the last-known location supplied above, the second from the
        // simulated one.
        Waits.until(() -> recorder.updates.size() == 1);
        // Latitude 30.292 differs from the first 30.291, so the check below tells the two updates
        // apart.
        locations.simulateLocation(TestGeocoder.fix(LocationManager.NETWORK_PROVIDER, 30.292, 10));
        Waits.until(() -> recorder.updates.size() == 2);
        assertEquals(30.292, recorder.updates.get(1).getLatitude(), 1e-9);

        proxy.removeUpdatesContinuous(app, recorder);
        // Removing the recorder must also unregister from the system location manager, leaving no
        // listeners.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        locations.simulateLocation(TestGeocoder.fix(LocationManager.NETWORK_PROVIDER, 30.293, 20));
        // Idling the main looper delivers anything queued, so a count still at 2 shows the third
        // location was not passed on.
        shadowOf(app.getMainLooper()).idle();
        assertEquals(2, recorder.updates.size());
    }

    @Test
    public void lastKnownLocationFromTheCacheAndFromAnotherProcess() {
        supplyFix(30.301);
        TestGeocoder.answer("杭州市上城区解放路 1 号");
        Recorder recorder = new Recorder();
        LBSLocationManagerProxy.getInstance().requestLocationUpdates(app, recorder);
        Waits.until(() -> !recorder.updates.isEmpty());

        // Once an update has arrived, getLastKnownLocation must return the same latitude.
        assertEquals(30.301, LBSLocationManagerProxy.getInstance().getLastKnownLocation(app).getLatitude(), 1e-9);

        // Runs the lookup under a ":push" process name, then restores the name at once so nothing
        // after it runs as that process.
        ShadowApplication.setProcessName(app.getPackageName() + ":push");
        LBSLocation fromSp = LBSLocationManagerProxy.getInstance().getLastKnownLocation(app, null);
        ShadowApplication.setProcessName(app.getPackageName());
        assertEquals(30.301, fromSp.getLatitude(), 1e-9);
    }

    @Test
    public void withoutTheServiceTheOldPathGivesTheFix() {
        // The launcher agent is initialised before the request; the update must still carry both
        // the latitude and the geocoded address.
        LauncherApplicationAgent.getInstance().init(app);
        supplyFix(30.311);
        TestGeocoder.answer("杭州市拱墅区湖墅南路 2 号");
        Recorder recorder = new Recorder();
        LBSLocationManagerProxy.getInstance().requestLocationUpdates(app, recorder);
        Waits.until(() -> !recorder.updates.isEmpty());
        assertEquals(30.311, recorder.updates.get(0).getLatitude(), 1e-9);
        assertEquals("杭州市拱墅区湖墅南路 2 号", recorder.updates.get(0).getAddress());
    }

    @Test
    public void blacklistedBizTypeAnswersFromTheCacheOnly() {
        TianyanLoggingStatus.sConfig.put("locate_blacklist_biztype", "black");
        supplyFix(30.321);
        Recorder black = new Recorder();
        // The two calls for "black" differ in the fourth argument, 1 against 300000 (five
        // minutes). The supplied location is two minutes old. With 1, error 10044 is expected.
        LBSLocationManagerProxy.getInstance().doRequestLocationUpdates(app, false, black, 1, 31000, false, "black");
        Waits.until(() -> !black.failures.isEmpty());
        assertEquals(10044, (int) black.failures.get(0));

        Recorder plain = new Recorder();
        // "plain" is not blacklisted, so its request runs. After it has delivered an update, the
        // second "black" call is expected to answer with the same latitude.
        LBSLocationManagerProxy.getInstance().doRequestLocationUpdates(app, false, plain, 1, 31000, false, "plain");
        Waits.until(() -> !plain.updates.isEmpty());
        LBSLocationManagerProxy.getInstance().doRequestLocationUpdates(app, false, black, TimeUnit.MINUTES.toMillis(5), 31000, false, "black");
        Waits.until(() -> !black.updates.isEmpty());
        assertEquals(30.321, black.updates.get(0).getLatitude(), 1e-9);
    }

    @Test
    public void amapAppFallbackReportsTheFailureOnce() {
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Recorder recorder = new Recorder();
        LBSLocationManagerProxy.getInstance().requestLocationUpdates(app, recorder, true);
        Waits.until(() -> !recorder.failures.isEmpty());
        // Idling after the first failure lets any second report arrive; the list must still hold
        // exactly one 13.
        shadowOf(app.getMainLooper()).idle();
        assertEquals(Collections.singletonList(13), recorder.failures);
    }
}
