/*
 * Reports a bitmap's allocated byte count, which can exceed its pixel data size when the bitmap
 * has been reused.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils;

import android.graphics.Bitmap;

public class ImageUtils {

    /** 图片占用的内存字节数，空图为 0 */
    public static int getImageAllocSize(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getAllocationByteCount();
    }
}
