/*
 * Bridges web page requests to native features: location, device identifier, window navigation,
 * clipboard, system info and Alipay payment. Methods taking a WVJBResponseCallback answer the page
 * asynchronously, mostly with a JSON string. The location and device id methods first run the
 * permission request flow and reach the native call only from onSucceed. The stored Context is
 * shared by every method, and popWindow and tradePay cast it to Activity.
 */
package com.telmeno.travel.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.telmeno.travel.permission.AndPermission;
import com.telmeno.travel.permission.PermissionListener;
import com.telmeno.travel.permission.Rationale;
import com.telmeno.travel.permission.RationaleListener;
import com.ta.utdid2.android.utils.PhoneInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.weex.WXEnvironment;
import org.apache.weex.utils.WXLogUtils;

public class JSInterface {

    private String[] permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"};


    private final static String TAG = JSInterface.class.getSimpleName();
    /**
     * Holds any Context, but popWindow and tradePay cast it to Activity, so a non-Activity context
     * makes those calls throw ClassCastException.
     */
    private Context activity;

    public JSInterface(Context ctx) {
        activity = ctx;
    }


    //获取定位
    public void getCurrentLocation(final WVJBWebViewClient.WVJBResponseCallback callback) {
        //高德地图key
        AMapLocationClient.setApiKey("YOUR_AMAP_API_KEY");
        // The chain sets request code, permission set, result listener and rationale listener, and
        // start() runs the request; the location client is created only after the permissions
        // succeed.
        AndPermission.with(activity)
                .requestCode(100090)
                .permission(permissions)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // Built from the application context obtained through WXEnvironment rather
                        // than the stored activity.
                        final AMapLocationClient client = new AMapLocationClient(WXEnvironment.getApplication().getApplicationContext());

                        AMapLocationClientOption clientOption = new AMapLocationClientOption();
                        AMapLocationListener listener = new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation aMapLocation) {
                                // On success the page gets a JSON object with longitude, latitude,
                                // cityAdcode (filled from the city code), city and addrees; a
                                // non-null error result sends errorCode and errorInfo instead, and
                                // a null result sends nothing.
                                if (null != aMapLocation && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {

                                    Map<String, Object> result = new HashMap<>(2);
                                    result.put("longitude", aMapLocation.getLongitude());
                                    result.put("latitude", aMapLocation.getLatitude());
                                    result.put("cityAdcode", aMapLocation.getCityCode());
                                    result.put("city", aMapLocation.getCity());
                                    result.put("addrees", aMapLocation.getAddress());
                                    String retdata=JSON.toJSONString(result);
                                    callback.callback(retdata);
                                    Log.e(TAG,"getCurrentLocation" + retdata);
                                } else if (null != aMapLocation) {
                                    String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                                    WXLogUtils.e("WXMapModule", errText);
                                    Map<String, Object> error = new HashMap<>(2);
                                    error.put("errorCode", aMapLocation.getErrorCode());
                                    error.put("errorInfo", aMapLocation.getErrorInfo());
                                    callback.callback(JSON.toJSONString(error));
                                }
                                // Runs after every delivered result, success or error, so although
                                // the option asks for repeated updates every 2000 ms, the client
                                // is stopped and destroyed after the first result and the page
                                // gets at most one response per call.
                                if (null != client) {
                                    client.stopLocation();
                                    client.onDestroy();
                                }
                            }
                        };
                        client.setLocationListener(listener);

