/*
 * Answers a location plus reverse-geocode (regeo) request from the shared cache when both halves
 * are there, otherwise dispatches on the low byte of the request rule to cache or RPC branches for
 * each half. One LBSOnceResultParam built in the constructor is handed to LBSOnceLocationModule
 * and LBSReGeocodeModule and collects the timing, mode and success fields that printLog reports.
 * In the RPC chain the inner location listener stores the fix and calls startReGeocode, whose
 * inner listener reads that stored fix back, so the location step must finish before regeo. Once a
 * started TimeOutTracker has fired, the inner callbacks stop forwarding results to the caller's
 * listeners.
 */
package com.alipay.mobilelbs.biz.core;

import android.content.Context;
import android.os.Looper;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationErrorResult;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.lbs.LBSRequestRule;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.OnLBSLocationListener;
import com.alipay.mobile.framework.service.OnLBSLocationNewListener;
import com.alipay.mobile.framework.service.OnReGeocodeListener;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobilelbs.biz.cache.CacheManager;
import com.alipay.mobilelbs.biz.core.log.LBSLogManager;
import com.alipay.mobilelbs.biz.core.model.LBSOnceResultParam;
import com.alipay.mobilelbs.biz.model.LBSModel;
import com.alipay.mobilelbs.biz.util.LBSSwitchConfig;
import com.alipay.mobilelbs.biz.util.LBSUtil;
import com.alipay.mobilelbs.biz.util.TimeOutTracker;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LBSLocationAndReGeoCodeModule
{
	private static final String TAG = "LBSLocationAndReGeoCodeModule";
	private OnLBSLocationListener mOnLBSLocationListener;
	/**
	 * Location mode captured when the location step finishes ("cache", or the value in
	 * mResultParam at that moment), written back into mResultParam by the regeo callbacks.
	 */
	private String mLocationMode;
	private OnReGeocodeListener mOnReGeocodeListener;
	private Context mContext = LauncherApplicationAgent.getInstance().getApplicationContext();
	/**
	 * Shared result record passed by reference to the once-location and regeo modules and filled
	 * in by this class's callbacks before printLog turns it into a log entry.
	 */
	private LBSOnceResultParam mResultParam;
	/**
	 * Null until startTimeoutTracker runs; isLocationTimeout treats null as not timed out.
	 */
	private TimeOutTracker mTimeOutTracker;
	//内部接口，用于定位结果的回调，供内部流程使用
	private OnLBSLocationNewListener mInnerOnLBSLocationListener;
	//内部接口，用于regeocode结果的回调，供内部流程使用
	private OnReGeocodeListener mInnerOnReGeocodeListener;
	private LBSLocationRequest mLocationRequest;
	private long mStartTime;

	public LBSLocationAndReGeoCodeModule(LBSLocationRequest request, OnLBSLocationListener locationListener, OnReGeocodeListener regeocodeListener, long startTime)
	{
		mOnLBSLocationListener = locationListener;
		mOnReGeocodeListener = regeocodeListener;
		mStartTime = startTime;
		mLocationRequest = request;
		// Must come after the request and listener fields are set, because initLBSOnceResultParam
		// reads both.
		mResultParam = initLBSOnceResultParam();
	}

	private LBSOnceResultParam initLBSOnceResultParam()
	{
		LBSOnceResultParam resultParam = new LBSOnceResultParam();
		resultParam.mServiceType = "2";
		resultParam.mBizType = mLocationRequest.getBizType();
		resultParam.mTimeoutValue = mLocationRequest.getTimeOut();
		resultParam.mCacheTimeValue = mLocationRequest.getCacheTimeInterval();
		resultParam.mReGeoCodeLevel = mLocationRequest.getReGeoLevel();
		resultParam.mReGeoCodeMode = mLocationRequest.isNeedAddress()?"rpc":"";
		// Records whether the constructor ran on the main looper's thread.
		resultParam.mRequestInMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
		resultParam.mRequestRule = mLocationRequest.getRequestRule();
		// A rule of 0 means the caller set none, so it falls back to RPC for both location and
		// regeo.
		if(resultParam.mRequestRule == 0)
		{
			//默认行为
			resultParam.mRequestRule = LBSRequestRule.locationRpcAndReGeoRpc();
		}

		// isH5 is only computed when a location listener exists, partly from its class name
		// containing "H5Location".
		if(mOnLBSLocationListener != null)
		{
			resultParam.isH5 = LBSUtil.isH5(mLocationRequest.getExtraInfo(), mOnLBSLocationListener.getClass().getName().contains("H5Location"));
		}

		LBSUtil.initPageUrlAndRequestSource(mLocationRequest,resultParam);

		return resultParam;
	}

	public void startLocation()
	{
		// Uses the caller's cache interval and regeo level; either half may come back null.
		LBSModel lbsModel = CacheManager.getInstance().getLBSLocationAndReGeocodeFromCache(mLocationRequest.getCacheTimeInterval(), mLocationRequest.getReGeoLevel());
		LBSLocation lbsLocation = lbsModel.getmLBSLocation();
		ReGeocodeResult reGeocodeResult = lbsModel.getmReGeocodeResult();
		if(lbsLocation != null)
		{
			lbsLocation.setCache(true);
		}
		if(reGeocodeResult != null)
		{
			reGeocodeResult.setFromCache(true);
		}
		// When both halves are cached the request is answered at once, whatever the rule says.
		if(getLocationAndReGeoFromCache(lbsLocation, reGeocodeResult))
		{
			return;
		}

		// Only the low byte picks the branch, e.g. a rule of 0x0122 is handled as 0x22; unlisted
		// values fall back to RPC for both steps.
		int requestRule = mResultParam.mRequestRule & 0xFF;

		switch(requestRule)
		{
			case 0x21:
				locationCacheAndReGeoRpc(lbsLocation);
				break;
			case 0x12:
				locationRpcAndReGeocodeCache(lbsLocation, reGeocodeResult);
				break;
			case 0x22:
				locationRpcAndReGeocodeRpc();
				break;
			case 0x11:
				locationCacheAndReGeoCache(lbsLocation);
				break;
			default:
				locationRpcAndReGeocodeRpc();
				break;
		}
	}

	/**
	 * requestRule==0x0011
	 * 定位功能返回上一次缓存定位结果， regeo功能返回上一次regeo结果
	 *
	 * 特殊：
	 * 1.白名单业务直接取缓存即返回，在线程池里面定位，不会回调OnLBSLocationListener和OnReGeocodeListener接口；
	 * 2.这里的白名单是： CONFIG_KEY_SPECIAL_LOCATE_WHITELIST_BIZTYPE
	 */
	private void locationCacheAndReGeoCache(LBSLocation lbsLocation)
	{
		// Whitelisted biz types may be answered from a much older cache and refreshed in the
		// background; others get only the cached location within the request's interval.
		if(LBSSwitchConfig.isInCONFIG_KEY_SPECIAL_LOCATE_WHITELIST_BIZTYPE(mLocationRequest.getBizType()))
		{
			specialWay();
		}
		else
		{
			commonWay(lbsLocation);
		}
	}

	private void specialWay(){
		// A 365-day window replaces the request's cache interval, so older cached pairs still
		// qualify.
		LBSModel specialModel = CacheManager.getInstance().getLBSLocationAndReGeocodeFromCache(TimeUnit.DAYS.toMillis(365), mLocationRequest.getReGeoLevel());
		LBSLocation specialLbsLocation = specialModel.getmLBSLocation();
		ReGeocodeResult specialReGeocodeResult = specialModel.getmReGeocodeResult();
		//存在缓存则取缓存，并异步启动定位及逆地理编码
		if(specialLbsLocation != null && specialReGeocodeResult != null)
		{
			// The refresh is queued before the cached pair is delivered; its results go to a
			// logging listener, not to this caller.
			startLocationAndReGeoInThread();
			//实时定位经纬度结果优先走定位回调，逆地址编码结果优先走逆地址编码回调
			LBSUtil.onLocationAndReGeoUpdate(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, mOnReGeocodeListener, specialLbsLocation, specialReGeocodeResult);
		}
		else
		{
			//修改实际的筛选规则
			mLocationRequest.setRequestRule(LBSRequestRule.locationRpcAndReGeoRpc());
			// Both the request and mResultParam are switched, since the once-location module is
			// given the request while printLog reads mResultParam's rule.
			mResultParam.mRequestRule = LBSRequestRule.locationRpcAndReGeoRpc();
			locationRpcAndReGeocodeRpc();
		}
	}

	private void commonWay(LBSLocation lbsLocation){
		// No regeo runs on this path; a hit delivers the location with a null regeo result.
		if(lbsLocation == null)
		{
			//定位失败callback
			LBSUtil.onLocationAndReGeoFailed(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, mOnReGeocodeListener, LBSUtil.initLBSLocationErrorResult(LBSUtil.LOCATION_ERROR_CODE_CACHE_NULL), null);
		}
		else
		{
			//实时定位经纬度结果优先走定位回调，逆地址编码结果优先走逆地址编码回调
			LBSUtil.onLocationAndReGeoUpdate(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, mOnReGeocodeListener, lbsLocation, null);
		}
	}

	private void startLocationAndReGeoInThread(){
		// Looks up the scheduler service at call time and runs the refresh on its NORMAL executor.
		TaskScheduleService taskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
		taskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.NORMAL).execute(initRunnable());
	}

	private Runnable initRunnable(){
		return new Runnable()
		{
			@Override
			public void run()
			{
				// Fresh request with the original biz type and cache interval, a 60 second timeout
				// and RPC for both steps.
				LBSLocationRequest request = new LBSLocationRequest();
				request.setNeedAddress(true);
				//取与原请求相同的缓存有效期
				request.setCacheTimeInterval(mLocationRequest.getCacheTimeInterval());
				request.setTimeOut(TimeUnit.SECONDS.toMillis(60));
				request.setBizType(mLocationRequest.getBizType());
				request.setRequestRule(LBSRequestRule.locationRpcAndReGeoRpc());
				OnLBSLocationListener listener = new OnLBSLocationListener()
				{
					@Override
					public void onLocationUpdate(LBSLocation lbsLocation)
					{
						//仅记录日志
						LoggerFactory.getTraceLogger().info(TAG, "lbs framework request, location=" + lbsLocation);
					}

					@Override
					public void onLocationFailed(int errorCode)
					{
					}
				};
				//走主流程
				new LBSLocationAndReGeoCodeModule(request, listener, null, System.currentTimeMillis()).startLocation();
			}
		};
	}

	/**
	 * 定位功能返回上一次缓存的定位；
	 * 逆编码走rpc
	 * @param lbsLocation 缓存的定位，允许为null
	 */
	private void locationCacheAndReGeoRpc(LBSLocation lbsLocation)
	{
		if(lbsLocation == null)
		{
			//定位失败callback
			LBSUtil.onLocationAndReGeoFailed(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, mOnReGeocodeListener, LBSUtil.initLBSLocationErrorResult(LBSUtil.LOCATION_ERROR_CODE_CACHE_NULL), null);
		}
		else
		{
			// With a regeo listener the cached location is delivered now and the address follows
			// separately; without one, location and address are delivered together after regeo, so
			// only that case starts a timeout tracker.
			if(mOnReGeocodeListener != null)
			{
				LBSUtil.onLocationUpdate(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, lbsLocation);
			}
			else
			{
				startTimeoutTracker();
			}
			// mLocationMode and mResultParam.mLBSLocation must be set before startReGeocode, whose
			// success callback reads both.
			mLocationMode = "cache";

			mResultParam.mLBSLocation = lbsLocation;
			mResultParam.isCompensation = lbsLocation.isWifiCompensation()?"T":"F";
			LoggerFactory.getTraceLogger().info(TAG, "onLocationUpdate, isCompensation="+mResultParam.isCompensation+",isH5="+mResultParam.isH5+",serviceType="+mResultParam.mServiceType+",amap_errorCode="+mResultParam.mErrorCode);
			startReGeocode();
		}
	}

	/**
	 * 定位功能返回上一次缓存的定位，逆编码返回缓存结果；
	 * 没有缓存的定位时，定位和逆编码都走rpc
	 *
	 * @param lbsLocation 可以为null
	 */
	private void locationRpcAndReGeocodeCache(LBSLocation lbsLocation, ReGeocodeResult reGeocodeResult)
	{
		// Reached only after the combined cache lookup in startLocation failed, so with a cached
		// location the regeo result passed on here is null; with no cached location both steps
		// fall back to RPC.
		if(lbsLocation == null)
		{
			locationRpcAndReGeocodeRpc();
			return;
		}

		// Elapsed time since mStartTime, e.g. started at 1000 ms and reached at 1040 ms gives 40
		// for both locating and total interval.
		mResultParam.mLocatingInterval = System.currentTimeMillis() -mStartTime;
		mResultParam.mTotalInterval = mResultParam.mLocatingInterval;
		mResultParam.mLocationMode = "cache";
		mResultParam.mReGeoCodeMode = "regeo_cache";
		mResultParam.isLocationSuccess = "T";
		mResultParam.mSdkFlag = "T";

		LBSUtil.onLocationAndReGeoUpdate(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, mOnReGeocodeListener, lbsLocation, reGeocodeResult);

		printLog();
	}

	/**
	 * location mode is RPC and regeocoding mode is RPC
	 */
	private void locationRpcAndReGeocodeRpc()
	{
		//对定位做超时控制，用来输出超时和没超时下的日志
		startTimeoutTracker();
		// The tracker is started first so its timeout covers the whole chain, and the inner
		// listener field is built before the once module receives its current value.
		initInnerOnLBSLocationListener();
		LBSOnceLocationModule lbsOnceLocationModule = new LBSOnceLocationModule(mLocationRequest, mInnerOnLBSLocationListener, mResultParam, mStartTime);
		lbsOnceLocationModule.setFromInner(true);

		lbsOnceLocationModule.startLocation();
	}

	private boolean getLocationAndReGeoFromCache(LBSLocation lbsLocation, ReGeocodeResult reGeocodeResult)
	{
		// Returns false unless both halves are cached, leaving startLocation to dispatch on the
		// rule.
		if(lbsLocation == null || reGeocodeResult == null)
		{
			return false;
		}

		mResultParam.mLocatingInterval = System.currentTimeMillis() -mStartTime;
		mResultParam.mTotalInterval = mResultParam.mLocatingInterval;
		mResultParam.mLBSLocation = lbsLocation;
		mResultParam.mLocationMode = "cache";
		mResultParam.mReGeoCodeMode = "regeo_cache";
		mResultParam.isLocationSuccess = "T";
		mResultParam.mSdkFlag = "T";
		mResultParam.mReGeoCodeSuccess = "T";
		mResultParam.mReGeoCodeAdcode = reGeocodeResult.getAdcode();

		LBSUtil.onLocationAndReGeoUpdate(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, mOnReGeocodeListener, lbsLocation, reGeocodeResult);

		// Logs when the rule's low nibble is 2 (e.g. 0x12 or 0x22, not 0x21) or when the biz type
		// is whitelisted.
		if(2 == (mResultParam.mRequestRule&0x000F))
		{
			LBSLogManager.printLog(mResultParam.initLocationLog());
		}
		else if(LBSSwitchConfig.isInCONFIG_KEY_SPECIAL_LOCATE_WHITELIST_BIZTYPE(mLocationRequest.getBizType()))
		{
			LBSLogManager.printLog(mResultParam.initLocationLog());
		}

		return true;
	}

	private void startTimeoutTracker()
	{
		// Each call replaces any earlier tracker; it is given the caller's location listener, not
		// the inner one.
		mTimeOutTracker = new TimeOutTracker(mOnLBSLocationListener, mLocationRequest.getmCallBackHandler(),
				mResultParam.mBizType, mLocationRequest.getTimeOut());
		mTimeOutTracker.start();
	}

	private void initInnerOnLBSLocationListener()
	{
		mInnerOnLBSLocationListener = new OnLBSLocationNewListener()
		{

			@Override
			public void onLocationUpdate(LBSLocation lbsLocation)
			{
				// Timeout is sampled on each callback; a location is forwarded immediately only
				// when a regeo listener exists and time has not run out, otherwise it waits for
				// the regeo step.
				mResultParam.mTimeOut = isLocationTimeout();

				//同时请求了逆地址编码结果时，先回调定位结果
				if(mOnReGeocodeListener != null && !mResultParam.mTimeOut)
				{
					LBSUtil.onLocationUpdate(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, lbsLocation);
				}

				// Stored for the regeo success callback, which fills the address into this same
				// object.
				mResultParam.mLBSLocation = lbsLocation;

				LoggerFactory.getTraceLogger().info(TAG, "onLocationUpdate, isCompensation="+mResultParam.isCompensation+",isH5="+mResultParam.isH5+",serviceType="+mResultParam.mServiceType+",amap_errorCode="+mResultParam.mErrorCode);
				// Copies the mode held in mResultParam at this point so the regeo callback can
				// restore it.
				mLocationMode = mResultParam.mLocationMode;
				startReGeocode();
			}

			@Override
			public void onLocationFailed(LBSLocationErrorResult errorResult)
			{
				// On failure no regeo runs; the caller hears of it only if not timed out, and the
				// log is still written.
				mResultParam.mServiceType = "2";
				mResultParam.mTimeOut = isLocationTimeout();
				if(!mResultParam.mTimeOut)
				{
					LBSUtil.onLocationFailed(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, errorResult);
				}
				printLog();
			}

			@Override
			public void onLocationFailed(int errorCode)
			{

			}
		};
	}

	private void startReGeocode()
	{
		// The inner regeo listener field must be assigned before the regeo module is constructed
		// with it.
		innerOnReGeocodeListener();
		LBSReGeocodeModule lbsReGeocodeModule = new LBSReGeocodeModule(mInnerOnReGeocodeListener, mLocationRequest, mResultParam, mStartTime, true);
		lbsReGeocodeModule.setmReGeocodeErrorListener(initReGeocodeExceptionListener());
		lbsReGeocodeModule.doReGeocode();
	}

	private LBSReGeocodeModule.ReGeocodeExceptionListener initReGeocodeExceptionListener()
	{
		return new LBSReGeocodeModule.ReGeocodeExceptionListener(){

			@Override
			public void reGeocodeExceptionCallBack()
			{
				mResultParam.mTimeOut = isLocationTimeout();
				LoggerFactory.getTraceLogger().info(TAG, "reGeocodeExceptionCallBack, mOnLBSLocationListener="+String.valueOf(mOnLBSLocationListener)+",mOnReGeocodeListener="+String.valueOf(mOnReGeocodeListener));
				// Acts only for a caller with a location listener and no regeo listener, the one
				// case where the location has not yet been delivered; otherwise nothing is
				// reported here.
				if(mOnLBSLocationListener != null && mOnReGeocodeListener == null)
				{
					//需要关注逻辑定时超时情况
					mResultParam.isLocationSuccess = mResultParam.mTimeOut?"F":"T";
					mResultParam.mTotalInterval = System.currentTimeMillis() - mStartTime;
					mResultParam.mErrorCode = String.valueOf(LBSUtil.LOCATION_SUCCESS_REGEOCODE_FAIL);
					mResultParam.mLocationMode = mLocationMode;
					mResultParam.mReGeoCodeSuccess = "F";
					mResultParam.mServiceType = "2";
					mResultParam.mReGeoCodeMode = "rpc";
					printLog();
					if(!mResultParam.mTimeOut)
					{
						LBSUtil.onLocationFailed(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, LBSUtil.initLBSLocationErrorResult(LBSUtil.LOCATION_SUCCESS_REGEOCODE_FAIL));
					}
				}
			}
		};
	}

	private void innerOnReGeocodeListener()
	{
		mInnerOnReGeocodeListener = new OnReGeocodeListener()
		{
			@Override
			public void onReGeocoded(ReGeocodeResult reGeocodeResult)
			{
				// Relies on mResultParam.mLBSLocation having been set by the location step; the
				// regeo level is copied onto it before the address is merged in.
				LBSLocation lbsLocation = mResultParam.mLBSLocation;
				lbsLocation.setReGeocodeLevel(mResultParam.mReGeoCodeLevel);
				LBSUtil.fillLBSLocationWithRegeocodeResult(lbsLocation, reGeocodeResult);

				// Timeout decides only what the caller receives and the success flag; the merged
				// location is still saved as last known afterwards.
				mResultParam.mTimeOut = isLocationTimeout();
				mResultParam.mSdkFlag = "T";
				mResultParam.mServiceType = "2";
				mResultParam.mLocationMode = mLocationMode;
				mResultParam.mTotalInterval = System.currentTimeMillis() - mStartTime;
				mResultParam.isLocationSuccess = mResultParam.mTimeOut?"F":"T";
				printLog();

				//没有超时的情况下才回调
				if(!mResultParam.mTimeOut)
				{
					// A regeo listener gets the address alone; a location-only caller gets the
					// merged location.
					if(mOnReGeocodeListener != null)
					{
						LBSUtil.onReGeocoded(mLocationRequest.getmCallBackHandler(), mOnReGeocodeListener, reGeocodeResult);
					}
					else
					{
						LBSUtil.onLocationUpdate(mLocationRequest.getmCallBackHandler(), mOnLBSLocationListener, lbsLocation);
					}
				}

				//保存上一次有效的定位信息，用于定位失败时取缓存
				LBSLocationManager.getInstance().saveLastKnownLocationWithOnce(lbsLocation, false, true);
			}
		};
	}

	/**
	 * 按需检查高德缓存后，取本地缓存的定位
	 */
	public LBSLocation getLastKnownLocation()
	{
		// The AMap cache check runs when the "needAmapLastKnownLocation" key is absent or set to
		// "true"; any other value skips it.
		Map<String, Object> extraMap = mLocationRequest.getExtraInfo();
		if(extraMap != null && extraMap.containsKey("needAmapLastKnownLocation")){
			String needAmapLastKnownLocation = (String) extraMap.get("needAmapLastKnownLocation");
			if("true".equals(needAmapLastKnownLocation)){
				LBSUtil.checkAMapCache(mContext);
			}
		}
		else{
			LBSUtil.checkAMapCache(mContext);
		}

		// Returns only the cached location within the request interval; the regeo half is read
		// just for logging.
		LBSModel lbsModel = CacheManager.getInstance().getLBSLocationAndReGeocodeFromCache(mLocationRequest.getCacheTimeInterval(), mLocationRequest.getReGeoLevel());
		LBSLocation lbsLocation = lbsModel.getmLBSLocation();
		ReGeocodeResult reGeocodeResult = lbsModel.getmReGeocodeResult();
		if(lbsLocation != null)
		{
			LoggerFactory.getTraceLogger().info(TAG, "getLastKnownLocation, lat="+lbsLocation.getLatitude()+",lon="+lbsLocation.getLongitude()+",locationTime="+lbsLocation.getLocationtime());
		}
		if(reGeocodeResult != null)
		{
			LoggerFactory.getTraceLogger().info(TAG, "getLastKnownLocation, adcode="+reGeocodeResult.getAdcode());
		}
		return lbsLocation;
	}

	private boolean isLocationTimeout()
	{
		// No tracker means the path never started one, e.g. a cached location with a regeo
		// listener, so it never counts as timed out.
		if(mTimeOutTracker == null)
		{
			return false;
		}
		return mTimeOutTracker.hasTimeOutExecuted("LBSLocationAndReGeoCodeModule,isLocationTimeout");
	}

	private void printLog()
	{
		// Only rules whose low nibble is 2 produce a log entry, e.g. 0x22 logs and 0x11 does not.
		if(2 == (mResultParam.mRequestRule&0x000F))
		{
			LBSLogManager.printLog(mResultParam.initLocationLog());
		}
	}
}
