/*
 * Logs request failures for HTTP transport calls and ignores every other callback event. Failures
 * go to the debug log and to a Nebula tech log entry tagged with the URL passed to the
 * constructor.
 */
package com.alipay.mobile.aompfilemanager.http;

import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.nebula.log.H5LogData;
import com.alipay.mobile.nebula.log.H5LogUtil;
import com.alipay.mobile.nebula.util.H5Log;

public class HttpFailureCallback implements TransportCallback {

    /**
     * Used only to label failure reports; the shown code never reassigns it.
     */
    private String url;

    public HttpFailureCallback(String url){
        this.url = url;
    }

    @Override
    public void onPreExecute(Request request) {

    }

    @Override
    public void onPostExecute(Request request, Response response) {

    }

    @Override
    public void onCancelled(Request request) {

    }

    @Override
    public void onFailed(Request request, int statusCode, String errorCode) {
        H5Log.d("H5HttpCallback", "onFailed " + statusCode + " " + errorCode);
        // param1 holds the URL, param2 a fixed message, param3 the status code as text and param4
        // the error code.
        H5LogUtil.logNebulaTech(H5LogData.seedId("h5_httpRequest_onFailed").param1().add(url, null).param2().add("httpRequest请求异常", null).param3().add(String.valueOf(statusCode), null).param4().add(errorCode, null));
    }

    @Override
    public void onProgressUpdate(Request request, double v) {

    }
}
