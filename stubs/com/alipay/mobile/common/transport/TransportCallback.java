/*
 * Stands in for the framework transport's callback interface (the mPaaS transport is not available here).
 */
package com.alipay.mobile.common.transport;

public interface TransportCallback {
    void onCancelled(Request request);

    void onPreExecute(Request request);

    void onPostExecute(Request request, Response response);

    void onProgressUpdate(Request request, double percent);

    void onFailed(Request request, int errorCode, String errorInfo);
}
