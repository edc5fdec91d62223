/*
 * Makes sure the "xmedia-dynamic-refract" bundle is present and reports whether it exists, asking
 * DynamicReleaseApi to fetch it when it is missing. Callers enter through
 * existDynamicRefractBundle or checkBundle, and both reach downloadBundle under a class-wide lock.
 * A volatile downloading flag is shared between those checks and the download callback.
 * existDynamicRefractBundle checks for the bundle only after checkBundle returns, so it reports
 * the state at that moment.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.dynamicrelease;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseApi;
import com.alipay.android.phone.mobilecommon.dynamicrelease.callback.DynamicReleaseCallback;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.AppUtils;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

public class DynamicRelease {

    private static final Logger logger = Logger.getLogger("MultimediaDynamicRelease");

    /**
     * Set to true in onPreExecute and back to false in onFailed or onFinish. It is volatile so
     * that writes from the callback are visible to later callers.
     */
    private static volatile boolean downloading = false;

    private DynamicRelease(){
    }

    /**
     * 检查bundle（不存在时触发下载），并返回bundle是否存在
     * @return true存在 false不存在
     */
    public static boolean existDynamicRefractBundle(){
        checkBundle();
        return isBundleExist2();
    }

    /**
     * 判断bundle是否存在
     * @return true存在 false不存在
     */
    private static boolean isBundleExist2() {
        return DynamicReleaseApi.getInstance(AppUtils.getApplicationContext()).isBundleExist("xmedia-dynamic-refract");
    }

    /**
     * 检查bundle，不存在时进行下载
     */
    public static void checkBundle() {
        // Serialises the switch, in-progress and existence checks, so that callers work through
        // them one at a time.
        synchronized (DynamicRelease.class) {
            downloadBundle();
        }
    }

    /**
     * 开关开启、未在下载且bundle不存在时下载bundle
     */
    private static void downloadBundle() {
        // 检查开关是否开启
        if(!AppUtils.isRefractTransferSwitchOn()){
            logger.d("downloadBundle>refractSwitch on");
            return;
        }

        // 判断是否正在下载
        if(downloading){
            logger.d("downloadBundle>mDownloading = "+downloading);
            return;
        }

        // requireBundle is reached only when the bundle is missing.
        if(isBundleExist2()){
            logger.d("downloadBundle>exist bundle ");
            return;
        }

        logger.d("start downloadBundle");
        DynamicReleaseApi.getInstance(AppUtils.getApplicationContext()).requireBundle("xmedia-dynamic-refract",
                new DynamicReleaseCallback() {
                    @Override
                    public final void onPreExecute() {
                        super.onPreExecute();
                        logger.d("downloadBundle>onPreExecute");
                        // The flag is raised here, not before requireBundle, so it blocks new
                        // requests only once the callback reports the start.
                        downloading = true;
                    }

                    @Override
                    public final void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        logger.d("downloadBundle>onFailed code="+code+",msg="+msg);
                        downloading = false;
                    }

                    @Override
                    public final void onFinish() {
                        super.onFinish();
                        logger.d("downloadBundle>Finished");
                        // Failure and finish both clear the flag, so a later checkBundle can ask
                        // for the bundle again.
                        downloading = false;
                    }
                });
    }

}
