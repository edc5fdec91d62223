/*
 * Adapts an H5 page shown in an NXView to the NXH5WebViewAdapter interface, so code written
 * against that interface can drive the page. The constructor records the page and view and fills
 * the page data with a url and a fresh token. The context, bridge and client adapter are injected
 * afterwards through setters, and each must be set before the member that reads it is used. The
 * single-argument loadUrl treats its argument as script and forwards it over the bridge to be
 * evaluated in the page context. Most other members ignore their arguments and return false, zero,
 * null or an empty array.
 */
package com.alipay.mobile.nebulax.engine.cube.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PageData;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.h5container.api.NXH5WebViewAdapter;
import com.alipay.mobile.h5container.api.NXH5WebViewClientAdapter;
import com.alipay.mobile.nebula.refresh.H5OverScrollListener;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.view.IH5EmbedViewJSCallback;
import com.alipay.mobile.nebula.webview.APDownloadListener;
import com.alipay.mobile.nebula.webview.APHitTestResult;
import com.alipay.mobile.nebula.webview.APWebBackForwardList;
import com.alipay.mobile.nebula.webview.APWebChromeClient;
import com.alipay.mobile.nebula.webview.APWebSettings;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebula.webview.APWebViewClient;
import com.alipay.mobile.nebula.webview.APWebViewListener;
import com.alipay.mobile.nebula.webview.H5ScrollChangedCallback;
import com.alipay.mobile.nebula.webview.WebViewType;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.NXView;
import com.alipay.mobile.nebulax.engine.api.bridge.NXBridge;
import com.alipay.mobile.nebulax.engine.cube.util.UserAgentUtils;

import java.util.Map;
import java.util.UUID;

public class LegacyCubeH5WebViewAdapter implements NXH5WebViewAdapter {
	/**
	 * Read only by the settings object's user agent lookup; stays null until setContext is called.
	 */
	private Context context;
	/**
	 * Supplies the view returned by getView and the start params used to build the user agent.
	 */
	private NXView nxView;
	/**
	 * Channel that carries scripts from loadUrl(String) to the view; null until setBridge is
	 * called.
	 */
	private NXBridge bridge;
	/**
	 * Page passed to the constructor; getUrl and getH5Page both read from it.
	 */
	private H5Page h5Page;
	/**
	 * Returned unchanged by getWebViewClient, so that method yields null until setClientAdapter
	 * has run.
	 */
	private LegacyCubeH5WebViewClientAdapter clientAdapter;

	/**
	 * 兼容Cube内核桥接实现
	 */
	public LegacyCubeH5WebViewAdapter(NXView nxView, H5Page h5page) {
		this.nxView = nxView;
		this.h5Page = h5page;
		// Page data may be null, and then neither the url nor the token is recorded, while the
		// adapter is still built.
		H5PageData h5PageData = h5page.getPageData();
		if (h5PageData != null) {
			// The url is taken from the page's start params under the key "url", not from the
			// page's current url.
			h5PageData.setPageUrl(H5Utils.getString(h5page.getParams(), "url"));
			// Each adapter built on the same page data replaces the token, so the token identifies
			// the most recent adapter rather than the page.
			h5PageData.setPageToken(UUID.randomUUID().toString());
		}
	}

	/**
	 * Must run before getSettings().getUserAgentString() is called, because that method passes
	 * this context to the user agent builder.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Must run before loadUrl(String) receives a non-empty script, since that path calls
	 * sendToView on this bridge without a null check.
	 */
	public void setBridge(NXBridge bridge) {
		this.bridge = bridge;
	}

	/**
	 * Only stored; nothing in this class calls into the client adapter itself.
	 */
	public void setClientAdapter(LegacyCubeH5WebViewClientAdapter clientAdapter) {
		this.clientAdapter = clientAdapter;
	}

	/**
	 * Sends the script to the view to be evaluated in the page context.
	 * @param script the script to evaluate; nothing is sent when it is empty
	 */
	@Override
	public void loadUrl(String script) {
		// The script is logged before the emptiness check, so empty and null calls are logged as
		// well.
		NXLogger.d("NebulaXEngine.LegacyCubeH5WebViewAdapter", "cube evaluate script in pageContext  = " + script);
		// TextUtils.isEmpty is true for both null and "", and in both cases nothing reaches the
		// bridge.
		if (TextUtils.isEmpty(script)) {
			NXLogger.d("NebulaXEngine.LegacyCubeH5WebViewAdapter", "cube evaluate script in pageContext  is  empty ,return  ");
			return;
		}
		try {
			// The payload has the single key "script", for example {"script":"alert(1)"} for the
			// input alert(1).
			JSONObject param = new JSONObject();
			param.put("script", script);
			// The third argument is null and the method returns void, so no evaluation result
			// comes back to the caller through this method.
			bridge.sendToView("evaluateScriptInPageContext", param, null);
		} catch (JSONException e) {
			NXLogger.e("NebulaXEngine.LegacyCubeH5WebViewAdapter", "cube evaluate script exception ", e);
		}
	}

