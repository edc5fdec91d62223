/*
 * Exercises the location facade against Robolectric's shadowed LocationManager, WifiManager and
 * the TestGeocoder shadow. Each test plants a fix or an address, calls a MPLocationService entry
 * point, and then pumps the main looper with Waits.until until the listener or the static gateway
 * list shows the result. setUp grants both location permissions and switches GPS off, so a fix
 * planted by supplyFix reaches the service through the network provider unless a test enables GPS
 * itself. Several tests show caching: they empty the geocoder's answer and still expect the
 * earlier address back.
 */
package com.telmeno.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.alipay.mobile.common.lbs.LBSLocationCustomManager;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.framework.service.common.RpcGateway;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobile.mpaas.MPLocation;
import com.alipay.mobile.mpaas.MPLocationListener;
import com.alipay.mobile.mpaas.MPLocationService;
import com.alipay.mobile.mpaas.MPLocationType;
import com.alipay.mobile.mpaas.MPRequestParams;
import com.alipay.mobilegeocoding.rpc.checkin.req.UserCheckInRequestPB;
import com.alipay.mobilelbs.biz.mpaas.MPLocationException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Robolectric keys its sandboxes by the shadowed classes, not the shadows: LBSLocationTest shadows Geocoder too. The
 * instrumented package (it holds no class) keys a sandbox of this class's own, so the LBS caches are not shared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestGeocoder.class, instrumentedPackages = "mplocationservicetest.sandbox")
public class MPLocationServiceTest {
    /**
     * The current Robolectric application, used as the Context handed to the service and to reach
     * the shadowed system services.
     */
    private Application app;
    /**
     * Shadow of the application's LocationManager, kept so tests can enable providers, plant a
     * last-known fix or push a live one with simulateLocation.
     */
    private ShadowLocationManager locations;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test here runs with fine and coarse location already granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // GPS starts disabled, so the network provider that supplyFix enables is the source of the
        // fix; the wifi fallback test turns GPS back on for itself.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    }

    @After
    public void tearDown() {
        // The geocoder answer is static, so an address set by one test would otherwise answer the
        // next test's lookup.
        TestGeocoder.sAddresses = Collections.emptyList();
        // Check-ins accumulate in a static list; clearing it keeps the count of one in the
        // check-in test exact.
        RpcGateway.sCheckIns.clear();
    }

