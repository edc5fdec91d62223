/*
 * Stand-in for the Aliyun phone-number auth SDK (one-tap sign-in through the carrier: it needs a SIM, the carrier's
 * network and Aliyun's servers). It answers asynchronously on the main thread, as the SDK does, and as an unavailable
 * service: no real token is ever made. Only a test's own call (setting sToken) makes it answer as available, with
 * that token.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

public class PhoneNumberAuthHelper {
    /** 终端支持认证 */
    public static final String CODE_ENV_OK = "600024";
    /** 获取token成功 */
    public static final String CODE_TOKEN_OK = "600000";
    /** 终端环境检查失败：无可用的移动网络 */
    public static final String CODE_ENV_FAILED = "600008";
    /** 获取token失败 */
    public static final String CODE_TOKEN_FAILED = "600011";

    /** Set only by a test: the token the carrier would give. Null means the service is unavailable. */
    public static volatile String sToken;

    private static PhoneNumberAuthHelper sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter mReporter = new PnsReporter();
    private TokenResultListener mListener;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new PhoneNumberAuthHelper();
        }
        sInstance.mListener = listener;
        return sInstance;
    }

    public void setAuthSDKInfo(String info) {
    }

    public PnsReporter getReporter() {
        return mReporter;
    }

    public void setAuthListener(TokenResultListener listener) {
        mListener = listener;
    }

    /**
     * type is ignored; only sToken decides the answer.
     */
    public void checkEnvAvailable(int type) {
        if (sToken != null) {
            answer(true, CODE_ENV_OK, "终端支持认证", null);
        } else {
            answer(false, CODE_ENV_FAILED, "移动网络未开启", null);
        }
    }

    /**
     * Context and timeout are ignored; the answer is posted at once, so it never times out.
     */
    public void getLoginToken(Context context, int timeout) {
        String token = sToken;
        if (token != null) {
            answer(true, CODE_TOKEN_OK, "获取token成功", token);
        } else {
            answer(false, CODE_TOKEN_FAILED, "获取token失败", null);
        }
    }

    public void quitLoginPage() {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    private void answer(final boolean success, String code, String msg, String token) {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("msg", msg);
        json.put("token", token);
        final String ret = json.toJSONString();
        final TokenResultListener listener = mListener;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (success) {
                    listener.onTokenSuccess(ret);
                } else {
                    listener.onTokenFailed(ret);
                }
            }
        });
    }

    /** The SDK's log switch. */
    public static class PnsReporter {
        public void setLoggerEnable(boolean enable) {
        }
    }
}
