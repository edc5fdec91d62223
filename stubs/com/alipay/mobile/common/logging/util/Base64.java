/*
 * Stand-in for the mPaaS logging SDK's Base64 helper (the logging SDK is not part of this project): standard Base64
 * without line breaks.
 */
package com.alipay.mobile.common.logging.util;

public class Base64 {
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String data) {
        return java.util.Base64.getDecoder().decode(data);
    }
}
