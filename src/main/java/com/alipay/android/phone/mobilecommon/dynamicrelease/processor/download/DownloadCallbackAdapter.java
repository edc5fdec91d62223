/*
 * Adapts transport download events to the dynamic release callback: each event is logged and
 * forwarded with the resource id and diff flag fixed at construction. A null callback makes every
 * forward a no-op. Any Throwable from the callback is caught and logged as a warning, so it never
 * reaches the transport code. The processor builds one adapter with isDiff true for a diff
 * download and one with false for a full file download, so the listener can tell the two stages
 * apart.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.download;

import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.request.IDynamicReleaseCallback;
import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.quinox.utils.TraceLogger;

/**
 * 下载监听器，内部将回调转调至业务监听器
 */
public final class DownloadCallbackAdapter implements TransportCallback {
    private static final String LOG_TAG = "DynamicRelease";

    private final IDynamicReleaseCallback callback;
    private final String resId;
    /**
     * Passed unchanged to every callback method so the listener knows whether the event belongs to
     * the diff download or the full file download.
     */
    private final boolean isDiff;

    public DownloadCallbackAdapter(String resId, boolean isDiff, IDynamicReleaseCallback callback) {
        this.callback = callback;
        this.resId = resId;
        this.isDiff = isDiff;
    }

    @Override
    public final void onCancelled(Request request) {
        TraceLogger.i(LOG_TAG, "onCancelled(request=" + request + ")");
        if (this.callback != null) {
            try {
                this.callback.onDownloadCancelled(resId, isDiff);
            } catch (Throwable t) {
                TraceLogger.w(LOG_TAG, t);
            }
        }
    }

    @Override
    public final void onPreExecute(Request request) {
        TraceLogger.d(LOG_TAG, "onPreExecute(request=" + request + ")");
        if (this.callback != null) {
            try {
                this.callback.onPreDownload(resId, isDiff);
            } catch (Throwable t) {
                TraceLogger.w(LOG_TAG, t);
            }
        }
    }

    @Override
    public final void onPostExecute(Request request, Response response) {
        TraceLogger.d(LOG_TAG, "onPostExecute(request=" + request + ", response=" + response + ")");
        if (this.callback != null) {
            try {
                this.callback.onPostDownload(resId, isDiff);
            } catch (Throwable t) {
                TraceLogger.w(LOG_TAG, t);
            }
        }
    }

    /**
     * Progress is the only event forwarded without its own log line.
     */
    @Override
    public final void onProgressUpdate(Request request, double percent) {
        if (this.callback != null) {
            try {
                this.callback.onDownloadProgressUpdate(resId, percent, isDiff);
            } catch (Throwable t) {
                TraceLogger.w(LOG_TAG, t);
            }
        }
    }

    /**
     * Failure is logged at warning level before forwarding; the error code and message are passed
     * on untouched.
     */
    @Override
    public final void onFailed(Request request, int errorCode, String errorInfo) {
        TraceLogger.w(LOG_TAG, "onFailed(request=" + request + ", code=" + errorCode + ", msg=" + errorInfo + ")");
        if (this.callback != null) {
            try {
                this.callback.onDownloadFailed(resId, errorCode, errorInfo, isDiff);
            } catch (Throwable t) {
                TraceLogger.w(LOG_TAG, t);
            }
        }

    }
}
