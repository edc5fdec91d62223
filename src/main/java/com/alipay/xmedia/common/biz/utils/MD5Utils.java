/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the raw 16-byte digest.
 */
package com.alipay.xmedia.common.biz.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static MessageDigest getMD5Digest() {
        // Each call gets a fresh MessageDigest, so callers on different threads never share one.
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 provider surfaces as an unchecked exception instead of a checked one.
            throw new IllegalStateException(e);
        }
    }

    public static byte[] getMD5Byte(String content) {
        return getMD5Digest().digest(content.getBytes(StandardCharsets.UTF_8));
    }
}
