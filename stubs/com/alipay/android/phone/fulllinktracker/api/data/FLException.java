/*
 * Stand-in for the full-link tracker SDK's exception record (the tracker is an analytics service outside this
 * project). The LBS code only passes it around; its mPaaS wrapper never creates one.
 */
package com.alipay.android.phone.fulllinktracker.api.data;

public class FLException {
}