	@Override
	public void setH5OverScrollListener(H5OverScrollListener h5OverScrollListener) {

	}

	@Override
	public void addJavascriptInterface(Object obj, String interfaceName) {

	}

	@Override
	public void setWebContentsDebuggingEnabled(boolean enabled) {

	}

	@Override
	public void flingScroll(int vx, int vy) {

	}

	@Override
	public boolean zoomIn() {
		return false;
	}

	@Override
	public boolean zoomOut() {
		return false;
	}

	@Override
	public void setHorizontalScrollbarOverlay(boolean overlay) {

	}

	@Override
	public void setVerticalScrollbarOverlay(boolean overlay) {

	}

	@Override
	public boolean overlayHorizontalScrollbar() {
		return false;
	}

	@Override
	public boolean overlayVerticalScrollbar() {
		return false;
	}

	@Override
	public SslCertificate getCertificate() {
		return null;
	}

	@Override
	public void savePassword(String host, String username, String password) {

	}

	@Override
	public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {

	}

	@Override
	public String[] getHttpAuthUsernamePassword(String host, String realm) {
		// An empty array rather than null, so callers can read its length or loop over it without
		// a null check.
		return new String[0];
	}

	@Override
	public void destroy() {

	}

	@Override
	public void setNetworkAvailable(boolean networkUp) {

	}

	@Override
	public APWebBackForwardList saveState(Bundle outState) {
		return null;
	}

	@Override
	public APWebBackForwardList restoreState(Bundle inState) {
		return null;
	}

	/**
	 * This overload ignores both the url and the headers; only the single-argument loadUrl reaches
	 * the bridge.
	 */
	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {

	}

	@Override
	public void postUrl(String url, byte[] postData) {

	}

