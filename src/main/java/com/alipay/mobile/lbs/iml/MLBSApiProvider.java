/*
 * Holds the environment, logging and encryption services handed out through IMLBSApiProvider. Each
 * starts as a default implementation created with the provider instance. Only the environment and
 * encryption services can be replaced; logging always stays DefaultLogApi.
 */
package com.alipay.mobile.lbs.iml;

import com.alipay.mobile.lbs.api.IEncryptor;
import com.alipay.mobile.lbs.api.IEnvApi;
import com.alipay.mobile.lbs.api.ILogApi;
import com.alipay.mobile.lbs.api.IMLBSApiProvider;

public class MLBSApiProvider implements IMLBSApiProvider {
    private IEnvApi envApi = new DefaultEnvApi();
    private ILogApi logApi = new DefaultLogApi();
    private IEncryptor encryptApi = new DefaultEncryptor();

    @Override
    public IEnvApi getEnvApi() {
        return envApi;
    }

    /**
     * Returns this so setters can be chained. Any value, including null, replaces the current one
     * and is what later getters return.
     */
    @Override
    public MLBSApiProvider setEnvApi(IEnvApi envApi) {
        this.envApi = envApi;
        return this;
    }

    @Override
    public ILogApi getLogApi() {
        return logApi;
    }

    @Override
    public IEncryptor getEncryptApi() {
        return encryptApi;
    }

    @Override
    public MLBSApiProvider setEncryptApi(IEncryptor encryptApi) {
        this.encryptApi = encryptApi;
        return this;
    }
}
