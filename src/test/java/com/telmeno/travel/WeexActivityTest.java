/*
 * Robolectric tests of WeexActivity: its loading and no-internet views, rendering a bundle read
 * from a file URI, ActivityManager's tracking of opened activities, and what test_2 prints.
 * Constant.fistApp is a static shared by all tests, so each test sets it before launching.
 */
package com.telmeno.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.ronglvhome.mall.R;
import com.telmeno.travel.Uitls.ActivityManager;
import com.telmeno.travel.weexsupport.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WeexActivityTest {

    /**
     * Copies only the data URI from extra. A null extra launches the activity with no data.
     */
    private WeexActivity launch(Intent extra) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WeexActivity.class);
        if (extra != null) {
            intent.setData(extra.getData());
        }
        return (WeexActivity) Robolectric.buildActivity(WeexActivity.class, intent).setup().get();
    }

    @Test
    public void unreachableBundleShowsNoInternetAndGobackFinishes() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Constant.fistApp = true;
        WeexActivity activity = launch(null);
        View loading = activity.findViewById(R.id.loading);
        View noInternet = activity.findViewById(R.id.nointernetrl);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, noInternet.getVisibility());
        // With no data URI to load, the no-internet view is expected to appear in place of the
        // loading view.
        Waits.until(() -> noInternet.getVisibility() == View.VISIBLE);
        assertFalse(loading.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.goback).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readableBundleRendersIntoContainer() throws Exception {
        File bundle = File.createTempFile("index", ".weex.js");
        Files.write(bundle.toPath(), "// weex bundle".getBytes());
        Constant.fistApp = true;
        WeexActivity activity = launch(new Intent().setData(Uri.fromFile(bundle)));
        RelativeLayout container = activity.findViewById(R.id.container);
        // fistApp turning false is the signal the test waits on before checking that a view was
        // added to the container.
        Waits.until(() -> !Constant.fistApp);
        assertEquals(1, container.getChildCount());
        assertFalse(activity.findViewById(R.id.loading).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.nointernetrl).getVisibility());
    }

    @Test
    public void popActivityAndRemoveAllFinishTrackedActivities() {
        Constant.fistApp = false;
        // Empties the tracked stack first, so only the four launches below are counted.
        ActivityManager.getActivityManager().removeAll();
        WeexActivity[] tracked = {launch(null), launch(null), launch(null), launch(null)};
        ActivityManager.getActivityManager().popActivity();
        ActivityManager.getActivityManager().popActivity();
        assertTrue(tracked[1].isFinishing());
        assertFalse(tracked[2].isFinishing());
        // Is expected to finish every remaining tracked activity and leave peekActivity returning
        // null.
        ActivityManager.getActivityManager().removeAll();
        assertTrue(tracked[2].isFinishing());
        assertTrue(tracked[3].isFinishing());
        assertEquals(null, ActivityManager.getActivityManager().peekActivity());
        WeexActivity bottom = launch(null);
        WeexActivity top = launch(null);
        // An activity created and fully destroyed between the launches and the pop. popActivity(1)
        // must still finish top and leave bottom open.
        Robolectric.buildActivity(WeexActivity.class).setup().pause().stop().destroy();
        ActivityManager.getActivityManager().popActivity(1);
        assertTrue(top.isFinishing());
        assertFalse(bottom.isFinishing());
    }

    @Test
    public void test2PrintsLastPathSegment() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Captures standard output. The finally block restores it even if main throws, and trim
        // drops the trailing newline before the comparison.
        System.setOut(new PrintStream(out));
        try {
            test_2.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        assertEquals("132", out.toString().trim());
    }
}
