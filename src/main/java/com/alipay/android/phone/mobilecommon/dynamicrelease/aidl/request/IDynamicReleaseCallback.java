/*
 * Receives download lifecycle events for each resource, each flagged by whether it is a diff
 * package, plus the end results through onFinish and onError.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.request;

/**
 * 动态发布过程回调：下载事件及最终结果
 */
public interface IDynamicReleaseCallback {
    void onFinish(boolean needRestart);

    void onError(int code, String msg);

    void onPreDownload(String resId, boolean isDiff);

    void onPostDownload(String resId, boolean isDiff);

    void onDownloadCancelled(String resId, boolean isDiff);

    void onDownloadProgressUpdate(String resId, double percent, boolean isDiff);

    void onDownloadFailed(String resId, int code, String msg, boolean isDiff);
}
