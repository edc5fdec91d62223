/*
 * Stand-in for the WeChat open SDK (sign-in and pay go through the WeChat app, which this device does not have).
 * WeChat counts as not installed unless a test's own call sets sInstalled. When it is, sendReq records the request
 * in SENT and answers as WeChat does: it opens the app's callback activity (<package>.wxapi.WXEntryActivity for
 * sign-in, WXPayEntryActivity for pay) with the answer in the Intent, which handleIntent reads back. The answer is
 * the user's cancel unless a test sets sAuthCode (sign-in) or sPayErrCode (pay).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {
    /** Set only by a test. */
    public static volatile boolean sInstalled;
    /** Set only by a test: the code the user's consent gives; null means the user cancels. */
    public static volatile String sAuthCode;
    /** Set only by a test: the pay answer's errCode. */
    public static volatile int sPayErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
    /** The requests WeChat was given. */
    public static final List<BaseReq> SENT = new CopyOnWriteArrayList<>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // appId and checkSignature are ignored in this stub, while the real SDK keeps both for
        // registerApp and its signature check.
        return new Api(context.getApplicationContext());
    }

    private static class Api implements IWXAPI {
        private final Context mContext;

        Api(Context context) {
            mContext = context;
        }

        @Override
        public boolean isWXAppInstalled() {
            return sInstalled;
        }

        @Override
        public boolean registerApp(String appId) {
            return sInstalled;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Requests are not checked here: the real SDK refuses a request whose checkArgs fails
            // by returning false, while this stub records and answers any request.
            if (!sInstalled) {
                return false;
            }
            SENT.add(req);
            Intent answer = new Intent().putExtra("wx_type", req.getType());
            int errCode;
            if (req instanceof SendAuth.Req) {
                String code = sAuthCode;
                errCode = code == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
                answer.setClassName(mContext, mContext.getPackageName() + ".wxapi.WXEntryActivity")
                        .putExtra("wx_code", code);
            } else if (req instanceof PayReq) {
                errCode = sPayErrCode;
                answer.setClassName(mContext, mContext.getPackageName() + ".wxapi.WXPayEntryActivity");
            } else {
                // 小程序由微信打开，不回调
                return true;
            }
            answer.putExtra("wx_errCode", errCode)
                    .putExtra("wx_errStr", errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "用户取消" : null);
            mContext.startActivity(answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            BaseResp resp;
            int type = intent.getIntExtra("wx_type", 0);
            if (type == SendAuth.TYPE) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra("wx_code");
                resp = auth;
            } else if (type == PayReq.TYPE) {
                resp = new PayResp();
            } else {
                return false;
            }
            resp.errCode = intent.getIntExtra("wx_errCode", BaseResp.ErrCode.ERR_USER_CANCEL);
            resp.errStr = intent.getStringExtra("wx_errStr");
            handler.onResp(resp);
            return true;
        }
    }
}
