/*
 * Turns the jerk monitor on through the default preferences, then runs one main-thread message
 * that blocks for 1.5 s of device time. The test checks that the MonitorLogger log tag gets a jerk
 * report with the main thread's stack, the slow method and a parsed CPU section. It then builds
 * WeexActivity and waits for a long-startup report. Each report is found by scanning logged
 * messages for a code string.
 */
package com.alipay.mobile.quinox.framemonitor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.alipay.mobile.quinox.framemonitor.tool.MonitorHandlerHolder;
import com.alipay.mobile.quinox.framemonitor.tool.ThreadStackDump;
import com.telmeno.travel.App;
import com.telmeno.travel.Waits;
import com.telmeno.travel.WeexActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = JerkWatchdogTest.JerkOnApp.class)
public class JerkWatchdogTest {

    /** The app, started with the jerk monitor switched on in the default preferences. */
    public static class JerkOnApp extends App {
        @Override
        public void onCreate() {
            // the watchdog keeps the switch it read for the life of the process
            ReflectionHelpers.setField(JerkWatchdog.getInstance(), "enabled", null);
            // commit writes the flag synchronously, so it is stored before super.onCreate starts
            // the monitor.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("enable_quinox_jerk_monitor", true).commit();
            super.onCreate();
        }
    }

    @After
    public void forgetSwitch() {
        // Clears the switch after every test, so the next app start in this JVM reads the
        // preference again.
        ReflectionHelpers.setField(JerkWatchdog.getInstance(), "enabled", null);
    }

    @Test
    public void slowMainMessageIsReportedAndFirstResumeStops() {
        // Draining the main looper first leaves the slow message as the only one queued, so the
        // single loopOnce below runs it.
        shadowOf(Looper.getMainLooper()).idle();
        new Handler(Looper.getMainLooper()).post(JerkWatchdogTest::slowMessage);
        // the main looper takes the message as Looper.loop does, printing its log lines around it
        ReflectionHelpers.callStaticMethod(Looper.class, "loopOnce",
                from(Looper.class, Looper.getMainLooper()), from(long.class, 0L), from(int.class, 0));
        Waits.until(() -> report("|jerk|") != null);
        String jerk = report("|jerk|");
        assertTrue(jerk, jerk.contains("MainStack.MostThreadStackEntry=" + ThreadStackDump.class.getName() + ": MainThread Stack Trace"));
        assertTrue(jerk, jerk.contains("slowMessage"));
        assertTrue(jerk, jerk.contains("#ParsedCpuInfo\nTop "));

        SystemClock.sleep(5000);
        Robolectric.buildActivity(WeexActivity.class).setup();
        Waits.until(() -> report("|long_startup|") != null);
        assertTrue(report("|long_startup|").contains("StartupTime="));
    }

    /** Takes 1.5 s of device time; the samplers and the timeout run on their thread meanwhile. */
    private static void slowMessage() {
        // Six rounds of 250 ms device time give 6 × 250 = 1500 ms. After each round the monitor
        // looper runs whatever is due, so samplers fire while the main message is still running.
        Looper monitorLooper = MonitorHandlerHolder.getHandler().getLooper();
        for (int i = 0; i < 6; i++) {
            SystemClock.sleep(250);
            shadowOf(monitorLooper).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Returns the first MonitorLogger message that contains the code, or null while none has been
     * logged.
     */
    private static String report(String code) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MonitorLogger")) {
            if (item.msg.contains(code)) {
                return item.msg;
            }
        }
        return null;
    }
}
