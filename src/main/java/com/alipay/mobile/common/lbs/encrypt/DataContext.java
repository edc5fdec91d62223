/*
 * Carries an optional extra payload passed alongside encrypt and decrypt calls.
 */
package com.alipay.mobile.common.lbs.encrypt;

/**
 * 加解密的附加数据（LBS 不带附加数据）
 */
public class DataContext {
    public Object extData;
}
