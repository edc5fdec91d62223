/*
 * Hosts a WebView page opened with url and optional params extras, styles its title bar from
 * params, and wires a JavaScript bridge client. onCreate sets up the status bar, views and title,
 * installs the bridge client, starts loading the url, then applies WebSettings in init(). Back
 * navigation, from the hardware key or the back button, first steps through WebView history and
 * finishes the activity only when there is none. MyWebViewClient maps bridge handler names to
 * JSInterface methods and sends tel: and Alipay links to external apps.
 */
package com.telmeno.travel.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telmeno.travel.statusbar.ImmersionBar;
import com.ronglvhome.mall.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.apache.weex.utils.WXLogUtils;

public class WebActivity extends AppCompatActivity {
    private WebView webView;
    private String url;
    private RelativeLayout title;
    private String params;
    private TextView titleName;
    private ImageView back_button;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a transparent status bar with dark icons and leaves the navigation bar alone,
        // before the layout is inflated.
        translucentConfig();
        setContentView(R.layout.activity_web);
        webView = (WebView) findViewById(R.id.webview);
        back_button = (ImageView) findViewById(R.id.back_button);
        // Same rule as onKeyDown: go back in history when possible, otherwise close this window.
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        titleName = (TextView) findViewById(R.id.titleName);
        title = (RelativeLayout) findViewById(com.mobile.auth.R.id.title);
        Intent intent = getIntent();
        // Both extras may be absent; without params the title text and color keep their layout
        // defaults.
        if (intent != null) {
            url = intent.getStringExtra("url");
            params = intent.getStringExtra("params");
            WXLogUtils.d("WebActivity", "参数" + params);
            //获取数据
            if (params != null) {
                // params must be a JSON object: defaultTitle sets the title text, and an empty or
                // absent themeColor falls back to a fixed color. Color.parseColor throws
                // IllegalArgumentException for a value it cannot parse, e.g. "#12".
                JSONObject jsonObject = JSONObject.parseObject(params);
                titleName.setText(jsonObject.getString("defaultTitle"));
                String titleColor = jsonObject.getString("themeColor");
                if (TextUtils.isEmpty(titleColor)) {
                    title.setBackgroundColor(Color.parseColor("#F6B71D"));
                } else {
                    title.setBackgroundColor(Color.parseColor(titleColor));
                }
            }
        }
        // The client is installed before loadUrl so the bridge handlers and URL overrides apply
        // from the first page.
        webView.setWebViewClient(new MyWebViewClient(webView));
        // Local copies pass the same view and url to both the load and the analytics helper.
        WebView loadView = webView;
        String loadUrl = url;
        loadView.loadUrl(loadUrl);
        SensorsDataAutoTrackHelper.loadUrl2(loadView, loadUrl);

        // 初始化WebView
        init();
    }

    /**
     * Called from onCreate after loadUrl. Pinch zoom is on while the on-screen zoom buttons stay
     * hidden, and the page lays out on a wide viewport scaled to fit the screen.
     */
    protected void init() {
        WebSettings webSettings = webView.getSettings();// 访问设置对象
        webSettings.setAllowFileAccess(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);// 设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);// 设置出现缩放工具
        webSettings.setDisplayZoomControls(false);
        webSettings.setTextZoom(100);// 设置文本的缩放倍数，默认为 100
        webSettings.setDomStorageEnabled(true);// 设置DOM存储已启用
        webSettings.setJavaScriptEnabled(true);// 执行js

        // Render priority is applied only below API 18 and skipped on newer versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 网页加载优先级
        }
        webSettings.setDatabaseEnabled(false);
    }

    /**
     * 状态栏修改
     */
    private void translucentConfig() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar
                .navigationBarEnable(false)
                .keyboardEnable(true)
                // 透明状态栏
                .transparentStatusBar()
                .fitsSystemWindows(false)
                // Flyme状态栏文字颜色
                .flymeOSStatusBarFontColor("#000000")
                // 状态栏深色字体
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * Consumes the back key only while the WebView has history; otherwise default handling applies
     * and the activity finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击的是返回键，并且能够回退，就让WebView后退一个页面。
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Bridge client holding one JSInterface bound to this activity; each handler logs the payload
     * and then dispatches. Every handler calls data.toString(), so a null payload throws before
     * JSInterface is reached.
     */
    class MyWebViewClient extends WVJBWebViewClient {

        public MyWebViewClient(WebView webView) {
            super(webView);
            final JSInterface jsInterface = new JSInterface(WebActivity.this);
            //获取定位
            registerHandler("getCurrentLocation", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    WXLogUtils.d("================参数", "==" + data.toString());
                    jsInterface.getCurrentLocation(callback);
                }
            });

            //获取手机相关参数
            registerHandler("getSystemInfo", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    WXLogUtils.d("================参数", "==" + data.toString());
                    jsInterface.getSystemInfo(callback);
                }
            });
            //获取手机识别码
            registerHandler("getDeviceId", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    WXLogUtils.d("================参数", "==" + data.toString());
                    jsInterface.getDeviceId(callback);
                }
            });
            // 复制文本到剪切板
            registerHandler("setClipboard", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    WXLogUtils.d("================参数", "==" + data.toString());
                    // setClipboard, pushWindow and tradePay receive the payload as a string that
                    // JSInterface parses as JSON; setClipboard, pushWindow and popWindow never
                    // answer through callback.
                    jsInterface.setClipboard(data.toString());
                }
            });
            //进入下一个窗口
            registerHandler("pushWindow", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    WXLogUtils.d("================参数", "==" + data.toString());
                    jsInterface.pushWindow(data.toString());
                }
            });
            //结束当前窗口
            registerHandler("popWindow", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    WXLogUtils.d("================参数", "==" + data.toString());
                    jsInterface.popWindow();
                }
            });
            //支付宝支付
            registerHandler("tradePay", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    WXLogUtils.d("================参数", "==" + data.toString());
                    // Passes the WebView given to this client, so the payment result is posted
                    // back on that view's thread.
                    jsInterface.tradePay(webView, data.toString(), callback);
                }
            });

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Opens the dialer pre-filled with the number; any exception is ignored, and returning
            // true keeps the WebView from loading the tel: URL either way.
            if (url.startsWith("tel:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }
            // 处理支付宝scheme
            if (url.contains("alipays:")) {
                try {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
            // All other URLs fall through to the bridge client's own handling.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}
