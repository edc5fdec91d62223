/*
 * Returns the file size, giving 0 for a null path as well as for a missing file.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.utils;

import java.io.File;

public class AudioUtils {

    /** 文件字节数，文件不存在时为 0 */
    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }
}
