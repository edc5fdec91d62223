/*
 * Runs each record's printLog off the caller's thread, on one HandlerThread started when the class
 * loads. Because a single looper serves every post, records are printed one at a time in the order
 * they were posted.
 */
package com.alipay.mobilelbs.biz.core.log;

import android.os.Handler;
import android.os.HandlerThread;

import com.alipay.mobile.common.logging.api.LoggerFactory;

public class LBSLogManager {

    private static final String TAG = "LBSLogAgentUtil";
    private static HandlerThread mLogHandlerThread;
    private static Handler mLogHandler;

    static{
        // If thread setup fails, the error is logged and mLogHandler stays null, after which
        // printLog drops every record without output.
        try{
            mLogHandlerThread = new HandlerThread(TAG);
            mLogHandlerThread.start();
            mLogHandler = new Handler(mLogHandlerThread.getLooper());
        } catch (Throwable t){
            LoggerFactory.getTraceLogger().info(TAG, "error,msg="+t.getMessage());
        }
    }

    public static void printLog(final LBSBaseLocationLog log){

        if(log == null){
            LoggerFactory.getTraceLogger().info(TAG,"printLog, log==null");
            return;
        }

        Handler handler = getmLogHandler();
        if(handler == null){
            return;
        }

        getmLogHandler().post(new Runnable() {
            @Override
            public void run() {
                // Catching Throwable keeps one failing record from ending the shared looper thread
                // and blocking all later logs.
                try{
                    log.printLog();
                } catch (Throwable throwable) {
                    LoggerFactory.getTraceLogger().error(TAG,"printLog",throwable);
                }
            }
        });
    }

    public static Handler getmLogHandler() {
        return mLogHandler;
    }
}
