/*
 * True for null or zero-length strings; a whitespace-only string counts as non-empty.
 */
package com.alipay.xmedia.common.biz.utils;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
