/*
 * Every 444 ms, captures a text stack dump of all threads and stores it under wall-clock
 * milliseconds in an LruSampleMap sized 3. getDumpInRange returns the newest stored dump whose
 * time falls within the given bounds. The map is locked on itself because sampling runs on the
 * background handler while lookups may come from other threads.
 */
package com.alipay.mobile.quinox.framemonitor;

import android.text.TextUtils;

import com.alipay.mobile.quinox.framemonitor.tool.LruSampleMap;
import com.alipay.mobile.quinox.framemonitor.tool.ThreadStackDump;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ThreadDumpSampler extends PeriodicSampler {
    private final LinkedHashMap<Long, String> dumps;

    public ThreadDumpSampler() {
        super(444L);
        this.dumps = new LruSampleMap<Long, String>(3);
    }

    /**
     * Both bounds are inclusive, and null is returned when no dump falls in range. Example: dumps
     * at 1000, 1444 and 1888 with the range 1000 to 1500 return the 1444 dump.
     */
    public final String getDumpInRange(long from, long to){
        Long key = null;
        String dump = null;
        synchronized (dumps) {
            for (Map.Entry<Long, String> entry: dumps.entrySet()) {
                Long time = entry.getKey();
                if(from <= time && time <= to){
                    if(null == key || key < time){
                        key = time;
                        dump = entry.getValue();
                    }
                }
            }
        }
        return dump;
    }

    @Override
    protected final void sample() {
        String dump = dumpAllThreads();
        // A null result, meaning the whole dump failed, or an empty one is not stored, so it takes
        // no slot in the small map.
        if(TextUtils.isEmpty(dump)){
            return;
        }
        synchronized (dumps) {
            dumps.put(System.currentTimeMillis(), dump);
        }
    }

    /**
     * Writes a ThreadCount header and then each thread's frames through ThreadStackDump, with a
     * blank line after each thread. A thread that fails to print gets a one-line note, so the rest
     * are still dumped. A failure outside that loop returns null.
     */
    private static String dumpAllThreads(){
        try {
            StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            Map<Thread, StackTraceElement[]> allThreads = Thread.getAllStackTraces();
            pw.print("ThreadCount: ");
            pw.println(allThreads.size());
            for (Map.Entry<Thread, StackTraceElement[]> entry : allThreads.entrySet()) {
                try {
                    Thread thread = entry.getKey();
                    StackTraceElement[] frames = entry.getValue();
                    ThreadStackDump dump = new ThreadStackDump("tid=" + thread.getId() +
                            ", ThreadName=" + thread.getName(), frames);
                    dump.printStackTrace(pw);
                } catch (Throwable ee) {
                    pw.println("fail to dump thread: " + entry.getKey());
                    TraceLogger.e("AllThreadsSampler", "getThreadsStackTrace", ee);
                }
                pw.println();
            }
            pw.flush();
            return sw.toString();
        } catch (Throwable e) {
            TraceLogger.e("AllThreadsSampler", "getThreadsStackTrace", e);
        }
        return null;
    }
}
