/*
 * Decides whether the UC kernel may be initialized, and downloads a dynamic copy of it when
 * needed. canInit checks three things in order: a preset package in the lib dir (looked up once
 * and cached), a download in progress (which refuses), and a path and version stored earlier in
 * the "h5_ucsdkLocalUpdatePath" preferences. downloadUcCore runs one download at a time, guarded
 * by the shared isDownloading flag. It wraps the caller's callback so that a finished download
 * records the file path and version before the event is forwarded. Cancel and failure only clear
 * the flag.
 */
package com.alipay.mobile.nebulauc.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.common.transport.download.DownloadRequest;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.DownloadService;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulauc.impl.UcServiceSetup;

import java.io.File;

/**
 * <p>动态加载UC辅助类。
 * <p>作用1：为是否可以初始化UC提供判断条件。
 * <p>作用2：下载UC，下载成功后保存下载地址至SharePreference中，并使用该地址作为初始化UC是的地址。
 */
class DynamicUcHelper {
    private static final String TAG = "DynamicUcHelper";

    /**
     * It is volatile because downloadUcCore sets it under the class lock, while canInit reads it
     * without the lock and the download callbacks clear it.
     */
    private static volatile boolean isDownloading = false;

    /**
     * Each hasDownloadUcCore call overwrites these with the stored values. They become null when
     * nothing is stored, because getString defaults to null there.
     */
    private static String sUnzipLocalUpdatePath = "";
    private static String sUnzipLocalUpdateVersion = "";
    /**
     * 是否有判断本地是否含有预置UC
     */
    private static boolean sHasInitPresetUcCore = false;
    /**
     * 是否含有预置UC
     */
    private static boolean sHasPresetUcCore = false;

    /**
     * <p>判断当前是否可以初始化 uc 内核。
     * <p>最高优先级为预置内核，然后判断uc是否正在下载，最后是已下载的动态UC，如果都没有则初始化失败，
     * @return true：可以初始化内核；false：不能初始化内核，
     */
    public static boolean canInit(){
        if (hasPresetUcCore()){
            return true;
        }

        H5Log.d(TAG, "do not use default uc so.");

        // While a download runs, a dynamic core stored earlier is not used either.
        if (isDownloading){
            H5Log.e(TAG, "uc so is downloading, can not init.");
            return false;
        }

        if (hasDownloadUcCore()){
            return true;
        }

        H5Log.e(TAG, "can not use uc, plz download uc so.");
        return false;
    }

    /**
     * <p>判断是否有预置UC。
     * <p>通过判断 lib 目录下是否能取到 uc 解压包路径来做判断，结果只计算一次。
     */
    public static synchronized boolean hasPresetUcCore(){
        // The flag is set in finally, so a lookup that throws also counts as done, and the result
        // stays false from then on. The method is synchronized so only one thread does the lookup.
        if (!sHasInitPresetUcCore){
            // 取 uc 解压包路径
            try{
                if (!TextUtils.isEmpty(UcServiceSetup.getZipPathFromLibDir(LoggerFactory.getLogContext().getApplicationContext()))){
                    H5Log.d(TAG, "has preset uc so.");
                    sHasPresetUcCore = true;
                }
            } catch (Exception e){
                H5Log.e(TAG, "hasPresetUcCore error. ", e);
            } finally {
                sHasInitPresetUcCore = true;
            }
        }

        return sHasPresetUcCore;
    }

    /**
     * 判断本地是否已存储了动态UC的地址及版本。
     */
    public static boolean hasDownloadUcCore(){
        // The values are read again on every call instead of being cached, so a path committed by
        // a download that has just finished is seen at once.
        APSharedPreferences sharedPreference = SharedPreferencesManager.getInstance(LoggerFactory.getLogContext().getApplicationContext(), "h5_ucsdkLocalUpdatePath");
        sUnzipLocalUpdatePath = sharedPreference.getString("path", null);
        sUnzipLocalUpdateVersion = sharedPreference.getString("version", null);

        // Both path and version must be non-empty; a stored path alone is not enough.
        if (!TextUtils.isEmpty(sUnzipLocalUpdatePath) && !TextUtils.isEmpty(sUnzipLocalUpdateVersion)){
            H5Log.d(TAG, "use dynamic uc so.\npath = "+sUnzipLocalUpdatePath +"\nversion = "+sUnzipLocalUpdateVersion);
            return true;
        }

        return false;
    }


