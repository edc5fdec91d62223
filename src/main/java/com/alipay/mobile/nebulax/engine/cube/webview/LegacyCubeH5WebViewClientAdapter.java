/*
 * Satisfies NXH5WebViewClientAdapter without reacting to any web view event. Each callback ignores
 * its arguments and returns without side effects. Each boolean decision returns false, and each
 * url, response, bridge or map lookup returns null, whatever is passed in. It keeps no state, so
 * calls may come in any order.
 */
package com.alipay.mobile.nebulax.engine.cube.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebResourceResponse;

import com.alipay.mobile.h5container.api.NXH5WebViewClientAdapter;
import com.alipay.mobile.nebula.webview.APHttpAuthHandler;
import com.alipay.mobile.nebula.webview.APSslErrorHandler;
import com.alipay.mobile.nebula.webview.APWebResourceRequest;
import com.alipay.mobile.nebula.webview.APWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LegacyCubeH5WebViewClientAdapter implements NXH5WebViewClientAdapter {

	@Override
	public String getPageUrl() {
		return null;
	}

	/**
	 * Returns false for every url, so a caller that branches on this result always takes its false
	 * path.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(APWebView APWebView, String s) {
		return false;
	}

	@Override
	public void onPageStarted(APWebView APWebView, String s, Bitmap bitmap) {

	}

	@Override
	public void onPageFinished(APWebView APWebView, String s, long l) {

	}

	@Override
	public void onLoadResource(APWebView APWebView, String s) {

	}

	/**
	 * Both overloads return null for any request, so no response is ever supplied from here.
	 */
	@Override
	public WebResourceResponse shouldInterceptRequest(APWebView APWebView, APWebResourceRequest APWebResourceRequest) {
		return null;
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(APWebView APWebView, String s) {
		return null;
	}

	@Override
	public void onTooManyRedirects(APWebView APWebView, Message message, Message message1) {

	}

	@Override
	public void onReceivedError(APWebView APWebView, int i, String s, String s1) {

	}

	@Override
	public void onReceivedHttpError(APWebView APWebView, int i, String s) {

	}

	/**
	 * The header map is not read, and the answer is false for every response.
	 */
	@Override
	public boolean shouldInterceptResponse(APWebView APWebView, HashMap<String, String> hashMap) {
		return false;
	}

	@Override
	public void onWebViewEvent(APWebView APWebView, int i, Object o) {

	}

	@Override
	public void onFirstVisuallyRender(APWebView APWebView) {

	}

	@Override
	public void onFormResubmission(APWebView APWebView, Message message, Message message1) {

	}

	@Override
	public void doUpdateVisitedHistory(APWebView APWebView, String s, boolean b) {

	}

	@Override
	public void onReceivedSslError(APWebView APWebView, APSslErrorHandler APSslErrorHandler, SslError sslError) {

	}

	@Override
	public void onReceivedHttpAuthRequest(APWebView APWebView, APHttpAuthHandler APHttpAuthHandler, String s, String s1) {

	}

	@Override
	public boolean shouldOverrideKeyEvent(APWebView APWebView, KeyEvent keyEvent) {
		return false;
	}

	@Override
	public void onUnhandledKeyEvent(APWebView APWebView, KeyEvent keyEvent) {

	}

	@Override
	public void onScaleChanged(APWebView APWebView, float v, float v1) {

	}

	@Override
	public void onReceivedLoginRequest(APWebView APWebView, String s, String s1, String s2) {

	}

	/**
	 * Null rather than an empty string, so callers that build on the bridge script must check for
	 * null.
	 */
	@Override
	public String getJSBridge() {
		return null;
	}

	@Override
	public void onResourceResponse(APWebView APWebView, HashMap<String, String> hashMap) {

	}

	@Override
	public void onResourceFinishLoad(APWebView APWebView, String s, long l) {

	}

	@Override
	public void onReceivedResponseHeader(Map<String, List<String>> map) {

	}

	@Override
	public boolean shouldOverrideUrlLoadingForUC(APWebView APWebView, String s, int i) {
		return false;
	}

	/**
	 * A raw Map type, and null rather than an empty map, so callers must check for null before
	 * iterating.
	 */
	@Override
	public Map getRequestMap() {
		return null;
	}

	@Override
	public String getShareUrl() {
		return null;
	}

	@Override
	public String getRedirectUrl() {
		return null;
	}
}
