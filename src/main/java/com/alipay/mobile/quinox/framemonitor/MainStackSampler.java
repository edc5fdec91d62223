/*
 * Periodically captures the main thread's stack trace and keeps recent samples keyed by wall-clock
 * capture time. sample() writes into the shared map under its lock, and collectStacks and
 * findDominantStack read it under the same lock for a given time window. findDominantStack picks a
 * stack seen in more than 60% of the window's samples and otherwise falls back to the newest
 * sample in the window.
 */
package com.alipay.mobile.quinox.framemonitor;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.quinox.framemonitor.tool.LruSampleMap;
import com.alipay.mobile.quinox.framemonitor.tool.ThreadStackDump;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MainStackSampler extends PeriodicSampler {

    /**
     * 主线程调用栈采样记录（采样时间 -> 调用栈）
     */
    private final LinkedHashMap<Long, String> stackSamples = new LruSampleMap<Long, String>(10);

    public MainStackSampler() {
        super(222);
    }

    /**
     * Concatenates every sample whose time lies in the window, both ends inclusive, in map
     * iteration order, each prefixed by its formatted time.
     */
    public final String collectStacks(long startTime, long endTime) {
        StringBuilder stacks = new StringBuilder();
        synchronized (stackSamples) {
            for (Long time : stackSamples.keySet()) {
                if (startTime <= time && time <= endTime) {
                    stacks.append(DATE_FORMAT.format(time)).append(" :").append("\n").append(stackSamples.get(time)).append("\n").append("\n");
                }
            }
        }

        return stacks.toString();
    }

    /**
     * Returns the stack with the largest timestamp in the inclusive window, or null when no sample
     * falls inside it.
     */
    private String findLatestStack(long startTime, long endTime) {
        Map.Entry<Long, String> latestItem = null;
        synchronized (stackSamples) {
            for (Map.Entry<Long, String> sample : stackSamples.entrySet()) {
                Long time = sample.getKey();
                if (startTime <= time && time <= endTime) {
                    if (latestItem == null || latestItem.getKey() < time) {
                        latestItem = sample;
                    }
                }
            }
        }

        if (latestItem != null) {
            return latestItem.getValue();
        }

        return null;
    }

    public final String findDominantStack(long startTime, long endTime) {
        String dominantStack = null;
        int maxHits = 0;

        synchronized (stackSamples) {
            Map<String, Integer> statisticMap = new LinkedHashMap<String, Integer>();
            int totalCount = 0;
            for (Long t : stackSamples.keySet()) {
                // The start bound is exclusive here, unlike in collectStacks and findLatestStack,
                // so a sample taken exactly at startTime is not counted.
                if (startTime < t && t <= endTime) {
                    totalCount++;

                    String stack = stackSamples.get(t);
                    if (statisticMap.containsKey(stack)) {
                        statisticMap.put(stack, 1 + statisticMap.get(stack));
                    } else {
                        statisticMap.put(stack, 1);
                    }
                }
            }

            for (Map.Entry<String, Integer> statisticEntry : statisticMap.entrySet()) {
                int hits = statisticEntry.getValue();
                // A stack wins only with a share strictly above 0.6: 4 identical out of 5 samples
                // (0.8) is chosen, but 3 out of 5 (0.6) is not. Among tied winners, the one later
                // in statisticMap's order is kept.
                if (hits >= maxHits && (((double) hits) / (double) totalCount) > 0.6) {
                    maxHits = hits;
                    dominantStack = statisticEntry.getKey();
                }
            }
        }

        // When no stack passed the threshold, the newest sample in the window is returned instead,
        // and that may be null.
        if (maxHits <= 0) {
            return findLatestStack(startTime, endTime);
        } else {
            return dominantStack;
        }
    }

    @Override
    protected final void sample() {
        TraceLogger.d("JerkMonitor", "MainStackSampler.doSample");
        // ThreadStackDump carries the main thread's frames so that Log.getStackTraceString can
        // format them as text.
        String stacktrace = Log.getStackTraceString(new ThreadStackDump("MainThread Stack Trace", Looper.getMainLooper().getThread().getStackTrace()));
        if (!TextUtils.isEmpty(stacktrace)) {
            synchronized (stackSamples) {
                // Keys use System.currentTimeMillis, the same clock JerkMonitor stamps message
                // starts with, so the windows match these samples.
                stackSamples.put(System.currentTimeMillis(), stacktrace);
            }
        }
    }
}
