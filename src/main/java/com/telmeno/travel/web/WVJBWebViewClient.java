/*
 * Bridges page scripts and native handlers. After each page load, the injected script defines
 * window.WebViewJavascriptBridge, whose callHandler sends a one-message JSON queue by loading a
 * hidden iframe at a wvjbscheme URL. shouldOverrideUrlLoading catches that URL, and
 * flushMessageQueue looks up the handler by name. The handler's response goes back through
 * evaluateJavascript to _handleMessageFromJava, which finds the page callback by the id it was
 * sent with and calls it once.
 */
package com.telmeno.travel.web;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.utils.WXLogUtils;

/**
 * WebViewJavascriptBridge 客户端：页面脚本把消息队列 (handlerName, data, callbackId) 经 URL scheme 发来，
 * 交给注册的 handler，响应带 callbackId 通过 WebView 回给页面
 */
public class WVJBWebViewClient extends WebViewClient {
    private static final String SCHEME = "wvjbscheme://";
    private static final String QUEUE_MESSAGE = SCHEME + "__WVJB_QUEUE_MESSAGE__/";
    // 页面加载完成后注入的桥脚本
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;var cbs={},uid=0;"
            + "window.WebViewJavascriptBridge={callHandler:function(n,d,cb){var m={handlerName:n,data:d};"
            + "if(cb){m.callbackId='cb_'+(++uid)+'_'+Date.now();cbs[m.callbackId]=cb;}"
            + "var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + QUEUE_MESSAGE + "'+encodeURIComponent(JSON.stringify([m]));"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.parentNode.removeChild(f);},0);},"
            + "_handleMessageFromJava:function(s){var m=JSON.parse(s),cb=cbs[m.responseId];"
            + "if(cb){delete cbs[m.responseId];cb(m.responseData);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";

    private final WebView webView;
    /**
     * Registering a name again replaces the earlier handler.
     */
    private final Map<String, WVJBHandler> handlers = new HashMap<>();

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public WVJBWebViewClient(WebView webView) {
        this.webView = webView;
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        handlers.put(handlerName, handler);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after every page load; the script returns early when the bridge already exists.
        view.evaluateJavascript(BRIDGE_JS, null);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every URL with the bridge scheme is swallowed, so the WebView never tries to load it;
        // only the queue prefix carries messages.
        if (url.startsWith(SCHEME)) {
            if (url.startsWith(QUEUE_MESSAGE)) {
                flushMessageQueue(Uri.decode(url.substring(QUEUE_MESSAGE.length())));
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    private void flushMessageQueue(String queue) {
        JSONArray messages = JSON.parseArray(queue);
        // The null check means a parse that yields no array dispatches nothing.
        for (int i = 0; messages != null && i < messages.size(); i++) {
            JSONObject message = messages.getJSONObject(i);
            // A message sent without a page callback has no callbackId; its handler still runs,
            // but the response is dropped.
            final String callbackId = message.getString("callbackId");
            WVJBHandler handler = handlers.get(message.getString("handlerName"));
            if (handler == null) {
                WXLogUtils.e("WVJBWebViewClient", "未注册的handler: " + message.getString("handlerName"));
                continue;
            }
            Object data = message.get("data");
            // Handlers receive an empty JSONObject instead of null data.
            handler.request(data == null ? new JSONObject() : data, new WVJBResponseCallback() {
                @Override
                public void callback(Object responseData) {
                    if (callbackId == null) {
                        return;
                    }
                    JSONObject response = new JSONObject();
                    response.put("responseId", callbackId);
                    response.put("responseData", responseData);
                    // The response JSON is encoded a second time into a JavaScript string literal,
                    // which the page then JSON.parses. evaluateJavascript must be called on the
                    // WebView's UI thread.
                    webView.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromJava("
                            + JSON.toJSONString(response.toJSONString()) + ");", null);
                }
            });
        }
    }
}
