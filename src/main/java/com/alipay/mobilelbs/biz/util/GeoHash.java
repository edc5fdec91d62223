/*
 * Encodes a latitude and longitude as a base32 geohash of the requested length by repeatedly
 * halving each coordinate's interval.
 */
package com.alipay.mobilelbs.biz.util;

/**
 * GeoHash 编码（base32），用作逆地理缓存的位置键
 */
public class GeoHash {
    private static final char[] BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz".toCharArray();

    public static String encodeLatLon(double latitude, double longitude, int precision) {
        double[] lat = {-90, 90};
        double[] lon = {-180, 180};
        StringBuilder hash = new StringBuilder(precision);
        // Bits alternate, starting with longitude, and every five bits select one base32
        // character.
        boolean even = true;
        int bit = 0;
        int ch = 0;
        // A precision of 0 or below returns an empty string.
        while (hash.length() < precision) {
            double[] range = even ? lon : lat;
            double value = even ? longitude : latitude;
            double mid = (range[0] + range[1]) / 2;
            ch <<= 1;
            // A value exactly on the midpoint goes to the upper half; for example, longitude 0
            // yields 1 as its first bit.
            if (value >= mid) {
                ch |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            even = !even;
            if (++bit == 5) {
                hash.append(BASE32[ch]);
                bit = 0;
                ch = 0;
            }
        }
        return hash.toString();
    }
}
