/*
 * Encrypts and decrypts strings with one per-app AES key, which key() creates the first time it is
 * needed and reloads from shared preferences afterwards. Put draws a fresh random IV on every
 * call, so the same text encrypts differently each time, and Get reads the IV back from the front
 * of its input. Both methods catch every exception and return null, so callers must treat null as
 * failure.
 */
package com.alipay.mobile.common.lbs.encrypt;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地数据加解密：AES/GCM，密钥在首次使用时随机生成并保存在本应用的私有存储中。
 * 结果为 Base64(iv + 密文)；失败时返回 null。
 */
public class UtilWX {
    private static final String SP_NAME = "lbs_encrypt_key";
    private static final String KEY = "key";
    /**
     * Put and Get share this 12-byte size, and Get splits the decoded input at this offset.
     */
    private static final int IV_LENGTH = 12;

    private final Context mContext;

    public UtilWX(ContextWrapper context) {
        mContext = context;
    }

    public String Put(String content, DataContext dataContext) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
            // The 128-bit tag is appended to the ciphertext: a 5-byte UTF-8 input gives 21 bytes
            // here and 33 bytes once the IV is prefixed, before Base64.
            byte[] data = cipher.doFinal(content.getBytes("UTF-8"));
            return Base64.encodeToString(ByteBuffer.allocate(IV_LENGTH + data.length).put(iv).put(data).array(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null or non-Base64 input, truncated or altered data, or data sealed under another key all
     * fail decoding or the tag check and end in null.
     */
    public String Get(String content, DataContext dataContext) {
        try {
            byte[] all = Base64.decode(content, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The IV is read from bytes 0 to 11 of the decoded input, and the rest is ciphertext
            // plus tag.
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, all, 0, IV_LENGTH));
            return new String(cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * synchronized so that two calls on this instance cannot both find no stored key and create
     * two different keys.
     */
    private synchronized SecretKeySpec key() {
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String stored = sp.getString(KEY, null);
        byte[] key;
        if (stored == null) {
            key = new byte[16];
            new SecureRandom().nextBytes(key);
            // commit writes before returning, and later calls read the key back from here; if this
            // entry is lost, earlier outputs can no longer be decrypted.
            sp.edit().putString(KEY, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        } else {
            key = Base64.decode(stored, Base64.NO_WRAP);
        }
        return new SecretKeySpec(key, "AES");
    }
}
