/*
 * Samples CPU snapshots through ProcFsReader every 222 ms on the shared sampler handler. It keys
 * each snapshot by wall-clock milliseconds in an LruSampleMap sized 10, and also keeps the first
 * snapshot since construction or the last resetBaseline. getUsageAt diffs the pair of neighbouring
 * snapshots that ends at the last sample not after a given time. getLatestUsage diffs the baseline
 * against the newest snapshot. computeUsage turns a pair into device jiffies, own-process jiffies,
 * and per-process and per-thread deltas sorted busiest first. The samples map is locked on itself
 * because sample() runs on the background handler while readers may call from other threads.
 */
package com.alipay.mobile.quinox.framemonitor;

import android.util.Pair;
import android.util.SparseArray;

import com.alipay.mobile.quinox.framemonitor.cpu.CpuSample;
import com.alipay.mobile.quinox.framemonitor.cpu.CpuTotalTime;
import com.alipay.mobile.quinox.framemonitor.cpu.CpuUsage;
import com.alipay.mobile.quinox.framemonitor.cpu.ProcessCpuInfo;
import com.alipay.mobile.quinox.framemonitor.cpu.RawProcessEntry;
import com.alipay.mobile.quinox.framemonitor.cpu.RawThreadEntry;
import com.alipay.mobile.quinox.framemonitor.cpu.ThreadCpuInfo;
import com.alipay.mobile.quinox.framemonitor.tool.LruSampleMap;
import com.alipay.mobile.quinox.framemonitor.tool.ProcFsReader;
import com.alipay.mobile.quinox.framemonitor.tool.ProcStatParser;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CpuSampler extends PeriodicSampler {
    private final ProcFsReader cpuSampleReader;
    private final LinkedHashMap<Long, CpuSample> samples;

    /**
     * Baseline for getLatestUsage, held apart from samples so it survives whatever the map later
     * discards; set by the first sample() after it is cleared.
     */
    private Pair<Long, CpuSample> firstSample;

    public CpuSampler() {
        super(222L);
        this.cpuSampleReader = new ProcFsReader();
        this.samples = new LruSampleMap<Long, CpuSample>(10);
    }

    /**
     * After this, getLatestUsage returns null until a new baseline and at least one later snapshot
     * have both been taken.
     */
    public final void resetBaseline() {
        firstSample = null;
    }

    @Override
    protected final void sample() {
        // Any failure while reading or storing is logged and swallowed, so the periodic task keeps
        // rescheduling itself.
        try {
            CpuSample cpuSample = cpuSampleReader.readSnapshot();
            // Keys are wall-clock milliseconds, so callers of getUsageAt must pass times from the
            // same clock. Two samples in the same millisecond share one key, and put keeps only
            // the later one.
            long timestamp = System.currentTimeMillis();
            if (firstSample == null) {
                firstSample = Pair.create(timestamp, cpuSample);
            }
            synchronized (samples) {
                samples.put(timestamp, cpuSample);
            }
        } catch (Throwable e) {
            TraceLogger.e("CpuSampler", "fail do cpu sample", e);
        }
    }

    /**
     * The entries are copied under the lock and sorted outside it, so sampling is not blocked
     * during the sort and scan. At least two snapshots are needed to form a pair; otherwise null
     * is returned.
     */
    public final CpuUsage getUsageAt(long timestamp) {
        Map.Entry<Long, CpuSample>[] snapshot;
        synchronized (samples) {
            snapshot = samples.entrySet().toArray(new Map.Entry[0]);
        }
        if (snapshot.length < 2) {
            return null;
        }

        Arrays.sort(snapshot, new Comparator<Map.Entry<Long, CpuSample>>() {
            private static int compareEntries(Map.Entry<Long, CpuSample> lhs, Map.Entry<Long, CpuSample> rhs) {
                return lhs.getKey().compareTo(rhs.getKey());
            }

            @Override
            public final int compare(Map.Entry<Long, CpuSample> object1, Map.Entry<Long, CpuSample> object2) {
                return compareEntries(object1, object2);
            }
        });

        // Finds the last snapshot taken at or before the timestamp. Example: keys 100, 322 and 544
        // with timestamp 400 give index 1, so the pair (100, 322) is diffed. A timestamp of 600
        // gives index 2, so the pair is (322, 544).
        int closestTo = -1;
        for (int i = snapshot.length - 1; i >= 0; i--) {
            if (timestamp >= snapshot[i].getKey()) {
                closestTo = i;
                break;
            }
        }
        // A timestamp at or before the earliest key gives 0 or -1. Both are clamped to 1, so the
        // first pair (100, 322) is used instead of indexing out of range.
        if (closestTo <= 0) {
            closestTo = 1;
        }
        Map.Entry<Long, CpuSample> oldEntry = snapshot[closestTo - 1];
        Map.Entry<Long, CpuSample> newEntry = snapshot[closestTo];

        return computeUsage(oldEntry.getValue(), newEntry.getValue());
    }

    /**
     * Walks to the last value in the map's iteration order. It returns null when nothing has been
     * sampled, when no baseline is set, or when the baseline is the very object that is newest,
     * which means only one snapshot exists since the reset.
     */
    public final CpuUsage getLatestUsage() {
        CpuSample lastSample = null;
        int sampleCount;
        synchronized (samples) {
            Iterator<CpuSample> iterator = samples.values().iterator();
            while (iterator.hasNext()) {
                lastSample = iterator.next();
            }
            sampleCount = samples.size();
        }
        if (lastSample == null || firstSample == null || firstSample.second == lastSample) {
            TraceLogger.i("CpuSampler", "not enough sample, size = " + sampleCount);
            return null;
        }

        return computeUsage(firstSample.second, lastSample);
    }

    /**
     * deviceJiffies is the growth of the whole-device total time between the two cpuStat
     * snapshots. It stays 0 if either one fails to parse. myJiffies is the user plus system delta
     * of this process's entry.
     */
    private static CpuUsage computeUsage(CpuSample oldSample, CpuSample newSample) {
        // device jiffies
        ProcStatParser procStatParser = new ProcStatParser();
        CpuTotalTime oldStat = procStatParser.parseCpuStat(oldSample.cpuStat);
        CpuTotalTime newStat = procStatParser.parseCpuStat(newSample.cpuStat);
        long deviceJiffies = 0L;
        if (newStat != null && oldStat != null) {
            deviceJiffies = newStat.getTotalTime() - oldStat.getTotalTime();
        }

        List<ProcessCpuInfo> diffedProcesses = diffProcessInfos(oldSample, newSample);
        List<ThreadCpuInfo> diffedThreads = diffThreadInfos(oldSample, newSample);

        int currentPid = android.os.Process.myPid();
        long myJiffies = 0L;
        // If the current pid is absent from the diffed list, myJiffies stays 0 and is then raised
        // to 1 below.
        for (ProcessCpuInfo processInfo : diffedProcesses) {
            if (processInfo.pid == currentPid) {
                myJiffies = processInfo.userTime + processInfo.systemTime;
                break;
            }
        }

        // avoid a zero divisor for the own process share
        if (myJiffies == 0) {
            myJiffies = 1;
        }
        CpuUsage cpuUsage = new CpuUsage(deviceJiffies, myJiffies);
        if (!diffedProcesses.isEmpty()) {
            cpuUsage.processInfos.addAll(diffedProcesses);
        }
        if (!diffedThreads.isEmpty()) {
            cpuUsage.threadInfos.addAll(diffedThreads);
        }
        return cpuUsage;
    }

    /**
     * Each raw thread stat is parsed into a tid-keyed SparseArray. Entries that do not parse are
     * skipped, and a repeated tid keeps its last entry. Either sample having no thread stats
     * yields an empty immutable list.
     */
    private static List<ThreadCpuInfo> diffThreadInfos(CpuSample oldSample, CpuSample newSample) {
        if (oldSample.threadStats.isEmpty() || newSample.threadStats.isEmpty()) {
            return Collections.emptyList();
        }

        SparseArray<ThreadCpuInfo> oldThreads = new SparseArray<ThreadCpuInfo>(oldSample.threadStats.size());
        for (RawThreadEntry entry : oldSample.threadStats) {
            ThreadCpuInfo info = ProcStatParser.parseThreadStat(entry.stat);
            if (info != null) {
                oldThreads.put(info.tid, info);
            }
        }

        SparseArray<ThreadCpuInfo> newThreads = new SparseArray<ThreadCpuInfo>(newSample.threadStats.size());
        for (RawThreadEntry entry : newSample.threadStats) {
            ThreadCpuInfo info = ProcStatParser.parseThreadStat(entry.stat);
            if (info != null) {
                newThreads.put(info.tid, info);
            }
        }

        int newThreadCount = newThreads.size();
        List<ThreadCpuInfo> diffedThreadInfos = new ArrayList<ThreadCpuInfo>(newThreadCount);
        // Only threads in the new sample are reported; threads that exist only in the old sample
        // are dropped. Example: old user 10 and sys 5, new user 25 and sys 7, give deltas of 15
        // and 2.
        for (int i = 0; i < newThreadCount; i++) {
            ThreadCpuInfo newThreadInfo = newThreads.valueAt(i);
            ThreadCpuInfo oldThreadInfo = oldThreads.get(newThreadInfo.tid);
            if (oldThreadInfo == null || newThreadInfo.tid == oldThreadInfo.tid) {
                ThreadCpuInfo diffedThreadInfo = new ThreadCpuInfo();
                diffedThreadInfo.tid = newThreadInfo.tid;
                diffedThreadInfo.name = newThreadInfo.name;
                // A thread with no old entry reports its absolute times, because it appeared
                // between the two snapshots.
                if (oldThreadInfo == null) {
                    diffedThreadInfo.systemTime = newThreadInfo.systemTime;
                    diffedThreadInfo.userTime = newThreadInfo.userTime;
                } else {
                    diffedThreadInfo.systemTime = newThreadInfo.systemTime - oldThreadInfo.systemTime;
                    diffedThreadInfo.userTime = newThreadInfo.userTime - oldThreadInfo.userTime;
                }
                diffedThreadInfos.add(diffedThreadInfo);
            }
        }

        // Sorts in descending order of user plus system time. The comparator compares the totals
        // rather than subtracting them, so large long totals cannot overflow an int result.
        Collections.sort(diffedThreadInfos, new Comparator<ThreadCpuInfo>() {
            private static int compareThreads(ThreadCpuInfo lhs, ThreadCpuInfo rhs) {
                long lhsCores = lhs.userTime + lhs.systemTime;
                long rhsCores = rhs.userTime + rhs.systemTime;
                return rhsCores > lhsCores ? 1 : (rhsCores == lhsCores ? 0 : -1);
            }

            @Override
            public final int compare(ThreadCpuInfo object1, ThreadCpuInfo object2) {
                return compareThreads(object1, object2);
            }
        });

        return diffedThreadInfos;
    }

    /**
     * Mirrors diffThreadInfos, but keys entries by pid. A process missing from the old sample
     * keeps its absolute times, and processes present only in the old sample are dropped.
     */
    private static List<ProcessCpuInfo> diffProcessInfos(CpuSample oldSample, CpuSample newSample) {
        if (oldSample.processStats.isEmpty() || newSample.processStats.isEmpty()) {
            return Collections.emptyList();
        }

        SparseArray<ProcessCpuInfo> oldProcesses = new SparseArray<ProcessCpuInfo>(oldSample.processStats.size());
        for (RawProcessEntry entry : oldSample.processStats) {
            ProcessCpuInfo info = ProcStatParser.parseProcessStat(entry.stat);
            if (info != null) {
                oldProcesses.put(info.pid, info);
            }
        }

        SparseArray<ProcessCpuInfo> newProcesses = new SparseArray<ProcessCpuInfo>(newSample.processStats.size());
        for (RawProcessEntry entry : newSample.processStats) {
            ProcessCpuInfo info = ProcStatParser.parseProcessStat(entry.stat);
            if (info != null) {
                newProcesses.put(info.pid, info);
            }
        }

        int newProcessCount = newProcesses.size();
        List<ProcessCpuInfo> diffedProcessInfos = new ArrayList<ProcessCpuInfo>(newProcessCount);
        for (int i = 0; i < newProcessCount; i++) {
            ProcessCpuInfo newProcessInfo = newProcesses.valueAt(i);
            ProcessCpuInfo oldProcessInfo = oldProcesses.get(newProcessInfo.pid);
            if (oldProcessInfo == null || newProcessInfo.pid == oldProcessInfo.pid) {
                ProcessCpuInfo diffedProcessInfo = new ProcessCpuInfo();
                diffedProcessInfo.pid = newProcessInfo.pid;
                diffedProcessInfo.name = newProcessInfo.name;
                if (oldProcessInfo == null) {
                    diffedProcessInfo.systemTime = newProcessInfo.systemTime;
                    diffedProcessInfo.userTime = newProcessInfo.userTime;
                } else {
                    diffedProcessInfo.systemTime = newProcessInfo.systemTime - oldProcessInfo.systemTime;
                    diffedProcessInfo.userTime = newProcessInfo.userTime - oldProcessInfo.userTime;
                }
                diffedProcessInfos.add(diffedProcessInfo);
            }
        }

        // Sorts busiest first, the same way the thread comparator does, so the list's first entry
        // has the largest user plus system delta.
        Collections.sort(diffedProcessInfos, new Comparator<ProcessCpuInfo>() {
            private static int compareProcesses(ProcessCpuInfo lhs, ProcessCpuInfo rhs) {
                long lhsCores = lhs.userTime + lhs.systemTime;
                long rhsCores = rhs.userTime + rhs.systemTime;
                return rhsCores > lhsCores ? 1 : (rhsCores == lhsCores ? 0 : -1);
            }

            @Override
            public final int compare(ProcessCpuInfo object1, ProcessCpuInfo object2) {
                return compareProcesses(object1, object2);
            }
        });

        return diffedProcessInfos;
    }

}
