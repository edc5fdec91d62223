/*
 * Stand-in for the Weex engine's page instance. Weex is a renderer with its own JS runtime, which is not rebuilt here:
 * renderByUrl reads the bundle from its URL (file:, http:, https:) off the main thread and answers the render listener on
 * the main thread: onViewCreated with a plain view and onRenderSuccess when the bundle could be read, onException with an
 * error code and message when not.
 */
package org.apache.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import org.apache.weex.common.WXRenderStrategy;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class WXSDKInstance {
    /** Weex 的下载失败错误码 */
    public static final String ERR_DOWNLOAD = "-1002";

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IWXRenderListener mRenderListener;

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    public void renderByUrl(String pageName, final String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    in.readAllBytes();
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mRenderListener != null) {
                                mRenderListener.onViewCreated(WXSDKInstance.this, new FrameLayout(mContext));
                                mRenderListener.onRenderSuccess(WXSDKInstance.this, 0, 0);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mRenderListener != null) {
                                mRenderListener.onException(WXSDKInstance.this, ERR_DOWNLOAD,
                                        "|bundle download failed: " + e);
                            }
                        }
                    });
                }
            }
        }, "weex-render").start();
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        mRenderListener = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean onBackPressed() {
        return false;
    }
}
