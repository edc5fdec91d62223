/*
 * Robolectric test that drives H5ChooseLocationActivity end to end. It grants location
 * permissions, sets a fixed GPS position and loads TestGeocoder with fifteen places. It then waits
 * for the list of places, scrolls to load more, picks one and confirms it with the title bar's
 * right button. Finally it checks that the activity finished with RESULT_OK and a result intent
 * carrying the chosen place.
 */
package com.alipay.mobile.h5plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.alipay.mobile.antui.basic.AUTitleBar;
import com.alipay.mpaasadapter.R;
import com.telmeno.travel.TestGeocoder;
import com.telmeno.travel.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestGeocoder.class)
public class H5ChooseLocationActivityTest {

    @Test
    public void listsNearbyPlacesLoadsPageTwoAndReturnsTheChosenPlace() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting both permissions, enabling GPS and setting a last known location give the
        // activity a position to search around.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        List<Address> places = new ArrayList<>();
        // Place i lies 0.0001·i degrees north of the start, so place 12 sits at latitude 30.2712.
        for (int i = 0; i < 15; i++) {
            Address place = new Address(Locale.CHINA);
            place.setFeatureName("地点" + i);
            place.setAddressLine(0, "文三路" + i + "号");
            place.setLatitude(30.27 + i * 0.0001);
            place.setLongitude(120.15);
            places.add(place);
        }
        TestGeocoder.sAddresses = places;

        Activity activity = Robolectric.buildActivity(H5ChooseLocationActivity.class,
                new Intent(app, H5ChooseLocationActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.pois);
        // The first load shows 11 entries, fewer than the 15 places available.
        Waits.until(() -> list.getAdapter().getCount() == 11);
        // Scrolls half a list height at a time until position 10 is visible, and the test then
        // expects the remaining places to load.
        while (list.getLastVisiblePosition() < 10) {
            list.scrollListBy(list.getHeight() / 2);
        }
        Waits.until(() -> list.getAdapter().getCount() == 15);
        // Position 12 must map to place 12, so no header row comes before the places.
        list.performItemClick(null, 12, 12);
        ((AUTitleBar) activity.findViewById(R.id.title_bar)).getRightButton().performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("地点12", result.getStringExtra("name"));
        assertEquals("文三路12号", result.getStringExtra("address"));
        // 30.27 + 12 × 0.0001 = 30.2712, compared within 1e-9.
        assertEquals(30.2712, result.getDoubleExtra("latitude", 0), 1e-9);
        assertTrue(result.getBooleanExtra("success", false));
    }
}
