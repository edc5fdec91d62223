/*
 * Base for samplers that run sample() repeatedly on the handler from MonitorHandlerHolder. start
 * posts the task after one interval, each run reschedules itself while running is set, and stop
 * clears the flag and removes any pending run. An interval of zero is replaced by 1000 ms.
 */
package com.alipay.mobile.quinox.framemonitor;

import android.os.Handler;
import android.os.SystemClock;

import com.alipay.mobile.quinox.framemonitor.tool.MonitorHandlerHolder;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class PeriodicSampler {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    protected long sampleInterval;
    protected AtomicBoolean running = new AtomicBoolean(false);


    /**
     * Only an exact zero is replaced; any other value is kept as given.
     */
    public PeriodicSampler(long sampleInterval){
        if(0L == sampleInterval){
            sampleInterval = 1000L;
        }
        this.sampleInterval = sampleInterval;
        TraceLogger.d("JerkMonitor", getClass().getSimpleName()+" sample interval: "+sampleInterval);
    }


    abstract void sample();


    private Runnable sampleTask = new Runnable() {

        @Override
        public final void run() {
            long startTime = SystemClock.elapsedRealtime();
            sample();
            long endTime = SystemClock.elapsedRealtime();
            TraceLogger.d("JerkMonitor", PeriodicSampler.this.getClass().getName() + ".doSample cost " + (endTime - startTime));

            // Pending copies are removed before reposting, so at most one run is queued. A run
            // that is already executing when stop is called finishes, but it does not reschedule.
            if(running.get()){
                Handler  bgHandler = MonitorHandlerHolder.getHandler();
                bgHandler.removeCallbacks(sampleTask);
                bgHandler.postDelayed(sampleTask, sampleInterval);
            }
        }
    };


    /**
     * Does nothing while already running. The first sample comes one interval after start, not
     * immediately.
     */
    public void start() {
        if(running.get()){
            return;
        }
        running.set(true);
        Handler bgHandler = MonitorHandlerHolder.getHandler();
        bgHandler.removeCallbacks(sampleTask);
        bgHandler.postDelayed(sampleTask, sampleInterval);
    }

    public void stop() {
        if(!running.get()){
            return;
        }
        running.set(false);
        Handler bgHandler = MonitorHandlerHolder.getHandler();
        bgHandler.removeCallbacks(sampleTask);
    }

}
