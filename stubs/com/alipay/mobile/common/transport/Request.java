/*
 * Stand-in for the mPaaS transport's request base (the transport is the framework's network layer). Smallest form;
 * issue 11's helper owns it.
 */
package com.alipay.mobile.common.transport;

public class Request {
}
