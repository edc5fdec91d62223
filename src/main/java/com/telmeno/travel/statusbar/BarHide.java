package com.telmeno.travel.statusbar;

/**
 * Set the hiding status bar and navigation bar enumeration.
 *
 * <p>
 * 设置隐藏状态栏和导航栏枚举。
 * 共四种：分别是一起隐藏状态栏、导航栏，隐藏状态栏、隐藏导航栏、一起显示状态栏、导航栏
 * </p>
 *
 */
public enum BarHide {
    // Hide the status bar.
    FLAG_HIDE_STATUS_BAR,

    // Hide the navigation bar.
    FLAG_HIDE_NAVIGATION_BAR,

    // Hide the status bar and navigation bar.
    FLAG_HIDE_BAR,

    // Show the status bar and navigation bar.
    FLAG_SHOW_BAR;
}
