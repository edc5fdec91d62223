/*
 * Public entry to the package-private SecurityGuardEncryptor. encrypt and decrypt each hand back
 * null or empty input unchanged; otherwise they pass the string to the encryptor, together with a
 * ContextWrapper around the environment context from MLBSApi, and return its result. Any
 * Throwable, including a failure to obtain that context, is logged and becomes a null return. An
 * empty result is only logged, so callers must handle both null and empty strings.
 */
package com.alipay.mobile.common.lbs.encrypt;

import android.content.ContextWrapper;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.lbs.MLBSApi;

public class EncryptUtil {
	private static final String TAG = "AlipaySecurityEncryptor";

	/**
	 * 加密
	 */
    public static String encrypt(String content) {
        try {
            if (TextUtils.isEmpty(content)) {
                LoggerFactory.getTraceLogger().info(TAG, "encrypt content is null");
                // Returning the input itself keeps null as null and empty as empty, and the
                // encryptor is never called for them.
                return content;
            }
            String result = SecurityGuardEncryptor.encrypt(new ContextWrapper(MLBSApi.API.api().getEnvApi().context()), content);
            if (TextUtils.isEmpty(result)) {
                LoggerFactory.getTraceLogger().info(TAG, "encrypt result is null");
            }

            return result;

        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, "encrypt got exception, return null", e);
            return null;
        }

    }

	/**
	 * 解密
	 */
    public static String decrypt(String content) {
        try {
            if (TextUtils.isEmpty(content)) {
                LoggerFactory.getTraceLogger().info(TAG, "decrypt content is null");
                return content;
            }
            String result = SecurityGuardEncryptor.decrypt(new ContextWrapper(MLBSApi.API.api().getEnvApi().context()), content);
            if (TextUtils.isEmpty(result)) {
                LoggerFactory.getTraceLogger().info(TAG, "decrypt result is null");
            }

            return result;

        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, "encrypt got exception, return null", e);
            return null;
        }

    }
}
