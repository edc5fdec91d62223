/*
 * Stand-in for the mPaaS framework's download service (a framework host service): hands each request to the
 * transport's DownloadManager. App registers it with the framework's service registry.
 */
package com.alipay.mobile.framework.service.common;

import android.content.Context;

import com.alipay.mobile.common.transport.download.DownloadManager;
import com.alipay.mobile.common.transport.download.DownloadRequest;

import java.util.concurrent.Future;

public class DownloadService {
    private final DownloadManager mManager;

    public DownloadService(Context context) {
        mManager = new DownloadManager();
    }

    public Future<?> addDownload(DownloadRequest request) {
        return mManager.addDownload(request);
    }
}
