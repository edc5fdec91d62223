package com.alipay.mobile.common.lbs.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.common.lbs.LBSCommonUtil;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * lbs proxy class
 */
public abstract class AbsLBSLocationManagerProxy {
    /**
     * Uses the full class name, so subclasses that declare their own TAG hide this one.
     */
    public static final String TAG = AbsLBSLocationManagerProxy.class.getName();
    /**
     * Begins with a dot, so a prefix has to be put in front of it before use.
     */
    public static final String LOCATION_CHANGE_BROADCAST_ACTION = ".com.alipay.mobile.common.lbs.locationchanged";
    public static final String COUNTRY_CHANGE_BROADCAST_ACTION = "com.eg.android.alipay.mobile.common.lbs.countrychanged";

    /**
     * 定位开关
     */
    private boolean enable = true;


    /**
     * Rebuilds the last saved location from stored strings; returns null when context is null or
     * latitude or longitude is missing.
     */
    public LBSLocation getLocationFromSp(Context context) {
        if (context == null){
            return null;
        }
        LBSCommonUtil.LocationSpModel lsp = LBSCommonUtil.getLocationSpModel(context);
        // Both coordinates are required; accuracy is optional and is set only when present.
        if (TextUtils.isEmpty(lsp.latitude) || TextUtils.isEmpty(lsp.longitude)) {
            return null;
        }
        try {
            LBSLocation bLocation = new LBSLocation();
            bLocation.setLatitude(Double.parseDouble(lsp.latitude));
            bLocation.setLongitude(Double.parseDouble(lsp.longitude));
            bLocation.setLocalTime(lsp.localTime);
            bLocation.setLocationtime(lsp.locationTime);
            if (!TextUtils.isEmpty(lsp.accuracy)) {
                bLocation.setAccuracy(Float.parseFloat(lsp.accuracy));
            }
            return bLocation;

        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, "numberFormatException");
        }
        return null;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * 定位 通过Listener方式请求定位返回，最长有效期是30s
     * 默认定位超时时间为31s
     * 
     * @param caller
     * @param outInterface 定位回调接口
     */
    public abstract void requestLocationUpdates(Context caller, LBSLocationListener outInterface);

    /**
     * 定位 通过Listener方式请求定位返回，最长有效期是30s
     * 默认定位超时时间为31s
     *
     * @param context
     * @param outInterface 定位回调接口
     * @param isAmapApp 是否调高德App定位
     */
    public abstract void requestLocationUpdates(Context context, LBSLocationListener outInterface, boolean isAmapApp);

    /**
     * 定位 通过Listener方式请求定位返回，最长有效期是30s
     * 默认定位超时时间为31s
     * 
     * @param outInterface 定位回调接口
     * @param isNeedAddress 是否需要进行逆地理操作
     * @param context
     */
    public abstract void requestLocationUpdates(LBSLocationListener outInterface, boolean isNeedAddress, Context context);

    /**
     * 定位 通过Listener方式请求定位返回
     * 默认定位超时时间为31s
     * 
     * @param outInterface 定位回调接口
     * @param isNeedAddress 是否需要进行逆地理操作
     * @param cacheTimeInterval 所需定位最小时间间隔
     * @param context
     */
    public abstract void requestLocationUpdates(LBSLocationListener outInterface, boolean isNeedAddress, long cacheTimeInterval,
        Context context);

    /**
     * 定位 通过Listener方式请求定位返回，时效性定制
     * 
     * @param caller            调用者
     * @param expires           定位时效性设定
     * @param outInterface      定位回调接口
     */
    public abstract void requestLocationUpdates(Context caller, long expires, LBSLocationListener outInterface);

    /** 定位，自定超时时间 */
    public abstract void requestLocationUpdates(Context caller, LBSLocationListener outInterface, long overTime);

    /** 注销定位监听器 */
    public abstract void removeUpdates(Context caller, LBSLocationListener outInterface);

    /** 注销定位监听器 */
    public abstract void removeUpdatesContinuous(Context caller, LBSLocationListener outInterface);

    /**
     * 定位 通过Listener方式请求定位返回，最长有效期是30s
     * 
     * @param caller            调用者
     * @param gpsEnable         定位精度选择
     * @param outInterface      定位回调接口
     */
    public abstract void requestLocationUpdates(Context caller, boolean gpsEnable, LBSLocationListener outInterface);

    /**
     * 定位 通过Listener方式请求定位返回，时效性定制
     * 
     * @param caller            调用者
     * @param gpsEnable         定位精度选择，true为高精度
     * @param outInterface      定位回调接口
     * @param expires           定位时效性设定
     */
    public abstract void doRequestLocationUpdates(Context caller, boolean gpsEnable, LBSLocationListener outInterface,
                                                  long expires, long timeout, boolean isNeedAddress, String bizType);

    /**
     * 定位 通过Listener方式请求定位返回，时效性定制
     *
     * @param caller            调用者
     * @param gpsEnable         定位精度选择，true为高精度
     * @param outInterface      定位回调接口
     * @param expires           定位时效性设定
     */
    public abstract void doRequestLocationUpdates(Context caller, boolean gpsEnable, LBSLocationListener outInterface,
                                                  long expires, long timeout, boolean isNeedAddress, String bizType, boolean needSpeed, String isH5);

    /**
     * 定位 通过Listener方式请求定位返回，时效性定制
     *
     * @param caller            调用者
     * @param gpsEnable         定位精度选择，true为高精度
     * @param outInterface      定位回调接口
     * @param expires           定位时效性设定
     */
    public abstract void doRequestLocationUpdates(Context caller, boolean gpsEnable, LBSLocationListener outInterface,
                                                  long expires, long timeout, boolean isNeedAddress, String bizType, boolean needSpeed, String isH5,boolean wifiScan);


    /**
     * 获取上次定位结果
     */
    public abstract LBSLocation getLastKnownLocation(Context caller);

    /**
     * 获取上次定位的数据，并根据有效期进行过滤
     * @param caller
     * @param request 接口参数，出参判断用
     */
    public abstract LBSLocation getLastKnownLocation(Context caller, LBSLocationRequest request);

    /**
     * 连续定位
     * @param caller
     * @param gpsEnable
     * @param minTime
     * @param minDistence
     * @param outInterface
     */
    public abstract void requestLocationUpdatesContinuous(Context caller, boolean gpsEnable, long minTime, float minDistence,
                                                          LBSLocationListener outInterface);

    /**
     * Same as the five-argument form, but the caller names the business type.
     */
    public abstract void requestLocationUpdatesContinuous(Context caller, boolean gpsEnable, long minTime, float minDistence,
                                                          LBSLocationListener outInterface, String bizName);

    /**
     * Adds a speed flag and an H5 marker, a string such as "F", to the named continuous request.
     */
    public abstract void requestLocationUpdatesContinuous(Context caller, boolean gpsEnable, long minTime, float minDistence,
                                                          LBSLocationListener outInterface, String bizName, boolean needSpeed, String isH5);

    /**
     * Base continuous request that the overloads above lead into.
     */
    public abstract void requestContinueLocation(Context caller, LBSLocationListener outInterface, String bizName,String isH5,long minTime, float minDistence, boolean gpsEnable, boolean needSpeed);

    /**
     * 单次定位
     */
    public abstract void requestOnceLocation(Context context, LBSLocationListener listener, String bizName, String ISH5, long minTime, long overTime, boolean isNeedAddress, boolean needSpeed, boolean gpsEnable, boolean wifiScan, boolean isLocationFromAmapApp);
}