                        // High-accuracy mode with address lookup enabled, which fills city and
                        // address; the continuous 2000 ms updates are cut off by the listener
                        // after the first result.
                        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                        clientOption.setOnceLocation(false);
                        clientOption.setNeedAddress(true);
                        clientOption.setInterval(2000);
                        client.setLocationOption(clientOption);
                        client.startLocation();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // The settings dialog opens only when some denial is permanent; in either
                        // case no response is sent to the page.
                        if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                            // Show the settings dialog.
                            AndPermission.defaultSettingDialog(activity).show();
                        }
                    }
                })
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // Shows the shared rationale dialog, whose buttons resume or cancel this
                        // same request.
                        AndPermission.rationaleDialog(activity, rationale).show();
                    }
                })
                .start();
    }

    //获取手机识别码
    public void getDeviceId(final WVJBWebViewClient.WVJBResponseCallback callback) {
        // Same permission flow for the phone-state permission; the identifier reaches the page
        // only from onSucceed, as a bare string rather than JSON.
        AndPermission.with(activity)
                .requestCode(100020)
                .permission("android.permission.READ_PHONE_STATE")
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        String deviceId = PhoneInfoUtils.getImei(activity);
                        Log.e("====", "返回参数" + deviceId);
                        callback.callback(deviceId);
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {

                    }
                })
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(activity, rationale).show();
                    }
                })
                .start();
    }

    //关闭窗口
    @JavascriptInterface
    public void popWindow() {
        // Finishing the stored activity closes the current web window.
        Activity act = (Activity) activity;
        act.finish();
    }

    //进入下一个窗口
    @JavascriptInterface
    public void pushWindow(final String opts) {
        // Expects a JSON object string; its url and param values become the WebActivity extras url
        // and params, and WebActivity parses params as JSON for its title and color. A missing key
        // gives a null extra.
        JSONObject jsonObject = JSONObject.parseObject(opts);

        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", jsonObject.getString("url"));
        intent.putExtra("params", jsonObject.getString("param"));
        activity.startActivity(intent);
    }

    //复制文本到剪切板
    @JavascriptInterface
    public void setClipboard(final String text) {
        // The payload must be a JSON object with a text field; only that value is placed on the
        // clipboard, under an empty label.
        String cliptext = JSONObject.parseObject(text).getString("text");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData clipData = ClipData.newPlainText("", cliptext);
        cm.setPrimaryClip(clipData);

    }

    //获取手机相关参数
    @JavascriptInterface
    public void getSystemInfo(final WVJBWebViewClient.WVJBResponseCallback callback) {
        // version is the constant 3, not read from the device; model, brand and system come from
        // DeviceInfo.
        Map<String, Object> map = new HashMap<>();
        map.put("model", DeviceInfo.createInstance(activity).getmMobileModel());
        map.put("version", 3);
        map.put("brand", DeviceInfo.createInstance(activity).getmMobileBrand());
        map.put("system", DeviceInfo.createInstance(activity).getmSystemVersion());
        String retdata=JSON.toJSONString(map);
        callback.callback(retdata);
    }

    //设置手势返回（空实现）
    @JavascriptInterface
    public void setGestureBack(final Boolean val) {
    }

    //隐藏顶部栏（空实现）
    @JavascriptInterface
    public void hideTopBar() {
    }

    public void tradePay(final WebView webView, final String orderStr, final WVJBWebViewClient.WVJBResponseCallback wvjbResponseCallback) {
        WXLogUtils.e("=====tradePay" + orderStr);
        // Pulls orderStr out of the JSON payload; that string goes unchanged to PayTask.
        String params = JSONObject.parseObject(orderStr).getString("orderStr");
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask takes an Activity, so this also needs the stored Context to be one;
                // payV2 blocks until the payment finishes, which is why it runs on its own thread.
                PayTask alipay = new PayTask((Activity) activity);
                Map<String, String> result = alipay.payV2(params, true);
                WXLogUtils.d("支付宝返回数据", result.toString());
                // Posting to the WebView moves the callback back onto the UI thread that owns the
                // WebView; the whole result map goes to the page as JSON.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        wvjbResponseCallback.callback(JSON.toJSONString(result));
                    }
                });
            }
        };

        // A new thread per payment; nothing joins or cancels it.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    //检测是否安装支付宝
    public static boolean checkAliPayInstalled(Context context) {
        // Asks the package manager whether any activity handles this alipays URI; a null component
        // means no installed app can open it.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }


}
