/*
 * Outcome of one release run. A success that needs a restart is a separate state.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.aidl;

/**
 * 一次动态发布的处理结果
 */
public enum DynamicReleaseProcessResult {
    SUCCESS, SUCCESS_NEED_RESTART, FAILED, NOT_PROCESSED, EXCEPTION
}
