/*
 * Stands in for the framework transport's Response (the mPaaS transport is not available here).
 */
package com.alipay.mobile.common.transport;

public abstract class Response {
}
