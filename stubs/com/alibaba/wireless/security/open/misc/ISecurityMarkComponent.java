/*
 * Stand-in for SecurityGuard's hidden-mark component (SecurityGuard is a native Alibaba SDK, not available
 * here). A small working replacement: encrypt writes a 16-bit length and the id bytes, each XOR the config
 * bytes, into the lowest bit of the bitmap's pixels; decrypt reads them back.
 */
package com.alibaba.wireless.security.open.misc;

import android.graphics.Bitmap;

import com.alibaba.wireless.security.open.SecException;

import java.util.HashMap;

/**
 * Lsb hides the id in the lowest bit of each pixel from the first one: a 16-bit length, most
 * significant bit first, then each id byte XOR the config byte at its index modulo the config
 * length. On a 10x10 bitmap a 2-byte id uses 32 of 100 pixels, so quality is 100 - ceil(3200/100)
 * = 68. Decrypt rejects a zero length and returns 0.32 as threshold.
 */
public interface ISecurityMarkComponent {

    HashMap<String, Object> encrypt(HashMap<String, Object> params) throws SecException;

    HashMap<String, Object> decrypt(HashMap<String, Object> params) throws SecException;

    class Lsb implements ISecurityMarkComponent {

        private static int[] pixels(Bitmap bitmap, byte[] config) throws SecException {
            if (bitmap == null || config == null || config.length == 0) {
                throw new SecException("bitmap or config missing", 1101);
            }
            int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return px;
        }

        @Override
        public HashMap<String, Object> encrypt(HashMap<String, Object> params) throws SecException {
            Bitmap src = (Bitmap) params.get("Bitmap");
            byte[] id = (byte[]) params.get("id");
            byte[] config = (byte[]) params.get("config");
            int[] px = pixels(src, config);
            int bits = id == null ? 0 : 16 + id.length * 8;
            if (id == null || id.length == 0 || id.length > 0xFFFF || bits > px.length) {
                throw new SecException("id missing or too long for the bitmap", 1102);
            }
            for (int i = 0; i < bits; i++) {
                int k = i - 16;
                int bit = k < 0 ? id.length >> (15 - i) : (id[k / 8] ^ config[k / 8 % config.length]) >> (7 - k % 8);
                px[i] = (px[i] & ~1) | (bit & 1);
            }
            HashMap<String, Object> result = new HashMap<String, Object>();
            result.put("Bitmap", Bitmap.createBitmap(px, src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888));
            result.put("quality", 100 - (bits * 100 + px.length - 1) / px.length);
            return result;
        }

        @Override
        public HashMap<String, Object> decrypt(HashMap<String, Object> params) throws SecException {
            byte[] config = (byte[]) params.get("config");
            int[] px = pixels((Bitmap) params.get("Bitmap"), config);
            int n = 0;
            for (int i = 0; i < 16 && i < px.length; i++) {
                n = n << 1 | (px[i] & 1);
            }
            if (n == 0 || 16 + n * 8 > px.length) {
                throw new SecException("no mark in the bitmap", 1103);
            }
            byte[] id = new byte[n];
            for (int k = 0; k < n * 8; k++) {
                id[k / 8] |= (px[16 + k] & 1) << (7 - k % 8);
            }
            for (int j = 0; j < n; j++) {
                id[j] ^= config[j % config.length];
            }
            HashMap<String, Object> result = new HashMap<String, Object>();
            result.put("id", id);
            result.put("threshold", (16 + n * 8) / (float) px.length);
            return result;
        }
    }
}
