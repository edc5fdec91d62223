/*
 * Takes a raw CPU snapshot from procfs: the first line of /proc/stat, the stat line of each
 * numeric entry under /proc, and the stat line of each thread of the current process. Directory
 * listing goes through PidFilter, which collects numeric names into a CircularIntArray as a side
 * effect while rejecting every entry. Read or format failures are logged and the entry is skipped,
 * so the snapshot holds only entries whose stat line could be read. The current process is
 * addressed as "self" in paths instead of by number.
 */
package com.alipay.mobile.quinox.framemonitor.tool;

import android.os.Build;
import android.support.v4.util.CircularIntArray;
import android.text.TextUtils;

import com.alipay.mobile.quinox.framemonitor.cpu.CpuSample;
import com.alipay.mobile.quinox.framemonitor.cpu.RawProcessEntry;
import com.alipay.mobile.quinox.framemonitor.cpu.RawThreadEntry;
import com.alipay.mobile.quinox.utils.StreamUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;

/**
 * 读取/proc目录的文件
 */
public final class ProcFsReader {

    private static final String TAG = "ProcFsReader";

    private static final class PidFilter implements FilenameFilter {
        private final CircularIntArray pids;

        PidFilter(CircularIntArray pids) {
            this.pids = pids;
        }

        @Override
        public final boolean accept(File dir, String filename) {
            // Non-numeric names such as "self" or "stat" throw NumberFormatException and are
            // dropped, so only process or thread ids are collected.
            if (!TextUtils.isEmpty(filename)) {
                try {
                    pids.addLast(Integer.parseInt(filename));
                } catch (NumberFormatException e) {
                    // ignored
                }
            }
            // Returning false means list() builds no result array; the useful output is the pids
            // collection filled above.
            return false;
        }
    }

    private final int myPid;

    public ProcFsReader() {
        // Cached once so pidToken and the thread listing always refer to the process that built
        // this reader.
        this.myPid = android.os.Process.myPid();
    }

    /**
     * 返回快照
     */
    public final CpuSample readSnapshot() {
        // 全量采样
        CpuSample cpuSample = new CpuSample();
        // The first line of /proc/stat is the aggregate "cpu" line; only that line is kept.
        cpuSample.cpuStat = readFileLine("/proc/stat");

        // 读出进程列表
        CircularIntArray allPids = listProcessIds();
        for (int i = 0, size = allPids.size(); i < size; i++) {
            int pid = allPids.get(i);
            // A process that exits between listing and reading has no stat file, so readFileLine
            // returns null and the pid is skipped.
            RawProcessEntry processEntry = readProcessInfo(pid);
            if (processEntry != null) {
                cpuSample.processStats.add(processEntry);
            }
        }

        // 读出子线程
        CircularIntArray allThreadIds = listThreadIds(myPid);
        for (int i = 0, size = allThreadIds.size(); i < size; i++) {
            int tid = allThreadIds.get(i);
            RawThreadEntry threadEntry = readThreadInfo(myPid, tid);
            if (threadEntry != null) {
                cpuSample.threadStats.add(threadEntry);
            }
        }
        return cpuSample;
    }

    private RawProcessEntry readProcessInfo(int pid) {
        String path = "/proc/" + pidToken(pid) + "/stat";
        try {
            String line = readFileLine(path);
            if (TextUtils.isEmpty(line)) {
                TraceLogger.i(TAG, "fail read " + path);
                return null;
            }
            // The last ")" is used because a process name may itself contain spaces or
            // parentheses.
            int index1 = line.lastIndexOf(")");
            if (index1 == -1) {
                TraceLogger.e(TAG, "invalid " + path + ": " + line);
                return null;
            }
            int index2 = line.indexOf(" (");
            if (index2 == -1 || index2 - 2 >= index1) {
                TraceLogger.e(TAG, "invalid header, " + path + ": " + line);
                return null;
            }

            // /proc/[pid]/stat
            RawProcessEntry entry = new RawProcessEntry();
            entry.pid = pid;
            // The name is the text between " (" and the last ")", e.g. "1234 (my app) S ..." gives
            // index2 = 4 and the name "my app"; the raw line is kept whole so fields can be parsed
            // later.
            entry.name = line.substring(index2 + 2, index1);
            entry.stat = line;

            return entry;
        } catch (Throwable e) {
            TraceLogger.e(TAG, "parse " + path + " fail", e);
            return null;
        }
    }

    private RawThreadEntry readThreadInfo(int pid, int tid) {
        // Threads are read only for myPid, so this path resolves to /proc/self/task/<tid>/stat.
        String path = "/proc/" + pidToken(pid) + "/task/" + tid + "/stat";
        try {
            String line = readFileLine(path);
            if (TextUtils.isEmpty(line)) {
                TraceLogger.i(TAG, "fail read " + path);
                return null;
            }

            RawThreadEntry entry = new RawThreadEntry();
            entry.tid = tid;
            entry.stat = line;

            return entry;
        } catch (Throwable e) {
            TraceLogger.e(TAG, "parse " + path + " fail", e);
            return null;
        }
    }

    private static CircularIntArray listProcessIds() {
        // This is just a starting size; CircularIntArray grows on addLast, so the number of pids
        // is not capped.
        int initialCapacity = Build.VERSION.SDK_INT >= 26 ? 8 : 64;
        CircularIntArray pids = new CircularIntArray(initialCapacity);
        new File("/proc").list(new PidFilter(pids));
        return pids;
    }

    private CircularIntArray listThreadIds(int pid) {
        CircularIntArray tids = new CircularIntArray(128);
        new File("/proc/" + pidToken(pid) + "/task").list(new PidFilter(tids));
        return tids;
    }

    private String pidToken(int pid) {
        // "self" resolves to the calling process, so the own entry is read through /proc/self.
        if (myPid == pid) {
            return "self";
        }
        return String.valueOf(pid);
    }

    private static String readFileLine(String path) {
        BufferedReader reader = null;
        try {
            File file = new File(path);
            // A missing file returns null without logging; other failures log a warning and also
            // return null.
            if (!file.exists()) {
                return null;
            }
            reader = new BufferedReader(new FileReader(file), 256);
            // Only the first line is read, which is the whole content of a stat file and the
            // aggregate line of /proc/stat.
            return reader.readLine();
        } catch (FileNotFoundException e) {
            return null;
        } catch (Throwable e) {
            TraceLogger.w(TAG, "fail read " + path);
            return null;
        } finally {
            // Runs on every path, including the early return where reader is still null.
            StreamUtil.closeSafely(reader);
        }
    }
}
