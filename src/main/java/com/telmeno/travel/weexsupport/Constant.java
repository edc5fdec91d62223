package com.telmeno.travel.weexsupport;

/**
 * 全局常量与运行状态
 */
public class Constant {
    /** 首次启动（显示加载图） */
    public static boolean fistApp = true;
    /** Weex 容器高度（px） */
    public static int containerHeight;
    /** 微信开放平台 AppID */
    public static String APP_ID = "wx0000000000000000";
}
