/*
 * Weex module that connects JS to the WeChat Open SDK for payment, login and opening mini
 * programs. Payment and login send a request to WeChat and return at once. Their outcomes arrive
 * later as WebPayBean or WebTokenBean events on EventBus, which this module subscribes to and
 * forwards as JSON to the saved callback. The module registers with EventBus on the first pay or
 * login call and unregisters when the activity is destroyed. One jsCallback field serves both
 * flows, so the newest pay or login call decides which JS callback gets the next event.
 */
package com.telmeno.travel.weexsupport.module;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmeno.travel.beans.WebPayBean;
import com.telmeno.travel.beans.WebTokenBean;
import com.telmeno.travel.weexsupport.Constant;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信支付
 * 第三方微信登陆模块
 *
 * 打开微信小程序的功能
 * 参数是小程序的ID 和打开默认哪个page
 * 调用openMiniProgram方法 传入当前小程序的原始ID 和当前要打开的page的路径
 */

public class webChatModule extends WXModule {
    /**
     * Replaced on each pay or login call; openMiniProgram builds its own local instance instead.
     */
    private IWXAPI api;
    /**
     * Set only by webchatPay and webChartLogin; read by both EventBus handlers.
     */
    private JSCallback jsCallback;

    /**
     * 微信支付
     */
    @JSMethod
    public void webchatPay(String orderInfo, JSCallback jsCallback) {
        Log.e("sdfsdf", "orderInfo");
        this.jsCallback = jsCallback;
        // The callback is stored before this check, so an empty orderInfo still replaces it but
        // sends nothing and skips EventBus registration.
        if (TextUtils.isEmpty(orderInfo))
            return;
        // The isRegistered check stops repeated calls from registering twice, which EventBus
        // rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        Log.e("支付状态", "====1==");
        // orderInfo must be a JSON object; its keys appId, mchId, nonceStr, timeStamp, package,
        // paySign and prepay_id fill the PayReq fields, and a missing key leaves that field null.
        JSONObject jsonObject = JSONObject.parseObject(orderInfo);
        Log.e("支付状态", "====2==" + jsonObject.getString("appId"));

        // Creates and registers the API with the order's own appId, not the Constant.APP_ID used
        // for login and mini programs.
        api = WXAPIFactory.createWXAPI(mWXSDKInstance.getContext(), jsonObject.getString("appId"));
        api.registerApp(jsonObject.getString("appId"));
        if (api.isWXAppInstalled()) {
            PayReq req = new PayReq();     //创建支付请求对象
            req.appId = jsonObject.getString("appId");                    //公众账号ID
            req.partnerId = jsonObject.getString("mchId");  //商户号
            req.nonceStr = jsonObject.getString("nonceStr");
            req.timeStamp = jsonObject.getString("timeStamp");
            req.packageValue = jsonObject.getString("package");
            req.sign = jsonObject.getString("paySign");                    //根据API给的签名规则生成
            req.prepayId = jsonObject.getString("prepay_id");     //获取的微信预付单号
            req.extData = "app data"; // optional

            //发送请求到微信，等待微信返回onResp
            Boolean paytrue = api.sendReq(req);                                           //发出请求
            // sendReq only shows whether the request was handed to WeChat; the payment outcome
            // comes later through payChatEventBus.
            Log.e("支付状态", paytrue + "======");
        } else {
            Toast.makeText(mWXSDKInstance.getContext(), "没安装微信或者版本太低", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 微信登陆
     */
    @JSMethod
    public void webChartLogin(JSCallback jsCallback) {
        this.jsCallback = jsCallback;
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The third argument turns off the SDK's signature check for this instance.
        api = WXAPIFactory.createWXAPI(mWXSDKInstance.getContext(), Constant.APP_ID, false);
        if (api.isWXAppInstalled()) {
            api.registerApp(Constant.APP_ID);
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for profile access; state is the fixed "none", which WeChat
            // returns with the response.
            req.scope = "snsapi_userinfo";
            req.state = "none";
            api.sendReq(req);
        } else {
            Toast.makeText(mWXSDKInstance.getContext(), "没安装微信或者版本太低", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 打开微信小程序的页面
     *
     * @param wxMiniAppId 小程序原始ID
     * @param pagePath    页面路径
     */
    @JSMethod
    public void openMiniProgram(String wxMiniAppId, String pagePath) {
        // Local instance keyed by Constant.APP_ID; the shared api field stays untouched.
        IWXAPI api = WXAPIFactory.createWXAPI(mWXSDKInstance.getContext(), Constant.APP_ID);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wxMiniAppId; //填小程序原始id   小程序原始ID
        req.path = pagePath;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread; the bean is turned into JSON with fastjson and
     * sent to the stored callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payChatEventBus(WebPayBean bean) {
        String payStatusBean = JSON.toJSONString(bean);
        jsCallback.invoke(payStatusBean);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(WebTokenBean bean) {
        // Login results take the same path as payments and go to the same stored callback.
        String message = JSON.toJSONString(bean);
        jsCallback.invoke(message);
    }

    @Override
    public void onActivityCreate() {
        super.onActivityCreate();
    }

    @Override
    public void onActivityStart() {
        super.onActivityStart();
        System.out.println("=====onActivityStart:");
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        System.out.println("=====onActivityDestroy:");
        // Unregistering ends event delivery to this module; a later pay or login call registers it
        // again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        System.out.println("=====onActivityPause:");
    }
}
