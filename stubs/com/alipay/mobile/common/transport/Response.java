/*
 * Stand-in for the mPaaS transport's response base. Smallest form; issue 11's helper owns it.
 */
package com.alipay.mobile.common.transport;

public class Response {
}
