/*
 * Stand-in for the mPaaS transport's download request (the framework's network layer): a URL, the file to write
 * and the callback. See DownloadManager.
 */
package com.alipay.mobile.common.transport.download;

import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.TransportCallback;

public class DownloadRequest extends Request {
    final String mUrl;
    String mPath;
    TransportCallback mCallback;

    public DownloadRequest(String url) {
        mUrl = url;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setTransportCallback(TransportCallback callback) {
        mCallback = callback;
    }
}
