/*
 * Two-way string transformation contract: encrypt and the matching decrypt.
 */
package com.alipay.mobile.lbs.api;

/**
 * 加解密
 */
public interface IEncryptor {
    String encrypt(String content);

    String decrypt(String content);
}
