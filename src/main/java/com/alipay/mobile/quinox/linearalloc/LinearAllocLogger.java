/*
 * Adapts the LogPrinter callback to TraceLogger by sending each android.util.Log priority to the
 * matching TraceLogger level with a null third argument; any other priority, such as Log.ASSERT,
 * is logged at debug level.
 */
package com.alipay.mobile.quinox.linearalloc;

import android.util.Log;

import com.alipay.mobile.quinox.utils.TraceLogger;
import com.linearallocpatch.LogPrinter;

/**
 * 将 LinearAlloc 补丁的日志转发到 TraceLogger
 */
public final class LinearAllocLogger implements LogPrinter {

    @Override
    public final void println(int priority, String tag, String msg) {
        switch (priority) {
            case Log.DEBUG:
                TraceLogger.d(tag, msg, null);
                break;
            case Log.INFO:
                TraceLogger.i(tag, msg, null);
                break;
            case Log.WARN:
                TraceLogger.w(tag, msg, null);
                break;
            case Log.ERROR:
                TraceLogger.e(tag, msg, null);
                break;
            case Log.VERBOSE:
                TraceLogger.v(tag, msg, null);
                break;
            default:
                TraceLogger.d(tag, msg, null);
                break;
        }
    }
}
