package com.alipay.mobile.aompfilemanager.utils.zip;

import com.alipay.mobile.nebula.util.H5Log;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 压缩包信息
 *
 */
public final class ZipFileInfo {

    // 文件路径
    private String path;
    // 文件是否有效
    public boolean valid;
    // 原始文件大小
    public long size;
    // 压缩后文件大小
    public long compressedSize;
    // 是否含有非法路径
    public boolean pathTraversal;

    // instances are only created by parse
    private ZipFileInfo() {}

    // reads the entries of a zip file, summing their sizes and checking for path traversal;
    // any failure is rethrown after the file is closed
    public static ZipFileInfo parse(String path) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(path);
            ZipFileInfo zipFileInfo = new ZipFileInfo();
            zipFileInfo.path = path;
            zipFileInfo.valid = true;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                // Only the first suspicious entry matters, so later names are not rechecked once
                // the flag is set. Backslash separators and absolute names are not matched.
                if (!zipFileInfo.pathTraversal &&
                        (name.startsWith("../") || name.endsWith("/..") || name.contains("/../"))) {
                    zipFileInfo.pathTraversal = true;
                }
                // getSize and getCompressedSize return -1 when unknown, which lowers the totals; a
                // zip of only such entries yields negative sizes.
                zipFileInfo.size += entry.getSize();
                zipFileInfo.compressedSize += entry.getCompressedSize();
            }
            return zipFileInfo;
        } catch (IOException e) {
            // The checked IOException propagates unchanged to the caller even though parse
            // declares no throws clause.
            throw ZipFileInfo.<RuntimeException>sneakyThrow(e);
        } finally {
            // Runs on success and failure, so the handle is released before the exception leaves.
            closeQuietly(zipFile);
        }
    }

    private static void closeQuietly(ZipFile zipFile) {
        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (Exception e) {
                // A close failure is only logged so it cannot replace the result or the original
                // exception.
                H5Log.e("ZipFileInfo", e);
            }
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
