package com.telmeno.travel.config;

/**
 * <p>标题: 授权页配置接口</p>
 */

public interface AuthPageConfig {
    /**
     * 配置授权页界面
     */
    void configAuthPage();

    /**
     * 释放ui配置等资源
     */
    void release();

    /**
     * 在activity Resume的时候调用
     */
    void onResume();
}
