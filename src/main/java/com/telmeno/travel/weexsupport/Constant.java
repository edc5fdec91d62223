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
    /** 微信开放平台 AppSecret */
    public static String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    /** 微信 OAuth 接口地址 */
    public static String WX_API_URL = "https://api.weixin.qq.com/";
}
