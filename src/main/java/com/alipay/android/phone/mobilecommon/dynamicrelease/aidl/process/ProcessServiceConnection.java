/*
 * Gives callers a connection-style handle whose processor unzips release packages in the current
 * process. request ignores the context and returns a new handle on every call, and release has an
 * empty body.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.process;

import android.content.Context;

import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mpaas.bundle.zip.ZipHandler;

import java.io.File;

/**
 * 动态发布处理服务的连接。这里处理器在本进程内运行，解压交给 ZipHandler。
 */
public final class ProcessServiceConnection {

    /**
     * Each connection creates and owns its own processor.
     */
    private final DynamicReleaseProcessor processor = new DynamicReleaseProcessor();

    public static ProcessServiceConnection request(Context context) {
        return new ProcessServiceConnection();
    }

    /**
     * 本进程内无需解绑
     */
    public static void release(Context context, ProcessServiceConnection connection) {
    }

    public final DynamicReleaseProcessor getDynamicReleaseProcessor() {
        return processor;
    }

    public static final class DynamicReleaseProcessor {
        /**
         * Returns true only when extract finishes without throwing. Any Throwable, errors
         * included, is logged as a warning and turned into false.
         */
        public final boolean unzip(String zipFile, String destDir) {
            try {
                new ZipHandler().extract(new File(zipFile), new File(destDir));
                return true;
            } catch (Throwable t) {
                TraceLogger.w("DynamicRelease", t);
                return false;
            }
        }
    }
}
