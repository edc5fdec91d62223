/*
 * Receives the WeChat SDK callback for a payment and relays the result. onCreate hands the
 * launching intent to the SDK, which calls onResp; the error code and message are then posted on
 * the default EventBus as a WebPayBean, and the screen closes.
 */
package com.ronglvhome.mall.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.telmeno.travel.beans.WebPayBean;
import com.telmeno.travel.weexsupport.Constant;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调页：把支付结果通过 EventBus 发给等待的支付插件
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A false return means the SDK dispatched nothing, so the page closes at once.
        if (!WXAPIFactory.createWXAPI(this, Constant.APP_ID).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("支付状态", "errCode=" + resp.errCode);
        EventBus.getDefault().post(new WebPayBean(String.valueOf(resp.errCode), resp.errStr));
        finish();
    }
}
