/*
 * Robolectric tests for CPU sampling from /proc. CpuSampler runs across a burst of busy work on
 * the test thread, and its latest usage is checked for device, process and thread figures.
 * ProcStatParser is checked on one thread stat line. The sampler's work runs on the monitor
 * handler's looper, which the test idles by hand after each sleep.
 */
package com.alipay.mobile.quinox.framemonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.alipay.mobile.quinox.framemonitor.cpu.CpuUsage;
import com.alipay.mobile.quinox.framemonitor.cpu.ProcessCpuInfo;
import com.alipay.mobile.quinox.framemonitor.cpu.ThreadCpuInfo;
import com.alipay.mobile.quinox.framemonitor.tool.MonitorHandlerHolder;
import com.alipay.mobile.quinox.framemonitor.tool.ProcStatParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.lang.management.ManagementFactory;

@RunWith(RobolectricTestRunner.class)
public class CpuSamplerTest {

    @Test
    public void usageFromTwoProcSamples() {
        // the device's pid is this JVM's, so /proc/self is the own process
        int pid = (int) ProcessHandle.current().pid();
        ShadowProcess.setPid(pid);
        CpuSampler sampler = new CpuSampler();
        Looper monitorLooper = MonitorHandlerHolder.getHandler().getLooper();
        sampler.start();
        // Each sleep followed by idle lets the monitor looper run its due work once before and
        // once after the busy loop, so the samples bracket the load.
        SystemClock.sleep(222);
        shadowOf(monitorLooper).idle();
        // Spins until this thread has used 300 ms more CPU time, measured in nanoseconds, so the
        // process's jiffy count rises between the samples.
        long cpuEnd = ManagementFactory.getThreadMXBean().getCurrentThreadCpuTime() + 300_000_000L;
        while (ManagementFactory.getThreadMXBean().getCurrentThreadCpuTime() < cpuEnd) {
            Math.sqrt(System.nanoTime());
        }
        SystemClock.sleep(222);
        shadowOf(monitorLooper).idle();
        sampler.stop();

        CpuUsage usage = sampler.getLatestUsage();
        assertTrue(usage.deviceJiffies > 0);
        ProcessCpuInfo own = usage.processInfos.stream().filter(p -> p.pid == pid).findFirst().get();
        // myJiffies must equal the process's own user plus system time.
        assertEquals(own.userTime + own.systemTime, usage.myJiffies);
        // 300 ms of CPU is 30 jiffies at the usual 100 ticks per second, so a floor of 10 leaves
        // room.
        assertTrue(usage.myJiffies >= 10);
        assertFalse(usage.threadInfos.isEmpty());
        // Threads must come sorted by user plus system time, highest first.
        for (int i = 1; i < usage.threadInfos.size(); i++) {
            ThreadCpuInfo prev = usage.threadInfos.get(i - 1), next = usage.threadInfos.get(i);
            assertTrue(prev.userTime + prev.systemTime >= next.userTime + next.systemTime);
        }
    }

    @Test
    public void threadStatReadsUserAndSystemTime() {
        // fields 13 (cmajflt), 14 (utime), 15 (stime) = 5, 70, 30
        ThreadCpuInfo info = ProcStatParser.parseThreadStat("42 (my worker) S 1 1 1 0 -1 0 0 0 0 5 70 30 0 0");
        // The name is read whole from inside the parentheses, space included, so the numeric
        // fields after it keep their positions.
        assertEquals(42, info.tid);
        assertEquals("my worker", info.name);
        assertEquals(70, info.userTime);
        assertEquals(30, info.systemTime);
    }
}