    /**
     * Enables the network provider and plants its last-known fix; TestGeocoder.fix pins the
     * longitude at 120.15 and stamps the fix two minutes old, so supplyFix(30.401) yields (30.401,
     * 120.15).
     */
    private void supplyFix(double latitude) {
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, TestGeocoder.fix(LocationManager.NETWORK_PROVIDER, latitude, 0));
    }

    /**
     * Records every update and every error code in arrival order; the copy-on-write lists let
     * callbacks add entries while the test thread reads them inside Waits.until.
     */
    private static class Recorder implements MPLocationListener {
        final List<MPLocation> updates = new CopyOnWriteArrayList<>();
        final List<Integer> failures = new CopyOnWriteArrayList<>();

        @Override
        public void onLocationUpdate(MPLocation location) {
            updates.add(location);
        }

        @Override
        public void onLocationFailed(int errorCode) {
            failures.add(errorCode);
        }
    }

    /**
     * A one-shot request with reverse geocoding must carry both the planted latitude and the
     * geocoder's address line on the first update.
     */
    @Test
    public void onceLocationWithGeoGivesTheAddress() {
        supplyFix(30.401);
        TestGeocoder.answer("杭州市西湖区天目山路 3 号");
        Recorder recorder = new Recorder();
        MPLocationService.doRequestOnceLocationWithGeo(app, recorder, MPLocationService.createOnLocationParams("mp", false));
        // The update is delivered asynchronously, so the test keeps the main looper running until
        // the first one lands instead of asserting at once.
        Waits.until(() -> !recorder.updates.isEmpty());
        assertEquals(30.401, recorder.updates.get(0).getLatitude(), 1e-9);
        assertEquals("杭州市西湖区天目山路 3 号", recorder.updates.get(0).getAddress());
    }

    @Test
    public void reverseGeocodeFromTheGatewayThenFromTheCache() {
        TestGeocoder.answer("杭州市余杭区文一西路 4 号");
        // The first lookup goes to the geocoder; the CN country code checked below is the one
        // TestGeocoder.answer sets.
        ReGeocodeResult first = MPLocationService.doRequestGeo(30.411, 120.02, MPLocationService.AREALEVEL_STREET());
        assertEquals("杭州市余杭区文一西路 4 号", first.getFormatAddress());
        assertEquals("CN", first.getCountryCode());

        // With the geocoder now answering nothing, the same coordinates must still resolve, which
        // shows the first result was cached; latitude 30.511 instead of 30.411 misses the cache,
        // and the empty answer surfaces as an MPLocationException.
        TestGeocoder.sAddresses = Collections.emptyList();
        assertEquals("杭州市余杭区文一西路 4 号", MPLocationService.doRequestGeo(30.411, 120.02, MPLocationService.AREALEVEL_STREET()).getFormatAddress());
        try {
            MPLocationService.doRequestGeo(30.511, 120.02, MPLocationService.AREALEVEL_STREET());
            // Reached only if the uncached lookup succeeds despite the empty geocoder answer.
            fail();
        } catch (MPLocationException e) {
            // Only the message prefix is checked, and the message is passed as the assertion text
            // so that a mismatch shows it in full.
            assertTrue(e.getMessage(), e.getMessage().startsWith("try to get regeo from rpc meet exeception"));
        }
    }

    @Test
    public void androidPointIsServedFromTheCacheItWasStoredIn() {
        TestGeocoder.answer("杭州市滨江区江南大道 5 号");
        MPRequestParams params = MPRequestParams.newMPRequestParams().reGeoLevel(MPLocationService.AREALEVEL_STREET()).build();
        params.setLBSLocation(new com.alipay.mobile.common.lbs.LBSLocation());
        params.getLBSLocation().setLatitude(30.421);
        params.getLBSLocation().setLongitude(120.21);
        MPLocationService.doRequestGeo(params, MPLocationType.ANDROID);
        TestGeocoder.sAddresses = Collections.emptyList();
        assertEquals("杭州市滨江区江南大道 5 号", MPLocationService.doRequestGeo(params, MPLocationType.ANDROID).getFormatAddress());
    }

    @Test
    public void checkInReachesTheGatewayOnceInsideTheInterval() {
        // The test expects the app key on the request to be filled in by the service, since the
        // caller passes only coordinates and a user id.
        MPLocationService.userCheckIn(30.431, 120.15, "user-431");
        Waits.until(() -> !RpcGateway.sCheckIns.isEmpty());
        UserCheckInRequestPB checkIn = RpcGateway.sCheckIns.get(0);
        assertEquals("user-431", checkIn.userId);
        assertEquals(30.431, checkIn.latitude, 1e-9);
        assertEquals("android-strategy-report", checkIn.appKey);

        // A second check-in for the same user right after the first must be dropped rather than
        // sent, so the list still holds one request afterwards.
        MPLocationService.userCheckIn(30.432, 120.15, "user-431");
        // That log line is the only visible sign that the upload was skipped, so the test waits on
        // it instead of sleeping for a fixed time.
        Waits.until(() -> ShadowLog.getLogsForTag("LBSUploadAction").stream().anyMatch(l -> l.msg.equals("doUpload interval time less")));
        assertEquals(1, RpcGateway.sCheckIns.size());
    }

    @Test
    public void lastKnownLocationThroughTheFacadeAndTheCustomManager() {
        // After a one-shot request, the facade's getLastKnownLocation and LBSLocationCustomManager
        // must both return the same fix.
        supplyFix(30.441);
        Recorder recorder = new Recorder();
        MPLocationService.doRequestOnceLocation(app, recorder, MPLocationService.createOnLocationParams("mp", false));
        Waits.until(() -> !recorder.updates.isEmpty());

        assertEquals(30.441, MPLocationService.getLastKnownLocation().getLatitude(), 1e-9);
        LBSLocationRequest request = new LBSLocationRequest();
        // A five-minute window (300000 ms) covers the planted fix, which TestGeocoder.fix stamps
        // two minutes old.
        request.setCacheTimeInterval(TimeUnit.MINUTES.toMillis(5));
        assertEquals(30.441, LBSLocationCustomManager.getInstance().getLBSLocation(request).getLatitude(), 1e-9);
    }

    @Test
    public void continuousLocationUntilRemoved() {
        supplyFix(30.451);
        Recorder recorder = new Recorder();
        MPLocationService.doRequestContinueLocation(app, recorder, MPLocationService.continuousLocationParams("mp", false, 0f, 1000));
        Waits.until(() -> recorder.updates.size() == 1);
        // The last argument moves the fix's elapsed-realtime stamp 10 s ahead, and 20 s for the
        // fix after removal, so each simulated fix is newer than the one before.
        locations.simulateLocation(TestGeocoder.fix(LocationManager.NETWORK_PROVIDER, 30.452, 10));
        Waits.until(() -> recorder.updates.size() == 2);
        assertEquals(30.452, recorder.updates.get(1).getLatitude(), 1e-9);

        MPLocationService.removeUpdatesContinuous(recorder);
        locations.simulateLocation(TestGeocoder.fix(LocationManager.NETWORK_PROVIDER, 30.453, 20));
        // Idling the looper lets any pending callback run before the count is checked, so an
        // update that slipped through after removal would show up as a third entry.
        shadowOf(app.getMainLooper()).idle();
        assertEquals(2, recorder.updates.size());
    }

    /** The fix the fallback stores is fresh (stamped now): a sandbox of its own keeps it out of the other tests' caches. */
    @Test
    @Config(instrumentedPackages = "mplocationservicetest.wifi")
    public void wifiFallbackGivesTheGatewayFixWhenTheSdkFails() {
        // Only GPS is enabled here, and a single wifi scan result with one BSSID is available; the
        // expected latitude 30.461 is the one planted on the GPS fix.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, TestGeocoder.fix(LocationManager.GPS_PROVIDER, 30.461, 0));
        ScanResult wifi = new ScanResult();
        wifi.BSSID = "0a:1b:2c:3d:4e:5f";
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(wifi));
        Recorder recorder = new Recorder();
        MPLocationService.doRequestOnceLocation(app, recorder, MPLocationService.createOnLocationParams("mp", false));
        Waits.until(() -> !recorder.updates.isEmpty());
        assertEquals(30.461, recorder.updates.get(0).getLatitude(), 1e-9);
    }
}
