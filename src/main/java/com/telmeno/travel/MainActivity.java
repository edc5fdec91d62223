/*
 * Activity that wires several SDKs to the main screen. A button starts location updates and toasts
 * the result, and openMpaasById launches an mPaaS Nebula app. Phone-number login runs in two
 * steps: checkEnvAvailable creates the shared authHelper and mUIConfig and checks the environment,
 * and when that check reports code 600024 its listener calls getLoginToken. getLoginToken styles
 * the auth page, swaps in a token listener and requests the token. Share results reach the Umeng
 * SDK through onActivityResult.
 */
package com.telmeno.travel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.telmeno.travel.config.AuthPageConfig;
import com.telmeno.travel.config.BaseUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.ronglvhome.mall.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.apache.weex.annotation.JSMethod;

public class MainActivity extends Activity {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Auth page styling built in checkEnvAvailable; getLoginToken configures it before each token
     * request, and both token callbacks release it once a token arrives or the request fails.
     */
    private AuthPageConfig mUIConfig;
    /**
     * Created in checkEnvAvailable with the check listener; getLoginToken later replaces that
     * listener through setAuthListener, so one helper serves both steps.
     */
    private PhoneNumberAuthHelper authHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.sumit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundl = new Bundle();
                // Each location update shows the address in a long toast; a failure shows its int
                // code in a short toast.
                LBSLocationManagerProxy.getInstance().requestLocationUpdates(MainActivity.this, new LBSLocationListener() {
                    @Override
                    public void onLocationUpdate(LBSLocation lbsLocation) {
                        Toast.makeText(MainActivity.this,"lbsLocation is "+lbsLocation.getAddress() , Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onLocationFailed(int i) {
                        Toast.makeText(MainActivity.this, "onLocationFailed"+i, Toast.LENGTH_SHORT).show();
                    }
                });
                // Reports the click to Sensors Analytics after the location request has been
                // issued.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * H5Id selects which app MPNebula starts, and the url and params strings reach that app under
     * the keys url and params.
     */
    public void openMpaasById(String H5Id, String url, String params) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("params", params);
        MPNebula.startApp(H5Id, bundle);
    }

    public void checkEnvAvailable() {
        TokenResultListener mCheckListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                try {
                    Log.i(TAG, "checkEnvAvailable：" + ret);
                    // Only code 600024 goes on to the login token request, with 5000 as its time
                    // argument; other codes are just logged, and a parse failure is printed and
                    // swallowed.
                    TokenRet tokenRet = JSON.parseObject(ret, TokenRet.class);
                    String code = tokenRet.getCode();
                    if ("600024".equals(code)) {
                        getLoginToken(5000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                Log.e(TAG, "checkEnvAvailable：" + ret);
            }
        };
        // authHelper and mUIConfig are assigned only here, and getLoginToken uses both, so this
        // method has to run before getLoginToken.
        authHelper = PhoneNumberAuthHelper.getInstance(this, mCheckListener);
        mUIConfig = BaseUIConfig.init(this, authHelper);
        authHelper.checkEnvAvailable(2);
    }

    /**
     * Exposed to Weex script; the auth page is configured first so the page opened by the token
     * request already carries that styling.
     */
    @JSMethod
    public void getLoginToken(int time) {
        mUIConfig.configAuthPage();
        TokenResultListener mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                Log.e("onTokenSuccess", "onTokenSuccess: " + ret);
                try {
                    TokenRet tokenRet = JSON.parseObject(ret, TokenRet.class);
                    String token = null;
                    String code = tokenRet.getCode();
                    // Only code 600000 yields a token, which is logged before the UI config is
                    // released; any other success code leaves the page and the config as they are.
                    if ("600000".equals(code)) {
                        token = tokenRet.getToken();
                        Log.i(TAG, "获取token成功：" + ret + "----token" + token);
                        mUIConfig.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                Log.e("onTokenFailed", "onTokenFailed: " + ret);
                // On failure the login page is closed before the UI config is released.
                authHelper.quitLoginPage();
                mUIConfig.release();
            }
        };
        authHelper.setAuthListener(mTokenResultListener);
        authHelper.getLoginToken(this, time);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to Umeng so it can finish callbacks for share or login requests
        // started from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs each stage of a share; onError logs only the throwable, not the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d("tag", "onStart: " + share_media);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.e("tag", "onResult: " + share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.e("tag", "onError: " + throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

            Log.e("tag", "onCancel: " + share_media);
        }

    };

}
