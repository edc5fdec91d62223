/*
 * Screen that loads a Weex JS bundle from a URL and shows its rendered view inside the container
 * layout. onCreate pushes the activity onto ActivityManager's stack, makes the status bar
 * transparent, takes the bundle URL from the intent data or the default, and renders it.
 * Lifecycle, result, permission and back events are passed on to the WXSDKInstance. Render
 * callbacks drive the UI: the loading image hides on success, and an exception reveals the
 * no-internet layout. The static Constant.fistApp flag is shared across instances; while it is
 * true the loader shows and rendering waits 1000 ms, and the first successful render clears it.
 */
package com.telmeno.travel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telmeno.travel.Uitls.ActivityManager;
import com.telmeno.travel.statusbar.ImmersionBar;
import com.telmeno.travel.weexsupport.Constant;
import com.ronglvhome.mall.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.IWXRenderListener;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.common.WXRenderStrategy;

public class WeexActivity extends AppCompatActivity implements IWXRenderListener {
    private WXSDKInstance mWXSDKInstance;
    private RelativeLayout mContainer;
    private RelativeLayout nointernetrl;
    private ImageView progressBar;
    private Button goBack;
    /**
     * Default bundle URL, replaced in onCreate by the launching intent's data URI when one is
     * present.
     */
    private String RenderPageUrl = "https://img.shop.example/app/main/dist/index.weex.js";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 堆栈管理activity
        ActivityManager.getActivityManager().pushActivity(this);
        translucentConfig();
        setContentView(R.layout.activity_weex);
        mContainer = ((RelativeLayout) findViewById(R.id.container));
        nointernetrl = ((RelativeLayout) findViewById(R.id.nointernetrl));
        goBack = ((Button) findViewById(R.id.goback));
        // Closes this screen and reports the click to Sensors Analytics.
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeexActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        progressBar = ((ImageView) findViewById(R.id.loading));
        if (Constant.fistApp) {
            progressBar.setVisibility(View.VISIBLE);
        }
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(this);
        // Queues the height read now, so Constant.containerHeight is set once the container has
        // been laid out.
        getContainerHeight();
        if (getIntent().getData() != null) {
            String data = getIntent().getData().toString();
            if (data != null) {
                RenderPageUrl = data;
            }
        }
        // On the first launch the render is posted 1000 ms later on the main thread with the
        // loader visible; afterwards it renders at once. Both paths pass the same URL as the
        // bundleUrl option and use APPEND_ONCE.
        if (Constant.fistApp) {
            progressBar.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> options = new HashMap<>();
                    options.put("bundleUrl", RenderPageUrl);
                    mWXSDKInstance.renderByUrl("WXSample", RenderPageUrl, options, null, WXRenderStrategy.APPEND_ONCE);
                }
            }, 1000);

        } else {
            Map<String, Object> options = new HashMap<>();
            options.put("bundleUrl", RenderPageUrl);
            mWXSDKInstance.renderByUrl("WXSample", RenderPageUrl, options, null, WXRenderStrategy.APPEND_ONCE);
        }
    }

    /**
     * Posting defers getMeasuredHeight until after the container's layout pass; read directly in
     * onCreate it would still be 0. The value lands in the shared Constant.containerHeight for
     * other code to read.
     */
    private void getContainerHeight() {
        mContainer.post(new Runnable() {
            @Override
            public void run() {
                Constant.containerHeight = mContainer.getMeasuredHeight();
            }
        });
    }

    /**
     * 状态栏透明化
     */
    private void translucentConfig() {
        // Lets content draw under a transparent status bar with dark icons, turns navigation bar
        // handling off and keyboard handling on; init applies the settings collected by the
        // preceding calls.
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.navigationBarEnable(false);
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.flymeOSStatusBarFontColor("#000000");
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
    }

    /**
     * Each lifecycle callback from here on forwards to the Weex instance, so the page's own
     * lifecycle events follow the activity's.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mWXSDKInstance != null) {
            System.out.println("======onStart");
            mWXSDKInstance.onActivityStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWXSDKInstance != null) {
            System.out.println("======onResume");
            mWXSDKInstance.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWXSDKInstance != null) {
            System.out.println("======onPause");
            mWXSDKInstance.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the push in onCreate, so the stack no longer holds this activity once it is
        // destroyed.
        ActivityManager.getActivityManager().removeActivity(this);
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
    }

    /**
     * Passes activity results on, so Weex modules that started a request receive its outcome.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Permission outcomes go to the Weex instance as well, for modules that asked for them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The Weex instance gets the back press first; only when it reports not handling it does the
     * activity finish, and when it handles it nothing else happens here.
     */
    @Override
    public void onBackPressed() {
        if (mWXSDKInstance != null) {
            if (!mWXSDKInstance.onBackPressed()) {
                finish();
                return;
            }
        }
    }

    /**
     * A view can have just one parent, so it is removed from any previous parent before being
     * added; otherwise addView throws IllegalStateException.
     */
    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mContainer.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

        progressBar.setVisibility(View.INVISIBLE);
        // Clearing the flag means later WeexActivity screens skip the loader and the 1000 ms
        // delay.
        Constant.fistApp = false;

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {

        // Logs code and message joined without a separator, then shows the no-internet layout and
        // hides the loader.
        Log.e("====", errCode + msg);
        nointernetrl.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);

    }
}
