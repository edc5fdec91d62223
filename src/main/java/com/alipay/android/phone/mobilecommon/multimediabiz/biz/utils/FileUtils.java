/*
 * Reads whole files into memory. A null path gives null, and an IOException is logged and also
 * gives null.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtils {

    /** 读取整个文件，文件不存在或读取失败时返回 null */
    public static byte[] file2Bytes(String path) {
        try {
            // Reads the file in one go, so the file size is limited by available memory.
            return path == null ? null : Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            Logger.E("FileUtils", e, "file2Bytes fail, path=" + path);
            return null;
        }
    }
}
