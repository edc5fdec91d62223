/*
 * Drives the privacy-terms gate from the manifest's launcher activity. Agreeing stores the
 * agreement flag, runs registered privacy callbacks and opens WeexActivity, and a second launch
 * shows no new dialog. Declining still opens WeexActivity; once every activity has gone to the
 * background, they are finished and the process is killed. NewProcessApp clears PermissionGate's
 * static instance before startup, so each test gets a fresh gate.
 */
package com.mpaas.privacypermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;
import com.telmeno.travel.App;
import com.telmeno.travel.Waits;
import com.telmeno.travel.WeexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = PermissionGateTest.NewProcessApp.class)
public class PermissionGateTest {

    /** App as a new process starts it: the gate an earlier test left in this JVM's statics is dropped first. */
    public static class NewProcessApp extends App {
        @Override
        public void onCreate() {
            try {
                // The field is looked up by name; if it is missing, getDeclaredField throws and
                // the test fails with an AssertionError.
                Field instance = PermissionGate.class.getDeclaredField("sInstance");
                instance.setAccessible(true);
                // The target is null because sInstance is static.
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            super.onCreate();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher; answers the terms dialog when one shows. */
    private ActivityController<? extends Activity> start(Integer answer) throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the manifest, so the test follows whatever activity is
        // declared there.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> launcher = Robolectric.buildActivity(cls, intent).setup();
        if (answer != null) {
            // answer is a DialogInterface button constant such as BUTTON_POSITIVE. The dialog may
            // show after setup returns, so the test waits for it before clicking.
            Waits.until(() -> ShadowDialog.getLatestDialog() != null);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer).performClick();
        }
        // Whether or not a dialog was answered, the launcher is expected to finish after handing
        // on.
        Waits.until(() -> launcher.get().isFinishing());
        return launcher;
    }

    @Test
    public void agreeStoresFlagRunsCallbacksAndOpensHomeThenNoDialog() throws Exception {
        AtomicBoolean called = new AtomicBoolean();
        // Registered before the launch, so the callback is in place when the user agrees.
        PermissionGate.getInstance().registerPrivacyCallback(() -> called.set(true));
        start(DialogInterface.BUTTON_POSITIVE);
        assertTrue(PrivacyUtil.isUserAgreed(app));
        Waits.until(called::get);
        assertEquals(WeexActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Agreement is now stored, so the shown-dialog count stays at the one from the first
        // launch.
        start(null);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(WeexActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeThenBackgroundFinishesEveryActivityAndExits() throws Exception {
        ActivityController<? extends Activity> launcher = start(DialogInterface.BUTTON_NEGATIVE);
        ActivityController<WeexActivity> home = Robolectric.buildActivity(WeexActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // Backgrounding only the launcher leaves the process alive; the kill is expected once the
        // home activity stops too.
        launcher.pause().stop();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        home.pause().stop();
        assertTrue(home.get().isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Declining never stores the agreement flag.
        assertFalse(PrivacyUtil.isUserAgreed(app));
    }
}
