/*
 * Implements IEncryptor by passing each string to EncryptUtil's static encrypt or decrypt and
 * returning the result directly.
 */
package com.alipay.mobile.lbs.iml;

import com.alipay.mobile.common.lbs.encrypt.EncryptUtil;
import com.alipay.mobile.lbs.api.IEncryptor;

public class DefaultEncryptor implements IEncryptor {
    @Override
    public String encrypt(String content) {
        return EncryptUtil.encrypt(content);
    }

    @Override
    public String decrypt(String content) {
        return EncryptUtil.decrypt(content);
    }
}
