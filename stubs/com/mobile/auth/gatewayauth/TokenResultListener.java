/*
 * Stand-in for the Aliyun phone-number auth SDK (a sign-in service: it needs the carrier's network and Aliyun's
 * servers): the answer callback, with the SDK's JSON answer.
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
