/*
 * Copies bytes between streams. Every public helper goes through copyStreamWithoutClosing; they
 * differ only in which ends they close and in how a failure reaches the caller. Callers must close
 * whatever a helper leaves open.
 */
package com.alipay.mobile.quinox.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtil {

    /**
     * A null argument is ignored and any Throwable from close is swallowed, so a call inside a
     * finally block never hides the exception that is already leaving the try.
     */
    public static void closeSafely(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 读完整个流（不关闭）；读失败时记日志，返回 null
     */
    public static byte[] streamToBytes(InputStream in) {
        // The input is never closed. A null result means the read failed; an empty stream gives an
        // empty array, not null.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copyStreamWithoutClosing(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            TraceLogger.w("StreamUtil", "streamToBytes", e);
            return null;
        }
    }

    /**
     * 写到文件，写完关闭文件（输入流由调用方关闭）
     */
    public static void streamToFile(InputStream in, File file) throws IOException {
        // The file is created or truncated here. If opening it throws, nothing has been opened
        // yet, so no cleanup is needed.
        FileOutputStream out = new FileOutputStream(file);
        try {
            copyStreamWithoutClosing(in, out);
        } finally {
            closeSafely(out);
        }
    }

    /**
     * 复制后关闭两端
     */
    public static void streamToStream(InputStream in, OutputStream out) throws IOException {
        try {
            copyStreamWithoutClosing(in, out);
        } finally {
            // Both ends are closed even when the copy throws, input first. A failure closing one
            // end does not stop the other from being closed.
            closeSafely(in);
            closeSafely(out);
        }
    }

    public static void copyStreamWithoutClosing(InputStream in, OutputStream out) throws IOException {
        // Reads up to 8192 bytes at a time until read returns -1. A 20000-byte stream is written
        // as 8192, 8192 and 3616 bytes.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Flushing pushes buffered bytes to the sink, so a caller that keeps the stream open still
        // sees everything that was copied.
        out.flush();
    }
}
