/*
 * Stand-in for the Weex engine's page instance. Weex is a renderer with its own JS runtime, which is not rebuilt here:
 * renderByUrl reads the bundle from its URL (file:, http:, https:) off the main thread and answers the render listener on
 * the main thread: onViewCreated with a plain view and onRenderSuccess when the bundle could be read, onException with an
 * error code and message when not. callModuleMethod stands for the script's call of a registered module method; the
 * activity hooks go on to the modules the instance has made.
 */
package org.apache.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.common.WXModule;
import org.apache.weex.common.WXRenderStrategy;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class WXSDKInstance {
    /** Weex 的下载失败错误码 */
    public static final String ERR_DOWNLOAD = "-1002";

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IWXRenderListener mRenderListener;
    private final Map<String, WXModule> mModules = new HashMap<>();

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
                                // The sizes are always 0 in this stub, while Weex reports the
                                // rendered width and height.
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

    /**
     * The script's call of a module method: makes the module registered under moduleName once per instance (as Weex
     * does), then runs the @JSMethod named methodName whose parameter count matches args. A uiThread method is posted
     * to the main thread and answers through its JSCallback arguments; any other runs at once and returns its value.
     */
    public Object callModuleMethod(String moduleName, String methodName, final Object... args) throws Exception {
        WXModule module = mModules.get(moduleName);
        if (module == null) {
            Class<? extends WXModule> moduleClass = WXSDKEngine.sModules.get(moduleName);
            if (moduleClass == null) {
                throw new ClassNotFoundException("module not registered: " + moduleName);
            }
            module = moduleClass.getDeclaredConstructor().newInstance();
            module.mWXSDKInstance = this;
            mModules.put(moduleName, module);
        }
        for (final Method method : module.getClass().getMethods()) {
            JSMethod jsMethod = method.getAnnotation(JSMethod.class);
            if (jsMethod != null && method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                if (!jsMethod.uiThread()) {
                    return method.invoke(module, args);
                }
                final WXModule target = module;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            method.invoke(target, args);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
                return null;
            }
        }
        throw new NoSuchMethodException(moduleName + "." + methodName + " with " + args.length + " arguments");
    }

    public void onActivityStart() {
        for (WXModule module : mModules.values()) {
            module.onActivityStart();
        }
    }

    /**
     * This is empty, so modules are never told of a resume, while Weex passes the resume on to the
     * instance's modules.
     */
    public void onActivityResume() {
    }

    public void onActivityPause() {
        for (WXModule module : mModules.values()) {
            module.onActivityPause();
        }
    }

    public void onActivityStop() {
        for (WXModule module : mModules.values()) {
            module.onActivityStop();
        }
    }

    public void onActivityDestroy() {
        mRenderListener = null;
        for (WXModule module : mModules.values()) {
            module.onActivityDestroy();
        }
        mModules.clear();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (WXModule module : mModules.values()) {
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * This is empty, so modules never see activity results, while Weex hands them on to its
     * modules.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * This is always false here, while in Weex the page's script can claim the back press.
     */
    public boolean onBackPressed() {
        return false;
    }
}
