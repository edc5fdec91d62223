/*
 * Bridges wechatPay and aliPay actions from H5 pages to the WeChat and Alipay SDKs, taking the
 * order from the event's payInfo parameter. The WeChat path builds a PayReq from the JSON order
 * and relies on a WebPayBean later posted on EventBus, which the subscriber forwards to the page.
 * The Alipay path runs payV2 on a new background thread and sends the result map back directly.
 * Both paths reply through the context saved by the latest handleEvent call.
 */
package com.telmeno.travel.Nebula.plugin;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.sdk.app.PayTask;
import com.telmeno.travel.beans.WebPayBean;
import com.telmeno.travel.config.AuthPageConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.utils.WXLogUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayPlugin extends H5SimplePlugin {
    private static final String TAG = PayPlugin.class.getSimpleName();
    private IWXAPI api;
    private H5BridgeContext mContext;
    private PhoneNumberAuthHelper authHelper;
    private AuthPageConfig mUIConfig;

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("wechatPay");
        filter.addAction("aliPay");
    }

    //handleEvent规定了收到消息后的处理方法
    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        mContext = context;
        // Read before dispatch: wechatPay parses it as a JSON object, while aliPay hands the
        // string to payV2 untouched.
        String orderInfo = event.getParam().getString("payInfo");
        Log.e("===========", "handleEvent");
        /**
         * 微信支付
         */
        if (event.getAction().equals("wechatPay")) {
            webchatPay(orderInfo, event);
            return true;
            /**
             * 支付宝支付
             */
        } else if (event.getAction().equals("aliPay")) {
            startAlipay(orderInfo, event);
            return true;
        } else {
            return super.handleEvent(event, context);
        }
    }

    //EventBus消息订阅
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payChatEventBus(WebPayBean event) {
        // Reaches the page only while registered, that is after a WeChat payment request and
        // before onRelease.
        mContext.sendBridgeResult((JSONObject) JSON.toJSON(event));
    }

    @Override
    public void onRelease() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onRelease();
    }

    /**
     * 微信支付
     */
    @JSMethod
    public void webchatPay(String orderInfo, H5Event event) {
        // An empty or null order returns silently, and the page receives no reply.
        if (TextUtils.isEmpty(orderInfo)) {
            return;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            //只需register注册需要接受消息的Object 类即可
            EventBus.getDefault().register(this);
        }
        // Expected keys are appId, mchId, nonceStr, timeStamp, package, paySign and prepay_id; a
        // missing key leaves that request field null, and a non-JSON string throws here.
        JSONObject parse = JSONObject.parseObject(orderInfo);
        Log.e("支付状态", "====2==" + orderInfo);
        api = WXAPIFactory.createWXAPI(mContext.getActivity(), parse.getString("appId"));
        // The order's appId is registered before the install check, unlike the login flow.
        api.registerApp(parse.getString("appId"));
        if (api.isWXAppInstalled()) {
            PayReq request = new PayReq();
            request.appId = parse.getString("appId");
            request.partnerId = parse.getString("mchId");
            request.nonceStr = parse.getString("nonceStr");
            request.timeStamp = parse.getString("timeStamp");
            request.packageValue = parse.getString("package");
            request.sign = parse.getString("paySign");
            request.prepayId = parse.getString("prepay_id");
            request.extData = "app data";
            // The return value is only logged; the payment outcome reaches the page via the
            // EventBus subscriber.
            Boolean paytrue = api.sendReq(request);
            Log.e("支付状态", paytrue + "======");
        } else {
            Toast.makeText(mContext.getActivity(), "没安装微信或者版本太低", Toast.LENGTH_SHORT).show();
        }

    }

    public void startAlipay(String orderInfo, H5Event event) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks this worker thread until the payment UI returns, with true asking
                // the SDK to show its loading indicator.
                PayTask alipay = new PayTask(mContext.getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                WXLogUtils.d("支付宝返回数据", result.toString());
                // Serializing and reparsing turns the String map into a fastjson JSONObject, which
                // is sent from this worker thread.
                String resultString = JSONObject.toJSONString(result);
                JSONObject resultInfo = JSONObject.parseObject(resultString);
                mContext.sendBridgeResult(resultInfo);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
