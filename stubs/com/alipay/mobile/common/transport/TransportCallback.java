/*
 * Stand-in for the mPaaS transport's progress callback. Issue 11's helper owns it.
 */
package com.alipay.mobile.common.transport;

public interface TransportCallback {
    void onCancelled(Request request);

    void onPreExecute(Request request);

    void onPostExecute(Request request, Response response);

    void onProgressUpdate(Request request, double percent);

    void onFailed(Request request, int errorCode, String errorInfo);
}
