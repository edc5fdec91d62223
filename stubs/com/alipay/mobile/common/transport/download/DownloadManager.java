/*
 * Stand-in for the mPaaS transport's download manager (the framework's network layer): a real download, on a worker
 * thread, of the request's URL (http(s) or file) to its path, reporting to its callback; a failure also fails the
 * Future.
 */
package com.alipay.mobile.common.transport.download;

import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DownloadManager {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public Future<?> addDownload(final DownloadRequest request) {
        return EXECUTOR.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                TransportCallback callback = request.mCallback;
                if (callback != null) {
                    callback.onPreExecute(request);
                }
                try {
                    fetch(request, callback);
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed(request, 2, String.valueOf(e));
                    }
                    throw e;
                }
                if (callback != null) {
                    callback.onPostExecute(request, new Response() {
                    });
                }
                return null;
            }
        });
    }

    private void fetch(DownloadRequest request, TransportCallback callback) throws IOException {
        URLConnection connection = new URL(request.mUrl).openConnection();
        long total = connection.getContentLengthLong();
        File file = new File(request.mPath);
        file.getParentFile().mkdirs();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (callback != null && total > 0) {
                    callback.onProgressUpdate(request, (double) done / total);
                }
            }
        }
    }
}
