/*
 * Resolves an address for one location result. doReGeocode first reads a cached address, then uses
 * mode bits from the request rule to choose a path. It either delivers that cache entry (possibly
 * null) directly, or, on a cache miss, runs an RPC lookup on a NORMAL-type executor. Results reach
 * the OnReGeocodeListener through the request's callback handler. The shared LBSOnceResultParam is
 * filled with timing and outcome fields that printLog reports for outer calls. Successful RPC
 * results are written back to the cache. On RPC failure, outer callers get a null result with an
 * error code, while inner callers only notify the optional exception listener.
 */
package com.alipay.mobilelbs.biz.core;

import com.alipay.mobile.bean.ReGeocodeParam;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.OnReGeocodeListener;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobilelbs.biz.cache.CacheManager;
import com.alipay.mobilelbs.biz.core.log.LBSLogManager;
import com.alipay.mobilelbs.biz.core.model.LBSOnceResultParam;
import com.alipay.mobilelbs.biz.util.LBSUtil;

public class LBSReGeocodeModule {

    private static final String TAG = "LBSReGeocodeModule";
    private CacheManager mCacheManager = CacheManager.getInstance();
    /**
     * Consulted only for inner calls whose RPC task throws; it may stay null.
     */
    private ReGeocodeExceptionListener mReGeocodeErrorListener;

    public interface ReGeocodeExceptionListener {
        void reGeocodeExceptionCallBack();
    }

    /**
     * 是否是内部调用
     */
    private boolean isFromInner;

    private OnReGeocodeListener mOnReGeocodeListener;
    /**
     * Start of the whole request; subtracted from the delivery time to give mTotalInterval.
     */
    private long mRequestStartTime;

    /**
     * Shared with the caller: it supplies location, biz type, level and rule, and receives outcome
     * fields before logging.
     */
    private LBSOnceResultParam mResultParam;

    private LBSLocationRequest mLocationRequest;

    /**
     * 外部调进来的，需要把逆地址解析的结果通过接口方式返回
     */
    public LBSReGeocodeModule(OnReGeocodeListener onReGeocodeListener, LBSLocationRequest locationRequest, LBSOnceResultParam resultParam, long requestStartTime) {
        this(onReGeocodeListener, locationRequest, resultParam, requestStartTime, false);
    }

    /**
     * @param isFromInner 是否是内部调用
     */
    public LBSReGeocodeModule(OnReGeocodeListener onReGeocodeListener, LBSLocationRequest locationRequest, LBSOnceResultParam resultParam, long requestStartTime, boolean isFromInner) {
        mOnReGeocodeListener = onReGeocodeListener;
        mLocationRequest = locationRequest;
        mResultParam = resultParam;
        this.isFromInner = isFromInner;
        mRequestStartTime = requestStartTime;
    }

    //服务层逆地址入口
    public void doReGeocode() {
        // Without a location nothing is resolved, and no listener callback fires at all.
        if (mResultParam.mLBSLocation == null) {
            LoggerFactory.getTraceLogger().info(TAG, "doReGeocode, mResultParam.mLBSLocation == null");
            return;
        }

        LoggerFactory.getTraceLogger().info(TAG, "doReGeocode, bizType=" + mResultParam.mBizType +
                ",lat=" + mResultParam.mLBSLocation.getLatitude() + ",lon=" + mResultParam.mLBSLocation.getLongitude() +
                ",reGeoLevel=" + mResultParam.mReGeoCodeLevel);

        //优先使用缓存中的结果
        ReGeocodeResult reGeocodeResult = mCacheManager.getReGeocodeFromCache(mResultParam.mLBSLocation.getLatitude(), mResultParam.mLBSLocation.getLongitude(), mResultParam.mReGeoCodeLevel);
        // The mode is bits 4 to 7 of the rule. For example, 0x12 & 0xf0 = 16 selects cache only,
        // while 0x20 gives 32, and any other value, including 0, uses cache then RPC.
        int reGeocodeMode = mResultParam.mRequestRule & 0xf0;
        switch (reGeocodeMode) {
            case 16://缓存
                // In cache-only mode a miss delivers null to the listener, and no result fields
                // are filled or logged.
                LBSUtil.printReGeocodeResultLog(reGeocodeResult);
                if (reGeocodeResult != null) {
                    reGeocodeResult.setFromCache(true);
                }
                LBSUtil.onReGeocoded(mLocationRequest.getmCallBackHandler(), mOnReGeocodeListener, reGeocodeResult);
                break;
            case 32:
            default:
                doReGeocodeWithCacheAndRpc(reGeocodeResult);
                break;
        }
    }

    //先使用缓存中的逆地址，如果缓存中的逆地址没有的话再使用rpc请求逆地址
    private void doReGeocodeWithCacheAndRpc(ReGeocodeResult cacheReGeoCodeResult) {
        // A cache hit completes synchronously; a miss returns at once while the lookup continues
        // on a pool thread.
        if (cacheReGeoCodeResult != null) {//从缓存中直接构造逆地址对象
            doReGeocodeWithCache(cacheReGeoCodeResult);
        } else {//把rpc逆地址任务放到线程池中
            TaskScheduleService threadPoolService = (TaskScheduleService) LauncherApplicationAgent.getInstance().
                    getMicroApplicationContext().
                    findServiceByInterface(TaskScheduleService.class.getName());
            Runnable reGeocodeRunnable = initReGeocodeRunnable();
            threadPoolService.acquireExecutor(TaskScheduleService.ScheduleType.NORMAL).execute(reGeocodeRunnable);
        }
    }

