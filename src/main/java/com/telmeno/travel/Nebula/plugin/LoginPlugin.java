/*
 * Bridges two login actions from H5 pages to native SDKs and returns results through the bridge
 * context saved on each event. For wechatLogin it registers itself on EventBus and sends a WeChat
 * auth request, then forwards any WebTokenBean posted on the bus to the page as JSON. For
 * oneKeyLogin it sets up the phone-number auth helper and checks the environment, and only on the
 * expected check code opens the authorization page and asks for a login token. It replies with
 * code success and the token, or code fail and the raw SDK message. Every reply goes to the most
 * recently stored context, so a newer event redirects replies meant for an earlier one.
 */
package com.telmeno.travel.Nebula.plugin;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.telmeno.travel.beans.WebTokenBean;
import com.telmeno.travel.config.AuthPageConfig;
import com.telmeno.travel.config.BaseUIConfig;
import com.telmeno.travel.weexsupport.Constant;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.ronglvhome.mall.BuildConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.weex.annotation.JSMethod;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPlugin extends H5SimplePlugin {
    private static final String TAG = LoginPlugin.class.getSimpleName();
    private IWXAPI api;
    /**
     * Obtained in getPhoneNumToken with the check listener; getLoginToken later swaps its listener
     * and closes its page, so getPhoneNumToken must run first.
     */
    private PhoneNumberAuthHelper authHelper;
    private AuthPageConfig mUIConfig;
    /**
     * Set on every handleEvent and read by all asynchronous callbacks, so it must be assigned
     * before any reply is sent.
     */
    private H5BridgeContext mContext;

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        // Only actions added here reach handleEvent, and the strings must match the branches there
        // exactly.
        filter.addAction("oneKeyLogin");
        filter.addAction("wechatLogin");
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        // Stored before dispatch so callbacks that fire later can still reply to this page.
        mContext = context;
        if (event.getAction().equals("wechatLogin")) {
            webChartLogin(event);
            return true;
        } else if (event.getAction().equals("oneKeyLogin")) {
            Log.e(TAG, "oneKeyLogin");
            getPhoneNumToken(event);
            return true;
        } else {
            return super.handleEvent(event, context);
        }
    }

    /**
     * Delivered only while this plugin is registered, from webChartLogin until onRelease; the
     * bean's properties become a JSON object for the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(WebTokenBean event) {
        JSONObject temp = (JSONObject) JSON.toJSON(event);
        mContext.sendBridgeResult(temp);
    }

    /**
     * 微信登录
     *
     * @param event
     */
    public void webChartLogin(H5Event event) {
        // The isRegistered guard matters because EventBus throws if the same subscriber registers
        // twice, which repeated WeChat logins would otherwise cause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A new API instance is created on each call, and the app is registered only after the
        // install check passes.
        api = WXAPIFactory.createWXAPI(event.getActivity(), Constant.APP_ID, false);
        if (api.isWXAppInstalled()) {
            api.registerApp(Constant.APP_ID);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            api.sendReq(req);
        } else {
            // When WeChat is unavailable only a toast appears and the page receives no bridge
            // result.
            Toast.makeText(event.getActivity(), "没安装微信或者版本太低", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRelease() {
        // Unregistering drops the bus's reference to this plugin so no token arrives after
        // release.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onRelease();
    }

    /**
     * 一键登录
     *
     * @param event
     */
    public void getPhoneNumToken(H5Event event) {
        // initPhone applies the SDK info and logging setting before the helper used for the check
        // is obtained.
        initPhone(event.getActivity());
        TokenResultListener mCheckListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    Log.i(TAG, "checkEnvAvailable：" + s);
                    TokenRet tokenRet = JSON.parseObject(s, TokenRet.class);

                    // Only code 600024 moves on, calling getLoginToken with 5000 as its timeout;
                    // any other code shows a toast and sends fail with the whole JSON string as
                    // msg.
                    if ("600024".equals(tokenRet.getCode())) {
                        getLoginToken(5000, event);
                    } else {
                        Toast.makeText(event.getActivity(), "登录失败", Toast.LENGTH_SHORT).show();
                        sendLoginFailed(s);
                    }
                } catch (Exception e) {
                    // A parse failure only shows a toast, so the page gets no result on this path.
                    e.printStackTrace();
                    Toast.makeText(event.getActivity(), "登录失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                Log.e(TAG, "checkEnvAvailable：" + s);
                // The raw failure string is both shown as a toast and sent to the page as msg.
                Toast.makeText(event.getActivity(), s, Toast.LENGTH_SHORT).show();
                sendLoginFailed(s);
            }
        };
        authHelper = PhoneNumberAuthHelper.getInstance(event.getActivity(), mCheckListener);
        // 判断当前网络环境是否适合做号码登录校验
        authHelper.checkEnvAvailable(2);

        // getLoginToken calls configAuthPage on this object, so it depends on this assignment
        // having run.
        mUIConfig = BaseUIConfig.init(event.getActivity(), authHelper);
    }

    public void initPhone(Activity activity) {
        // APP初始化
        PhoneNumberAuthHelper mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(activity, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String arg0) {
                Log.e("init", "onTokenSuccess: " + arg0);
            }

            @Override
            public void onTokenFailed(String arg0) {
                Log.e("init", "onTokenFailed: " + arg0);
            }
        });
        // APP密钥配置
        mPhoneNumberAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");
        // 打开/关闭日志打印
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(BuildConfig.DEBUG);
    }

    /**
     * 登录失败时把结果交回页面
     */
    private void sendLoginFailed(String msg) {
        // Failure replies have the form {code: "fail", msg}, mirroring the success form {code:
        // "success", msg: token}.
        JSONObject res = new JSONObject();
        res.put("code", "fail");
        res.put("msg", msg);
        mContext.sendBridgeResult(res);
    }

    /**
     * 获取登录Token
     */
    @JSMethod
    public void getLoginToken(int timeOut, H5Event event) {
        // 加载授权页UI
        mUIConfig.configAuthPage();
        TokenResultListener mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                Log.e("onTokenSuccess", "onTokenSuccess");
                try {
                    TokenRet tokenRet = JSON.parseObject(ret, TokenRet.class);

                    // Only code 600000 carries a token; any other success code sends nothing and
                    // leaves the authorization page open.
                    if ("600000".equals(tokenRet.getCode())) {
                        String loginToken = tokenRet.getToken();
                        Log.i(TAG, "获取token成功");
                        //关闭一键登录页面
                        JSONObject res = new JSONObject();
                        res.put("code", "success");
                        res.put("msg", loginToken);
                        // The result is sent before the page is closed and the UI config released.
                        mContext.sendBridgeResult(res);
                        authHelper.quitLoginPage();
                        mUIConfig.release();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(event.getActivity(), "登录失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                Log.e("onTokenFailed", "onTokenFailed: " + ret);
                // Failure gets the same cleanup as success: the page is told, the login page
                // closes and the UI config is released.
                sendLoginFailed(ret);
                //关闭一键登录页面
                authHelper.quitLoginPage();
                mUIConfig.release();
            }
        };
        // Replacing the listener routes the token result here instead of to the environment-check
        // listener.
        authHelper.setAuthListener(mTokenResultListener);
        authHelper.getLoginToken(event.getActivity(), timeOut);
    }
}
