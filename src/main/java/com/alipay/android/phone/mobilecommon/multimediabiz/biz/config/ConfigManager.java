/*
 * Holds one process-wide ConfigRegister for the common multimedia config key. It is registered
 * when the eager singleton is built at class initialisation. getCommonConfigItem returns whatever
 * the register currently holds, starting from a CommonConfigItem with its field defaults.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.config;

import com.alipay.xmedia.common.biz.config.ConfigRegister;

/**
 * 多媒体配置：通用配置项从配置服务拉取（JSON），拉到之前用默认值
 */
public class ConfigManager {
    public static final String KEY_COMMON_CONFIG = "APMULTIMEDIA_COMMON_CONFIG";

    private static final ConfigManager INSTANCE = new ConfigManager();

    /**
     * The CommonConfigItem passed here is the fallback value until a fetched config replaces it.
     */
    private final ConfigRegister<CommonConfigItem> mCommonConfig = new ConfigRegister<CommonConfigItem>(KEY_COMMON_CONFIG, new CommonConfigItem());

    private ConfigManager() {
        // Registration sits in the constructor of an eagerly created singleton, so it runs once
        // per class load.
        mCommonConfig.registerConfig();
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public CommonConfigItem getCommonConfigItem() {
        return mCommonConfig.getConfig();
    }

    public static class CommonConfigItem {
        /** 是否监听 Type-C 耳机插拔 */
        public boolean typeCSwitch = true;
        public CacheConfig cache = new CacheConfig();

        public boolean listenerTypeCSwitch() {
            return typeCSwitch;
        }
    }

    public static class CacheConfig {
        /** 是否上报内存缓存埋点 */
        public boolean useCachLog = true;

        public boolean isUseCachLog() {
            return useCachLog;
        }
    }
}
