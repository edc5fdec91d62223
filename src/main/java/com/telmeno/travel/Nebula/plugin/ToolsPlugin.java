/*
 * Handles four H5 actions: storing and reading strings in a preference store named NebulaBiz, a
 * shareUM action, and launching another mPaaS app by id. setShareData commits value under key and
 * sends no reply, while getShareData replies with {value}, using an empty string when the key is
 * absent. openMpaasById passes H5Id, url and params to MPNebula.startApp with the optional values
 * left out when empty. A private helper builds a share panel whose listener only logs each stage.
 */
package com.telmeno.travel.Nebula.plugin;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.telmeno.travel.config.AuthPageConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ToolsPlugin extends H5SimplePlugin {
    private static final String TAG = ToolsPlugin.class.getSimpleName();
    private IWXAPI api;
    /**
     * Replaced on every event; shareUM reads its activity to build the share panel.
     */
    private H5BridgeContext mContext;
    private PhoneNumberAuthHelper authHelper;
    private AuthPageConfig mUIConfig;

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        // These names must match the branches in handleEvent exactly, or the event never reaches
        // that code.
        filter.addAction("setShareData");
        filter.addAction("getShareData");
        filter.addAction("shareUM");
        filter.addAction("openMpaasById");
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        mContext = context;
        JSONObject bridgeParam = event.getParam();
        // Read for every action, but only setShareData and getShareData use it.
        String key = bridgeParam.getString("key");
        if (event.getAction().equals("setShareData")) {
            String value = bridgeParam.getString("value");
            APSharedPreferences mAPSharedPreferences = SharedPreferencesManager.getInstance(mContext.getActivity(), "NebulaBiz");
            mAPSharedPreferences.putString(key, value);
            // The value is committed before the event is reported handled; the page receives no
            // bridge result for a set.
            mAPSharedPreferences.commit();
            return true;
        } else if (event.getAction().equals("getShareData")) {
            // A missing key yields an empty string rather than null, so the page always gets a
            // string value.
            String value = SharedPreferencesManager.getInstance(mContext.getActivity(), "NebulaBiz").getString(key, "");
            JSONObject data = new JSONObject();
            data.put("value", value);
            // Replies through the event's own context argument, which is the same object just
            // stored in mContext.
            context.sendBridgeResult(data);
            return true;
        } else if (event.getAction().equals("shareUM")) {
            // Reported as handled so the event is not passed on to the base plugin.
            return true;
        } else if (event.getAction().equals("openMpaasById")) {
            // H5Id selects the app to start; url and params are optional and dropped when empty.
            String H5Id = bridgeParam.getString("H5Id");
            String params = bridgeParam.getString("params");
            String url = bridgeParam.getString("url");
            openMpaasById(H5Id, url, params);
            return true;
        } else {
            return super.handleEvent(event, context);
        }


    }

    /**
     * 第三方分享
     */
    private void shareUM(String title, String Weburl, String url, String imgUrl, String msg) {
        // Builds a web card from url, title and msg, then opens a panel offering WeChat, WeChat
        // Moments and Alipay, with Weburl as text and imgUrl as thumbnail.
        UMWeb web = new UMWeb(url);
        UMImage thumb = new UMImage(mContext.getActivity(), imgUrl);
        web.setTitle(title);//标题
        web.setDescription(msg);//描述
        new ShareAction(mContext.getActivity()).withText(Weburl).withMedia(thumb).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.ALIPAY).setCallback(umShareListener).open();
    }


    /**
     * Each callback only logs the platform or error; nothing is sent back to the page.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
            Log.d("tag", "onStart: " + platform);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("tag", "onResult: " + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("tag", "onError: " + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("tag", "onCancel: " + platform);
        }
    };

    /**
     * 打开二级小程序页面
     */
    public void openMpaasById(String H5Id, String url, String params) {
        Bundle startParams = new Bundle();
        // An empty url is omitted rather than stored as an empty string, and params is handled the
        // same way.
        if (!TextUtils.isEmpty(url)) {
            startParams.putString("u", url);
        }

        if (!TextUtils.isEmpty(params)) {
            startParams.putString("params", params);
        }

        // 是否需要显示该应用启动后的首屏
        startParams.putString("es", "false");

        // 是否需要关闭该应用启动后的进度条
        startParams.putString("pd", "false");
        // 启动应用
        MPNebula.startApp(H5Id, startParams);
    }
}
