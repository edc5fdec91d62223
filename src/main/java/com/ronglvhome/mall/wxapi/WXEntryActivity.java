/*
 * Receives WeChat SDK callbacks in an activity. For a successful login response, it exchanges the
 * authorization code for an access token and then the user's profile, on a background thread. The
 * profile JSON is posted to EventBus, wrapped in a WebTokenBean, and failures are only logged. The
 * activity finishes as soon as the callback is handled, while the network work carries on in its
 * own thread.
 */
package com.ronglvhome.mall.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmeno.travel.beans.WebTokenBean;
import com.telmeno.travel.weexsupport.Constant;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 微信登录回调页：用授权码换取 access_token，再取用户信息，通过 EventBus 发出 WebTokenBean
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the intent is not an SDK callback; then there is nothing
        // to wait for, so the activity closes.
        if (!WXAPIFactory.createWXAPI(this, Constant.APP_ID, false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            final String code = ((SendAuth.Resp) resp).code;
            // Network access is not allowed on the main thread, so the exchange runs on a new
            // thread that outlives finish.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getUserInfo(code);
                }
            }).start();
        } else {
            Log.e(TAG, "微信授权未完成: " + resp.errCode);
        }
        // getUserInfo touches no activity state, so finishing right after starting the thread does
        // not stop it.
        finish();
    }

    private void getUserInfo(String code) {
        try {
            JSONObject token = get("sns/oauth2/access_token?appid=" + enc(Constant.APP_ID) + "&secret="
                    + enc(Constant.WX_APP_SECRET) + "&code=" + enc(code) + "&grant_type=authorization_code");
            String accessToken = token.getString("access_token");
            // getString gives null when the field is absent, for example in an error response, and
            // then the profile request is skipped.
            if (accessToken == null) {
                Log.e(TAG, "获取access_token失败: " + token);
                return;
            }
            // The openid from the same token response identifies the user for the profile request.
            JSONObject userInfo = get("sns/userinfo?access_token=" + enc(accessToken) + "&openid=" + enc(token.getString("openid")));
            // The post is made on this background thread, so subscribers run there unless their
            // thread mode says otherwise.
            EventBus.getDefault().post(new WebTokenBean(userInfo));
        } catch (Exception e) {
            Log.e(TAG, "获取微信用户信息失败", e);
        }
    }

    private static JSONObject get(String path) throws Exception {
        // try-with-resources closes the stream even when reading or parsing fails.
        try (InputStream in = new URL(Constant.WX_API_URL + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The whole body is buffered first and decoded as UTF-8 before JSON parsing.
            return JSON.parseObject(out.toString("UTF-8"));
        }
    }

    private static String enc(String value) throws Exception {
        // Encoding each query value keeps characters such as & or = inside the value from
        // splitting the query.
        return URLEncoder.encode(value, "UTF-8");
    }
}
