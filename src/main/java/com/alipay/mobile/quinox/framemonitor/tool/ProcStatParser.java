/*
 * Turns raw procfs lines into numbers: the aggregate /proc/stat line into its seven leading tick
 * counters, and a process or thread stat line into id, name, user time and system time. Each
 * parser returns null on empty input, on a line that doesn't fit the expected layout, or when
 * parsing throws, logging the exception in that last case. The process and thread parsers are
 * static and differ only in their result type; parseCpuStat uses the pattern compiled once per
 * instance.
 */
package com.alipay.mobile.quinox.framemonitor.tool;

import android.text.TextUtils;

import com.alipay.mobile.quinox.framemonitor.cpu.CpuTotalTime;
import com.alipay.mobile.quinox.framemonitor.cpu.ProcessCpuInfo;
import com.alipay.mobile.quinox.framemonitor.cpu.ThreadCpuInfo;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从/proc/[pid]/stat中解析关键信息
 */
public final class ProcStatParser {

    private static final String TAG = "ProcStatParser";

    /**
     * cpu解析器
     */
    private Pattern cpuPattern;

    public ProcStatParser() {
        // The two spaces after "cpu" match only the aggregate line, not per-core lines like "cpu0
        // ..."; the groups are user, nice, system, idle, iowait, irq and softirq ticks, and any
        // later columns are ignored.
        this.cpuPattern = Pattern.compile("^cpu  (\\d+) (\\d+) (\\d+) (\\d+) (\\d+) (\\d+) (\\d+)");
    }

    /**
     * 解析总的统计数据
     */
    public final CpuTotalTime parseCpuStat(String statLine) {
        if (TextUtils.isEmpty(statLine)) {
            return null;
        }
        try {
            Matcher cpuMatcher = cpuPattern.matcher(statLine);
            // With the ^ anchor, find succeeds only when the string starts with the aggregate
            // line; otherwise the method falls through to return null.
            if (cpuMatcher.find()) {
                CpuTotalTime info = new CpuTotalTime();
                info.user = Long.parseLong(cpuMatcher.group(1));
                info.nice = Long.parseLong(cpuMatcher.group(2));
                info.system = Long.parseLong(cpuMatcher.group(3));
                info.idle = Long.parseLong(cpuMatcher.group(4));
                info.iowait = Long.parseLong(cpuMatcher.group(5));
                info.irq = Long.parseLong(cpuMatcher.group(6));
                info.softirq = Long.parseLong(cpuMatcher.group(7));
                return info;
            }
        } catch (Throwable e) {
            TraceLogger.w(TAG, "fail parse " + statLine);
        }
        return null;
    }

    public static ProcessCpuInfo parseProcessStat(String line) {
        try {
            if (TextUtils.isEmpty(line)) {
                return null;
            }
            // The last ")" separates the header from the fields, since a name may contain spaces
            // or parentheses.
            int index1 = line.lastIndexOf(")");
            if (index1 == -1) {
                return null;
            }
            // 解析头
            String[] headerSegments = line.substring(0, index1).split(" \\(");
            if (headerSegments.length < 2) {
                return null;
            }
            // 解析正文
            String[] segments = line.substring(index1 + 1).split(" ");
            // Fewer than 14 pieces means segments[13], the system time, is absent.
            if (segments.length < 14) {
                return null;
            }

            ProcessCpuInfo info = new ProcessCpuInfo();
            info.pid = Integer.parseInt(headerSegments[0]);
            info.name = headerSegments[1];
            // Both values are cumulative clock ticks, so CPU use comes from the difference between
            // two snapshots.
            info.userTime = Long.parseLong(segments[12]);
            info.systemTime = Long.parseLong(segments[13]);

            return info;
        } catch (Throwable throwable) {
            TraceLogger.e(TAG, "fail parse " + line, throwable);
        }
        return null;
    }

    /**
     * Same layout as a process stat line; the leading number here is the thread id.
     */
    public static ThreadCpuInfo parseThreadStat(String line) {
        try {
            if (TextUtils.isEmpty(line)) {
                return null;
            }
            int index1 = line.lastIndexOf(")");
            if (index1 == -1) {
                return null;
            }
            // 解析头
            String[] headerSegments = line.substring(0, index1).split(" \\(");
            if (headerSegments.length < 2) {
                return null;
            }
            // 解析正文
            String[] segments = line.substring(index1 + 1).split(" ");
            // segments[12] is stat field 14 (utime) and segments[13] is field 15 (stime).
            if (segments.length < 14) {
                return null;
            }

            ThreadCpuInfo info = new ThreadCpuInfo();
            info.tid = Integer.parseInt(headerSegments[0]);
            info.name = headerSegments[1];
            info.userTime = Long.parseLong(segments[12]);
            info.systemTime = Long.parseLong(segments[13]);

            return info;
        } catch (Throwable throwable) {
            TraceLogger.e(TAG, "fail parse " + line, throwable);
        }
        return null;
    }
}
