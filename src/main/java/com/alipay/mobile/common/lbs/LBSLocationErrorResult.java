/*
 * Plain public-field holder. errorCode defaults to 0 and errorDetail to null.
 */
package com.alipay.mobile.common.lbs;

/**
 * 定位失败结果：错误码和高德给出的错误详情。
 */
public class LBSLocationErrorResult {
    public int errorCode;
    public String errorDetail;
}
