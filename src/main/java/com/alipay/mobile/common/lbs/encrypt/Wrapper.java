/*
 * Passes text meant for logs through EncryptUtil.encrypt and returns its output.
 */
package com.alipay.mobile.common.lbs.encrypt;

/**
 * 日志中的坐标加密后再输出
 */
public class Wrapper {
    public static String miscEncrypt(String content) {
        return EncryptUtil.encrypt(content);
    }
}