    /**
     * The returned value is ignored by the caller; the work lies in the flags, the callback and
     * the log.
     */
    private ReGeocodeResult doReGeocodeWithCache(ReGeocodeResult cacheReGeoCodeResult) {
        ReGeocodeResult result = cacheReGeoCodeResult;
        LBSUtil.printReGeocodeResultLog(result);
        if (result != null) {
            result.setFromCache(true);//标志着是来自缓存
        }
        // These fields match fixReGeocodeResult except for the mode label, "regeo_cache" here
        // versus "rpc", so the two must change together.
        mResultParam.mTotalInterval = System.currentTimeMillis() - mRequestStartTime;
        mResultParam.isLocationSuccess = "T";
        mResultParam.mSdkFlag = "T";
        mResultParam.mLocationMode = "";//默认为空
        mResultParam.mReGeoCodeSuccess = result == null ? "F" : "T";
        mResultParam.mServiceType = "3";
        mResultParam.mReGeoCodeMode = "regeo_cache";
        mResultParam.mReGeoCodeAdcode = (result != null) ? result.getAdcode() : "";

        LBSUtil.onReGeocoded(mLocationRequest.getmCallBackHandler(), mOnReGeocodeListener, result);
        printLog();

        return result;
    }

    /**
     * The result fields are updated before printLog because initLocationLog reads them from
     * mResultParam.
     */
    private void onListenerCallBack(ReGeocodeResult reGeoCodeResult) {
        ReGeocodeResult result = fixReGeocodeResult(reGeoCodeResult);
        LBSUtil.onReGeocoded(mLocationRequest.getmCallBackHandler(), mOnReGeocodeListener, result);
        printLog();

    }

    private ReGeocodeResult fixReGeocodeResult(ReGeocodeResult reGeocodeResult) {
        ReGeocodeResult result = reGeocodeResult;
        mResultParam.mTotalInterval = System.currentTimeMillis() - mRequestStartTime;
        mResultParam.isLocationSuccess = "T";
        mResultParam.mSdkFlag = "T";
        mResultParam.mLocationMode = "";//默认为空
        mResultParam.mReGeoCodeSuccess = result == null ? "F" : "T";
        mResultParam.mServiceType = "3";
        mResultParam.mReGeoCodeMode = "rpc";
        mResultParam.mReGeoCodeAdcode = (result != null) ? result.getAdcode() : "";

        return result;
    }

    private Runnable initReGeocodeRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    // Failures from LBSReGeocode.reverse arrive as thrown exceptions and are
                    // handled in the catch below.
                    ReGeocodeResult reGeocodeResult = getReGeocodeResultWithRpc();

                    if (reGeocodeResult == null) {
                        return;
                    }
                    onListenerCallBack(reGeocodeResult);
                } catch (Throwable t) {
                    // Also catches exceptions from the cache write or from the success callback
                    // itself.
                    LoggerFactory.getTraceLogger().error(TAG, "initReGeocodeRunnable, isFromInner=" + isFromInner + ",error=" + t);
                    if (!isFromInner) {//外部，需要回调通知出错
                        // The error code is set before onListenerCallBack so that the printed log
                        // carries it; the outer listener then receives null and the reGeocode
                        // success flag becomes "F".
                        mResultParam.mErrorCode = String.valueOf(LBSUtil.LOCATION_SUCCESS_REGEOCODE_FAIL);
                        onListenerCallBack(null);
                    } else {
                        if (mReGeocodeErrorListener != null) {
                            mReGeocodeErrorListener.reGeocodeExceptionCallBack();
                        }
                    }

                }
            }
        };
    }

    /**
     * Runs on the pool thread. The radius is fixed at 5000, and the level passes through
     * unchanged; LBSReGeocode raises levels below 6 to 6. The result is cached under the original
     * level before chooseAdcodeByRegeoCodeLevel adjusts it.
     */
    public ReGeocodeResult getReGeocodeResultWithRpc() {
        ReGeocodeParam reGeocodeParam = new ReGeocodeParam();
        reGeocodeParam.mBizType = mResultParam.mBizType;
        reGeocodeParam.mAreaLevel = mResultParam.mReGeoCodeLevel;
        reGeocodeParam.mRadius = 5000;
        reGeocodeParam.mPoint = new LatLonPoint(mResultParam.mLBSLocation.getLatitude(), mResultParam.mLBSLocation.getLongitude());

        LBSReGeocode reGeocode = new LBSReGeocode(reGeocodeParam);
        ReGeocodeResult reGeocodeResult = reGeocode.getReGeocodeByRpc();
        if (reGeocodeResult == null) {
            LoggerFactory.getTraceLogger().info(TAG, "initReGeocodeRunnable, reGeocodeResult == null");
            return null;
        }
        //逆地址结果加到缓存中
        mCacheManager.addReGeocodeToCache(mResultParam.mLBSLocation.getLatitude(), mResultParam.mLBSLocation.getLongitude(), reGeocodeResult, mResultParam.mReGeoCodeLevel);
        LBSUtil.chooseAdcodeByRegeoCodeLevel(reGeocodeResult, mResultParam.mReGeoCodeLevel);
        return reGeocodeResult;
    }


    private void printLog() {
        LoggerFactory.getTraceLogger().info(TAG, "printLog, isFromInner=" + isFromInner);
        if (!isFromInner) {//如果是内部发起的逆地址解析，就不需要打印定位埋点了
            LBSLogManager.printLog(mResultParam.initLocationLog());
        }
    }

    /**
     * Read on the pool thread only when an inner RPC lookup fails, so it should be set before
     * doReGeocode.
     */
    public void setmReGeocodeErrorListener(ReGeocodeExceptionListener mReGeocodeErrorListener) {
        this.mReGeocodeErrorListener = mReGeocodeErrorListener;
    }

}
