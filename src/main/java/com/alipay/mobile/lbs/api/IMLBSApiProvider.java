/*
 * Getters and setters for the pluggable parts; the setters return the provider so calls can be
 * chained.
 */
package com.alipay.mobile.lbs.api;

/**
 * 环境、日志、加解密实现的提供者
 */
public interface IMLBSApiProvider {
    IEnvApi getEnvApi();

    IMLBSApiProvider setEnvApi(IEnvApi envApi);

    ILogApi getLogApi();

    IEncryptor getEncryptApi();

    IMLBSApiProvider setEncryptApi(IEncryptor encryptApi);
}
