package com.alipay.mobile.common.lbs.encrypt;

import android.content.ContextWrapper;

import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * 日志中的坐标加密后再输出
 */
public class Wrapper {
    public static String miscEncrypt(String content) {
        return new UtilWX(new ContextWrapper(LauncherApplicationAgent.getInstance().getApplicationContext()))
                .Put(content, new DataContext());
    }
}
