/*
 * Unzips a bundle archive through the dynamic-release processor, which is reached over a process
 * service connection. The connection is requested at the start of extract and released in the
 * finally block, so it is returned even if mkdirs or unzip throws.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle.archive;

import android.content.Context;

import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.process.ProcessServiceConnection;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mpaas.bundle.record.ZipFileRecord;
import com.alipay.mpaas.bundle.zip.SevenZHandler;
import com.alipay.mpaas.bundle.zip.ZipHandler;

import java.io.File;

public final class BundleUnzipper extends ZipHandler implements SevenZHandler {

    /**
     * Used only to request and release the process service connection.
     */
    private Context context;

    public BundleUnzipper(Context context) {
        this.context = context;
    }

    @Override
    public final boolean prepare() {
        throw new RuntimeException("Method Stub!");
    }

    @Override
    public final ZipFileRecord extract(File zipFile, File destinationDir) {
        ProcessServiceConnection connection = ProcessServiceConnection.request(context);
        try {
            // The destination is created first so the processor gets an existing directory; the
            // mkdirs result is only logged.
            if (!destinationDir.exists()) {
                boolean bRet = destinationDir.mkdirs();
                TraceLogger.d("DynamicRelease", "mkdirs(" + destinationDir + "), bRet=" + bRet);
            }
            // Both paths go over the connection as absolute strings; the unzip result is only
            // logged.
            boolean bRet = connection.getDynamicReleaseProcessor().unzip(zipFile.getAbsolutePath(), destinationDir.getAbsolutePath());
            TraceLogger.d("DynamicRelease", "unzip(zipFile=" + zipFile + ", tarPath=" + destinationDir + "), bRet=" + bRet);
        } finally {
            ProcessServiceConnection.release(context, connection);
        }
        return null;
    }

}
