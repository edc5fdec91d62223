/*
 * Stands in for the framework transport's Request (the mPaaS transport is not available here); subclasses
 * such as DownloadRequest carry the fields.
 */
package com.alipay.mobile.common.transport;

public abstract class Request {
}
