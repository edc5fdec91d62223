/*
 * Converts between byte arrays and lowercase hex strings, two characters per byte.
 */
package com.alipay.mobile.aompfilemanager.utils.hex;

/**
 * Hex编解码
 */
public final class HexUtil {

    public static String bytesToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();

        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF maps negative bytes into 0–255, so -1 becomes 255 and then "ff".
            String hex = Integer.toHexString(0xFF & data[i]);

            // Values below 16 give one digit, so a zero is added: 10 gives "a", written as "0a".
            if (hex.length() < 2) {
                buf.append(0);
            }

            buf.append(hex);
        }

        return buf.toString();
    }


    public static byte[] hexToBytes(String hexStr) {
        if (hexStr == null) {
            return null;
        }

        byte[] datas = null;
        int dataLength = hexStr.length();
        // An odd length gets a leading zero, so "abc" becomes "0abc" and then {0x0a, 0xbc}; an
        // empty string gives an empty array.
        if (dataLength % 2 == 1) {
            // 奇数位的，首位补0
            hexStr = "0" + hexStr;
            dataLength = hexStr.length();
            datas = new byte[dataLength / 2];
        } else {
            datas = new byte[dataLength / 2];
        }

        int i = 0;

        for (int j = 0; j < dataLength; j += 2) {
            String s = hexStr.substring(j, j + 2);
            byte b = parseHexByte(s);
            datas[i++] = b;
        }

        return datas;
    }

    private static byte parseHexByte(String hex) {
        try {
            return (byte) Integer.parseInt(hex, 16);
        } catch (Exception e) {
            return 0;
        }
    }
}