	@Override
	public void loadData(String data, String mimeType, String encoding) {

	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {

	}

	/**
	 * Unlike loadUrl(String), this never uses the bridge, and resultCallback is never invoked.
	 */
	@Override
	public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {

	}

	@Override
	public void stopLoading() {

	}

	@Override
	public void reload() {

	}

	@Override
	public boolean canGoBack() {
		return false;
	}

	@Override
	public void goBack() {

	}

	@Override
	public boolean canGoForward() {
		return false;
	}

	@Override
	public void goForward() {

	}

	@Override
	public boolean canGoBackOrForward(int steps) {
		return false;
	}

	@Override
	public void goBackOrForward(int steps) {

	}

	@Override
	public boolean pageUp(boolean top) {
		return false;
	}

	@Override
	public boolean pageDown(boolean bottom) {
		return false;
	}

	@Override
	public void setInitialScale(int scaleInPercent) {

	}

	@Override
	public void invokeZoomPicker() {

	}

	/**
	 * Asks the H5Page for its url each time, so the answer can differ from the "url" param stored
	 * in the page data by the constructor.
	 */
	@Override
	public String getUrl() {
		if (getH5Page() != null) {
			return getH5Page().getUrl();
		}
		return null;
	}

	@Override
	public String getOriginalUrl() {
		return null;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public Bitmap getFavicon() {
		return null;
	}

	@Override
	public int getProgress() {
		return 0;
	}

	@Override
	public int getContentHeight() {
		return 0;
	}

	@Override
	public int getContentWidth() {
		return 0;
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public boolean isPaused() {
		return false;
	}

	@Override
	public void freeMemory() {

	}

	@Override
	public void clearCache(boolean includeDiskFiles) {

	}

	@Override
	public void clearFormData() {

	}

	@Override
	public void clearHistory() {

	}

	@Override
	public void clearSslPreferences() {

	}

	@Override
	public APWebBackForwardList copyBackForwardList() {
		return null;
	}

	@Override
	public void setDownloadListener(APDownloadListener listener) {

	}

	@Override
	public void setWebViewClient(APWebViewClient client) {

	}

	@Override
	public void setWebChromeClient(APWebChromeClient client) {

	}

	@Override
	public void removeJavascriptInterface(String interfaceName) {

	}

	@Override
	public void onRelease() {

	}

	/**
	 * A new anonymous settings object is built on every call and keeps no fields, so values passed
	 * to its setters are discarded and the getters return fixed values.
	 */
	@Override
	public APWebSettings getSettings() {
		return new APWebSettings() {
			@Override
			public void setSupportZoom(boolean support) {

			}

			@Override
			public boolean supportZoom() {
				return false;
			}

			@Override
			public boolean getMediaPlaybackRequiresUserGesture() {
				return false;
			}

			@Override
			public void setMediaPlaybackRequiresUserGesture(boolean require) {

			}

			@Override
			public boolean getBuiltInZoomControls() {
				return false;
			}

			@Override
			public void setBuiltInZoomControls(boolean enable) {

			}

			@Override
			public boolean getDisplayZoomControls() {
				return false;
			}

			@Override
			public void setDisplayZoomControls(boolean enabled) {

			}

			@Override
			public boolean getAllowFileAccess() {
				return false;
			}

			@Override
			public void setAllowFileAccess(boolean support) {

			}

			@Override
			public boolean getAllowContentAccess() {
				return false;
			}

			@Override
			public void setAllowContentAccess(boolean allow) {

			}

			@Override
			public boolean getLoadWithOverviewMode() {
				return false;
			}

			@Override
			public void setLoadWithOverviewMode(boolean overview) {

			}

			@Override
			public boolean getSaveFormData() {
				return false;
			}

			@Override
			public void setSaveFormData(boolean save) {

			}

			@Override
			public boolean getSavePassword() {
				return false;
			}

			@Override
			public void setSavePassword(boolean save) {

			}

			@Override
			public int getTextZoom() {
				return 0;
			}

			@Override
			public void setTextZoom(int textZoom) {

			}

			@Override
			public TextSize getTextSize() {
				return null;
			}

			@Override
			public void setTextSize(TextSize textSize) {

			}

			@Override
			public ZoomDensity getDefaultZoom() {
				return null;
			}

			@Override
			public boolean getUseWideViewPort() {
				return false;
			}

			@Override
			public void setUseWideViewPort(boolean use) {

			}

			@Override
			public void setSupportMultipleWindows(boolean support) {

			}

			@Override
			public boolean supportMultipleWindows() {
				return false;
			}

			@Override
			public LayoutAlgorithm getLayoutAlgorithm() {
				return null;
			}

			@Override
			public void setLayoutAlgorithm(LayoutAlgorithm l) {

			}

			@Override
			public String getStandardFontFamily() {
				return null;
			}

			@Override
			public void setStandardFontFamily(String font) {

			}

			@Override
			public String getFixedFontFamily() {
				return null;
			}

			@Override
			public void setFixedFontFamily(String font) {

			}

			@Override
			public String getSansSerifFontFamily() {
				return null;
			}

			@Override
			public void setSansSerifFontFamily(String font) {

			}

			@Override
			public String getSerifFontFamily() {
				return null;
			}

			@Override
			public void setSerifFontFamily(String font) {

			}

			@Override
			public String getCursiveFontFamily() {
				return null;
			}

			@Override
			public void setCursiveFontFamily(String font) {

			}

			@Override
			public String getFantasyFontFamily() {
				return null;
			}

			@Override
			public void setFantasyFontFamily(String font) {

			}

			@Override
			public int getMinimumFontSize() {
				return 0;
			}

			@Override
			public void setMinimumFontSize(int size) {

			}

			@Override
			public int getMinimumLogicalFontSize() {
				return 0;
			}

			@Override
			public void setMinimumLogicalFontSize(int size) {

			}

			@Override
			public int getDefaultFontSize() {
				return 0;
			}

			@Override
			public void setDefaultFontSize(int size) {

			}

			@Override
			public int getDefaultFixedFontSize() {
				return 0;
			}

			@Override
			public void setDefaultFixedFontSize(int size) {

			}

			@Override
			public boolean getLoadsImagesAutomatically() {
				return false;
			}

			@Override
			public void setLoadsImagesAutomatically(boolean flag) {

			}

			@Override
			public boolean getBlockNetworkImage() {
				return false;
			}

			@Override
			public void setBlockNetworkImage(boolean flag) {

			}

			@Override
			public boolean getJavaScriptEnabled() {
				return false;
			}

			@Override
			public void setJavaScriptEnabled(boolean flag) {

			}

			@Override
			public void setGeolocationDatabasePath(String path) {

			}

			@Override
			public void setAppCacheEnabled(boolean flag) {

			}

			@Override
			public void setAppCachePath(String path) {

			}

			@Override
			public boolean getDatabaseEnabled() {
				return false;
			}

			@Override
			public void setDatabaseEnabled(boolean flag) {

			}

			@Override
			public boolean getDomStorageEnabled() {
				return false;
			}

			@Override
			public void setDomStorageEnabled(boolean flag) {

			}

			@Override
			public String getDatabasePath() {
				return null;
			}

			@Override
			public void setDatabasePath(String path) {

			}

			@Override
			public void setGeolocationEnabled(boolean flag) {

			}

			@Override
			public boolean getAllowUniversalAccessFromFileURLs() {
				return false;
			}

			@Override
			public void setAllowUniversalAccessFromFileURLs(boolean flag) {

			}

			@Override
			public boolean getAllowFileAccessFromFileURLs() {
				return false;
			}

			@Override
			public void setAllowFileAccessFromFileURLs(boolean flag) {

			}

			@Override
			public PluginState getPluginState() {
				return null;
			}

			@Override
			public void setPluginState(PluginState state) {

			}

			@Override
			public boolean getJavaScriptCanOpenWindowsAutomatically() {
				return false;
			}

			@Override
			public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {

			}

			@Override
			public String getDefaultTextEncodingName() {
				return null;
			}

			@Override
			public void setDefaultTextEncodingName(String encoding) {

			}

			// Built on every call from the injected context and the view's start params. Unlike
			// getView, this does not check nxView for null, and context stays null if setContext
			// was never called.
			@Override
			public String getUserAgentString() {
				return UserAgentUtils.getUserAgent(context, nxView.getStartParams(), false);
			}

			@Override
			public void setUserAgentString(String ua) {

			}

			@Override
			public String getDefaultUserAgent(Context context) {
				return null;
			}

			@Override
			public void setNeedInitialFocus(boolean flag) {

			}

			@Override
			public int getCacheMode() {
				return 0;
			}

			@Override
			public void setCacheMode(int mode) {

			}

			@Override
			public void setEnableFastScroller(boolean flag) {

			}

			@Override
			public void setPageCacheCapacity(int size) {

			}
		};
	}

	@Override
	public APHitTestResult getHitTestResult() {
		return null;
	}

	@Override
	public Picture capturePicture() {
		return null;
	}

	@Override
	public void setAPWebViewListener(APWebViewListener listener) {

	}

	@Override
	public View getView() {
		// Yields null when the adapter was built with a null view, rather than throwing.
		return nxView != null ? nxView.getView() : null;
	}

	@Override
	public WebViewType getType() {
		return null;
	}

	@Override
	public String getVersion() {
		return null;
	}

	@Override
	public H5Plugin getH5NumInputKeyboard() {
		return null;
	}

	@Override
	public H5Plugin getH5NativeInput() {
		return null;
	}

	@Override
	public int getWebViewIndex() {
		return 0;
	}

	@Override
	public void setScale(float scale) {

	}

	@Override
	public float getScale() {
		return 0;
	}

	@Override
	public void setVerticalScrollBarEnabled(boolean enable) {

	}

	@Override
	public void setHorizontalScrollBarEnabled(boolean enable) {

	}

	@Override
	public void setOnScrollChangedCallback(H5ScrollChangedCallback callback) {

	}

	@Override
	public void init(boolean supportForceDarkMode) {

	}

	@Override
	public int getScrollY() {
		return 0;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return false;
	}

	@Override
	public boolean getCurrentPageSnapshot(Rect bound, Rect crop, Bitmap bitmap, boolean freeMemory, int bgColor) {
		return false;
	}

	@Override
	public void setTextSize(int type) {

	}

	@Override
	public APWebSettings.TextSize getTextSize(int type) {
		return null;
	}

	@Override
	public void execJavaScript4EmbedView(String bisTransformedJS, IH5EmbedViewJSCallback callback) {

	}

	/**
	 * Same instance given to the constructor; getUrl goes through this method instead of reading
	 * the field directly.
	 */
	@Override
	public H5Page getH5Page() {
		return h5Page;
	}

	@Override
	public APWebView getInternalContentView() {
		return null;
	}

	/**
	 * The concrete LegacyCubeH5WebViewClientAdapter injected by setClientAdapter, exposed as the
	 * interface type.
	 */
	@Override
	public NXH5WebViewClientAdapter getWebViewClient() {
		return clientAdapter;
	}

	@Override
	public APWebChromeClient getWebChromeClient() {
		return null;
	}
}
