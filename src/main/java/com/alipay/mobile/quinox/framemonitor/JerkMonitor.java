/*
 * Watches main-thread message dispatch through the Looper's Printer hook and runs the main-stack,
 * all-thread, CPU and frame samplers while a message is being handled. println starts a sampling
 * window on each line beginning with ">>>" and closes it on any other line. It writes the message
 * start time into both jerkStartTime and the frame monitor. When reportJerk is called with a time
 * window, the samples inside it are gathered on the calling thread, then formatted and sent by a
 * JerkReporter on the async executor. stop() also measures the time since start() and reports a
 * long startup above five seconds.
 */
package com.alipay.mobile.quinox.framemonitor;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Printer;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.asynctask.AsyncTaskExecutor;
import com.alipay.mobile.quinox.framemonitor.cpu.CpuUsage;
import com.alipay.mobile.quinox.framemonitor.cpu.ProcessCpuInfo;
import com.alipay.mobile.quinox.framemonitor.cpu.ThreadCpuInfo;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class JerkMonitor implements Printer {


    /**
     * reportJerk compares the window start it receives against this value.
     */
    private long jerkStartTime = 0;    // 发现卡顿的消息开始时间
    /**
     * Elapsed-realtime stamp taken in start(); stop() uses it to measure the startup duration.
     */
    private long startRealtime;

    private boolean running = false;        // 是否启动
    private boolean inMessageHandling = false;// 是否检测到Looper.Print()开始打印

    // 监控主线程Looper打印
    private final MainLooperLoggerProxy looperLogger = new MainLooperLoggerProxy();
    // 主线程调用栈采集器
    private final MainStackSampler stackSampler = new MainStackSampler();
    // 所有线程调用栈采集器
    private final ThreadDumpSampler threadDumper = new ThreadDumpSampler();
    // CPU采集器
    private final CpuSampler cpuSampler = new CpuSampler();
    /**
     * Receives this monitor as its constructor argument; println keeps its startTime equal to
     * jerkStartTime, and stop() clears it.
     */
    private final AnrMonitor frameMonitor = new AnrMonitor(this);

    @Override
    public final void println(final String x) {
        // Lines arriving before start() or after stop() are ignored.
        if (!running)
            return;

        // An empty or null line ends any message in progress and never starts one.
        if (TextUtils.isEmpty(x)) {
            if (inMessageHandling) {
                inMessageHandling = false;
                stopSampling();
            }
            return;
        }

        // If the previous message never got its end line, its sampling is closed first, so each
        // start line begins a fresh window.
        if (x.startsWith(">>>")) {
            if (inMessageHandling) {
                inMessageHandling = false;
                stopSampling();
            }

            if (!inMessageHandling) {
                // Both fields get the same System.currentTimeMillis value, the clock the stack
                // sampler keys its samples with, so later windows line up with those samples.
                jerkStartTime = frameMonitor.startTime = System.currentTimeMillis();
                inMessageHandling = true;
                startSampling();
            }
        } else {
            // Any other non-empty line, such as the Looper's end-of-dispatch line, closes the
            // current window.
            if (inMessageHandling) {
                inMessageHandling = false;
                stopSampling();
            }
        }
    }

    public final void start() {
        TraceLogger.d("JerkMonitor", "start");

        // A repeated start only re-registers the printer; the CPU baseline and startRealtime keep
        // their first values.
        if (running) {
            TraceLogger.w("JerkMonitor", "already started");
            looperLogger.addLogger(this);
            return;
        }
        running = true;
        cpuSampler.resetBaseline();
        looperLogger.addLogger(this);
        startRealtime = SystemClock.elapsedRealtime();
    }

    public final void stop() {
        TraceLogger.d("JerkMonitor", "stop");

        if (!running) {
            TraceLogger.w("JerkMonitor", "already stopped");
            return;
        }
        running = false;
        looperLogger.removeLogger(this);
        // Sampling is stopped even if no message was open, and the per-message state is then
        // cleared so a later start() begins clean.
        stopSampling();

        this.jerkStartTime = 0;
        this.frameMonitor.startTime = 0L;
        this.inMessageHandling = false;
        // Example: start() at elapsed 1000 ms and stop() at 7500 ms gives 6500 ms, which exceeds
        // 5000 ms and triggers a long-startup report; 4000 ms would report nothing.
        long startupTime = SystemClock.elapsedRealtime() - startRealtime;
        if (startupTime > 5000L) {
            reportLongStartup(startupTime);
        }
    }

    /**
     * Collects the main-stack, thread-dump and CPU data for the window from startTime to timestamp
     * and hands them to a background JerkReporter; the jerk duration is timestamp minus startTime.
     */
    final void reportJerk(long startTime, long timestamp) {
        TraceLogger.w("JerkMonitor", "notifyBlockEvent, jerk time: " + (timestamp - startTime));
        // A mismatch is only logged; the report still uses the startTime passed in.
        if (jerkStartTime != startTime) {
            TraceLogger.e("JerkMonitor", "mStartTimestamp != startTime: " + jerkStartTime + ", " + startTime);
        }
        try {
            String finalStack = stackSampler.findDominantStack(startTime, timestamp);
            String stacks = stackSampler.collectStacks(startTime, timestamp);
            String threadsDump = threadDumper.getDumpInRange(startTime, timestamp);
            CpuUsage cpuUsageInfo = cpuSampler.getUsageAt(timestamp);

            AsyncTaskExecutor.getInstance().execute(
                    new JerkReporter(finalStack, threadsDump, stacks, cpuUsageInfo, timestamp - startTime),
                    "save-jerk-stacktrace");
        } catch (Throwable tr) {
            // Any failure while collecting or scheduling is logged and swallowed, so it does not
            // reach the caller.
            TraceLogger.w("JerkMonitor", tr);
        }
    }

    /**
     * Uses the latest CPU reading rather than a time window, and sends the report off the current
     * thread.
     */
    private void reportLongStartup(long startupTimeMillis) {
        CpuUsage totalCpuUsage = cpuSampler.getLatestUsage();
        AsyncTaskExecutor.getInstance().execute(
                new LongStartupReporter(startupTimeMillis, totalCpuUsage),
                "report-long-startup");
    }

    /**
     * The frame monitor starts last here and stops first in stopSampling, so it only runs while
     * the other samplers are active.
     */
    private void startSampling() {
        stackSampler.start();
        threadDumper.start();
        cpuSampler.start();
        frameMonitor.start();
    }

    private void stopSampling() {
        frameMonitor.stop();
        threadDumper.stop();
        cpuSampler.stop();
        stackSampler.stop();
    }

    /**
     * Writes a text block headed "#ParsedCpuInfo" with at most the first 15 processes and 15
     * threads from the usage lists, or "null" when no usage was captured.
     */
    private static void writeCpuUsage(PrintStream printer, CpuUsage cpuUsageInfo) {
        printer.println("#ParsedCpuInfo");
        if (cpuUsageInfo == null) {
            printer.println("null");
            return;
        }
        List<ProcessCpuInfo> pList = cpuUsageInfo.processInfos.subList(0, Math.min(15, cpuUsageInfo.processInfos.size()));
        printer.println("Top " + pList.size() + " process");
        double totalCpuTime = cpuUsageInfo.deviceJiffies;
        for (ProcessCpuInfo processInfo : pList) {
            // A process share is (user + system) / device * 100. For example, 30 + 20 over 200 prints 25.00%.
            // When the device total is not positive, the raw sum is printed with a "(*)" marker instead.
            if (totalCpuTime > 0) {
                printer.printf(Locale.US, "pid: %d, %.2f%%, %s\n",
                        processInfo.pid, ((double) (processInfo.userTime + processInfo.systemTime)) / totalCpuTime  * 100, processInfo.name);
            } else {
                printer.printf(Locale.US, "pid: %d, %d(*), %s\n",
                        processInfo.pid, processInfo.userTime + processInfo.systemTime, processInfo.name);
            }

        }

        List<ThreadCpuInfo> tList = cpuUsageInfo.threadInfos.subList(0, Math.min(15, cpuUsageInfo.threadInfos.size()));
        printer.println("Top " + tList.size() + " thread in my process");
        for (ThreadCpuInfo threadInfo : tList) {
            // A thread share is (system + user) / myJiffies * 100; for example, 5 + 5 over 40
            // prints 25.00%.
            printer.printf(Locale.US, "tid: %d, %.2f%%, %s\n",
                    threadInfo.tid, ((double) (threadInfo.systemTime + threadInfo.userTime)) / cpuUsageInfo.myJiffies * 100, threadInfo.name);
        }
    }

    /**
     * Holds the collected jerk data so that formatting and logging happen on the executor thread.
     */
    private static final class JerkReporter implements Runnable {
        private final String finalStack;
        private final String threadsDump;
        private final String stacks;
        private final CpuUsage cpuUsageInfo;
        private final long jerkDurationMillis;

        JerkReporter(String finalStack, String threadsDump, String stacks,
                     CpuUsage cpuUsageInfo, long jerkDurationMillis) {
            this.finalStack = finalStack;
            this.threadsDump = threadsDump;
            this.stacks = stacks;
            this.cpuUsageInfo = cpuUsageInfo;
            this.jerkDurationMillis = jerkDurationMillis;
        }

        @Override
        public final void run() {
            try {
                // The map keys name the fields of the BIZ_APM report; the CPU text is first
                // rendered into a buffer because writeCpuUsage writes to a PrintStream.
                Map<String, String> map = new HashMap<String, String>();
                map.put("JerkDuration", String.valueOf(jerkDurationMillis));

                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                PrintStream printer = new PrintStream(buffer);
                writeCpuUsage(printer, cpuUsageInfo);
                printer.flush();

                map.put("CpuUsage", buffer.toString());
                map.put("MainStack.MostThreadStackEntry", finalStack);
                map.put("AllStack", threadsDump);
                map.put("MainStack.Stacks", stacks);
                LoggerFactory.getMonitorLogger().mtBizReport("BIZ_APM", "APM_QUINOX_ANR", "jerk", map);
            } catch (Throwable e) {
                // Exceptions are logged here, so a failed report does not escape the executor
                // task.
                TraceLogger.e("JerkMonitor", "fail save jerk result", e);
            }
        }
    }

    /**
     * Follows the same reporting path as JerkReporter but carries only the startup duration and
     * CPU text, under the long_startup event.
     */
    private static final class LongStartupReporter implements Runnable {
        private final long startupTimeMillis;
        private final CpuUsage totalCpuUsage;

        LongStartupReporter(long startupTimeMillis, CpuUsage totalCpuUsage) {
            this.startupTimeMillis = startupTimeMillis;
            this.totalCpuUsage = totalCpuUsage;
        }

        @Override
        public final void run() {
            try {
                Map<String, String> map = new HashMap<String, String>();
                map.put("StartupTime", String.valueOf(startupTimeMillis));

                ByteArrayOutputStream buffer = new ByteArrayOutputStream(2 * 1024);
                PrintStream printer = new PrintStream(buffer);
                writeCpuUsage(printer, totalCpuUsage);
                printer.flush();
                map.put("CpuUsage", buffer.toString());
                LoggerFactory.getMonitorLogger().mtBizReport("BIZ_APM", "APM_QUINOX_ANR", "long_startup", map);
            } catch (Throwable e) {
                TraceLogger.e("JerkMonitor", "fail report long start", e);
            }
        }
    }
}