    /**
     * 下载动态UC，并当下载成功后，保存当前更新的UC的地址及版本
     * @param param 包含: coreVersion, classifier, url
     * @param callback 外界监听下载的回调
     */
    public static synchronized void downloadUcCore(final Bundle param, final TransportCallback callback){
        // A second call made while a download runs returns here silently, and that caller's
        // callback is never invoked. The same happens for the empty parameters below.
        if (isDownloading){
            H5Log.e(TAG, "uc so is downloading,plz do not download repeatedly.");
            return;
        }

        final String coreVersion = H5Utils.getString(param, "coreVersion", "");
        String classifier = H5Utils.getString(param, "classifier", "");
        String url = H5Utils.getString(param, "url", "");

        if (TextUtils.isEmpty(coreVersion) || TextUtils.isEmpty(url) || TextUtils.isEmpty(classifier)){
            H5Log.e(TAG, "download uc error, param is empty.");
            return;
        }

        // The flag is set only after the parameters pass the check, so bad input never blocks
        // later downloads. Only the wrapper's cancel, finish and failure callbacks clear it.
        isDownloading = true;
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        File ucmParentDir = context.getDir("plugins_lib", 0);
        // The target is the app's private "plugins_lib" dir plus the classifier. For example,
        // classifier "core.zip" gives ".../app_plugins_lib/core.zip", so the same classifier
        // writes to the same file each time.
        final String fileName = ucmParentDir + "/" + classifier;
        DownloadService downloadService = ((DownloadService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(DownloadService.class.getName()));
        DownloadRequest downloadRequest = new DownloadRequest(url);
        downloadRequest.setPath(fileName);
        downloadRequest.setTransportCallback(new TransportCallbackWrapper(fileName, coreVersion, callback));
        downloadService.addDownload(downloadRequest);
    }

    /**
     * Does its own handling for each event, then forwards it to the caller's callback, which may
     * be null.
     */
    private static class TransportCallbackWrapper implements TransportCallback{
        TransportCallback mCallback;
        String fileName;
        String coreVersion;

        private TransportCallbackWrapper(String fileName, String coreVersion, TransportCallback mCallback){
            this.mCallback = mCallback;
            this.fileName = fileName;
            this.coreVersion = coreVersion;
        }

        @Override
        public void onCancelled(Request request) {
            H5Log.d(TAG, "download cancel.");
            // The flag is cleared before forwarding, so the caller can start a new download from
            // inside this callback.
            isDownloading = false;
            if (mCallback != null){
                mCallback.onCancelled(request);
            }
        }

        @Override
        public void onPreExecute(Request request) {
            H5Log.d(TAG, "start download.");
            if (mCallback != null){
                mCallback.onPreExecute(request);
            }
        }

        @Override
        public void onPostExecute(Request request, Response result) {
            //保存使用的动态UC的地址
            APSharedPreferences sharedPreference = SharedPreferencesManager.getInstance(H5Utils.getContext(), "h5_ucsdkLocalUpdatePath");
            // Path and version are committed before the flag is cleared and before forwarding. By
            // the time the caller's onPostExecute runs, canInit already finds the new core.
            sharedPreference.putString("path", fileName);
            sharedPreference.putString("version", coreVersion);
            sharedPreference.commit();

            H5Log.d(TAG, "download finish.");
            isDownloading = false;
            if (mCallback != null){
                mCallback.onPostExecute(request, result);
            }
        }

        @Override
        public void onProgressUpdate(Request request, double percent) {
            H5Log.d(TAG, "downloading: "+percent);
            if (mCallback != null){
                mCallback.onProgressUpdate(request, percent);
            }
        }

        @Override
        public void onFailed(Request request, int errorCode, String errorInfo) {
            // As with cancel, the flag is cleared first so a retry from inside onFailed is
            // accepted. Nothing is written to the preferences, so any earlier stored core stays in
            // use.
            isDownloading = false;
            H5Log.e(TAG, "download error: "+errorInfo);
            if (mCallback != null){
                mCallback.onFailed(request, errorCode, errorInfo);
            }
        }
    }
}
