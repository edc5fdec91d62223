package com.alipay.xmedia.apmutils.url;

/**
 * 地址请求参数
 */
public class Request {
}
