/*
 * Collects status bar and navigation bar options through chained setters and applies them all in
 * init(). init() sets the window flags, bar colours, system UI visibility and keyboard mode, and
 * sets fitsSystemWindows on the content root. Call init() after setContentView, because it reads
 * the first child of the content view.
 */
package com.telmeno.travel.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：先设置各项，init() 时作用到 Activity 的 Window
 */
public class ImmersionBar {
    private final Activity mActivity;
    private boolean navigationBarEnable = true;
    private boolean keyboardEnable;
    private boolean transparentStatusBar;
    private boolean fitsSystemWindows;
    private String flymeOSStatusBarFontColor;
    private boolean statusBarDarkFont;
    private float statusBarAlpha;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar navigationBarEnable(boolean enable) {
        navigationBarEnable = enable;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        transparentStatusBar = true;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar flymeOSStatusBarFontColor(String color) {
        flymeOSStatusBarFontColor = color;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        statusBarDarkFont = isDarkFont;
        statusBarAlpha = statusAlpha;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        // Without this flag the window ignores setStatusBarColor and setNavigationBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // These flags let the content lay out behind the status bar.
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        boolean darkFont = statusBarDarkFont;
        // Runs only on a build whose display string mentions flyme. An unparseable colour makes
        // Color.parseColor throw IllegalArgumentException.
        if (flymeOSStatusBarFontColor != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            // Flyme 按字体颜色深浅决定状态栏文字
            int c = Color.parseColor(flymeOSStatusBarFontColor);
            // Weighted brightness of the font colour: #333333 gives 51 and counts as dark, while
            // #FFFFFF gives 255 and counts as light. The result replaces the statusBarDarkFont
            // setting.
            darkFont = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000 < 128;
        }
        // Keeps the window's current colour unless transparentStatusBar was set.
        int statusColor = transparentStatusBar ? Color.TRANSPARENT : window.getStatusBarColor();
        // From Android M the system draws dark status bar icons itself. Below M, a dark font falls
        // back to a black overlay: alpha 0.3 gives argb(76, 0, 0, 0), and without a
        // statusBarDarkFont call the alpha stays 0.
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if (darkFont) {
            // 不支持深色字体时用半透明黑色衬底
            statusColor = Color.argb((int) (statusBarAlpha * 255), 0, 0, 0);
        }
        window.setStatusBarColor(statusColor);
        if (navigationBarEnable) {
            // On by default, so the content also extends behind a transparent navigation bar.
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        window.getDecorView().setSystemUiVisibility(uiFlags);
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        // Skipped when no layout has been set yet, so the flag only ever lands on the root of an
        // inflated layout.
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
    }
}
