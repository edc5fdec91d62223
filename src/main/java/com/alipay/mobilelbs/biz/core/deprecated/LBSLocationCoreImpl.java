/*
 * A singleton that serves one-shot and continuous location requests on top of the AMap location
 * client, with a cache in front of the one-shot path. A one-shot request is posted to the
 * main-thread handler. It first tries the CacheManager location, which is refreshed from AMap's
 * last known location or from secure preferences. Only on a cache miss does it register an
 * OnceLocationListenerWrapper, start a client if no other wrapper is running, and schedule a
 * timeout check. The running wrapper fans its result out to every waiting wrapper, removes them,
 * and persists good fixes on a background thread through setLastKnownLocation. Continuous requests
 * each own a ContinuousLocationListenerWrapper that forwards every fix and logs a session summary
 * when it is removed.
 */
package com.alipay.mobilelbs.biz.core.deprecated;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.amapservice.AlipayAuthenticator;
import com.alipay.mobile.common.lbs.amapservice.AlipayAuthenticator.InitCallback;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobilelbs.biz.cache.CacheManager;
import com.alipay.mobilelbs.biz.core.deprecated.LocationListenerWrapper.LocationResultWrapper;
import com.alipay.mobilelbs.biz.core.log.LBSLogManager;
import com.alipay.mobilelbs.biz.core.model.LBSContinueResultParam;
import com.alipay.mobilelbs.biz.core.model.LBSOnceResultParam;
import com.alipay.mobilelbs.biz.core.util.LBSLogUtil;
import com.alipay.mobilelbs.biz.util.LBSSwitchConfig;
import com.alipay.mobilelbs.biz.util.LBSUtil;
import com.alipay.mobilelbs.biz.util.SecureLBSSpInner;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Only one instance exists, handed out by getInstance. Its fields are shared by both wrapper
 * kinds, the main-thread handler and the background threads the class starts.
 */
public class LBSLocationCoreImpl {
	private static final String TAG = "LBSLocationCoreImpl";
	
	/**
	 * Twenty seconds in milliseconds, used for two things: the age above which the cache is
	 * refreshed from AMap, and the minimum gap between two reads of AMap's last known location.
	 */
	private final static long DEFAULT_LOCATION_INTERVAL = TimeUnit.SECONDS.toMillis(20);
	
	/**
	 * Created lazily by getInstance and never replaced afterwards.
	 */
	private static LBSLocationCoreImpl instance;
	
	/**
	 * The last successful fix from a one-shot request with serviceType "2", which asks for an
	 * address. A cached location near these coordinates borrows its address fields, so cached
	 * address reuse depends on this value being set.
	 */
	private LBSLocation mLastLocation;
	/**
	 * The application context from the latest request. Cache reads, both wrappers and
	 * setLastKnownLocation depend on it, so they do nothing useful until requestOnceLocation or
	 * requestContinousLocation has run once.
	 */
	private Context lbsLocationContext;
	
	/**
	 * When false, requestOnceLocation fails the listener at once, and both cache reads return
	 * null. Continuous requests do not check it.
	 */
	private boolean enable = true;
	
	/**
	 * Becomes true only when the AlipayAuthenticator init callback reports code 0. After that, the
	 * app fallback in OnceLocationListenerWrapper skips init and builds its location directly.
	 */
	private boolean alipayAuthenticatorinit = false;
	/**
	 * A one-shot switch set through setSdkLocationFailedisFromAPP. The first one-shot callback
	 * that reports an SDK error resets it and takes the app fallback path instead of failing.
	 */
	private boolean sdkLocationFailedisFromAPP = false;
	/**
	 * The time of the last AMap last-known read. getLBSLocationFromAmap refuses to read again
	 * within DEFAULT_LOCATION_INTERVAL of it.
	 */
	private long mGetLastLocationtime = 0l;
	/**
	 * True while a background thread is reading AMap's last known location, so that concurrent
	 * callers wait on that thread instead of starting another one.
	 */
	private AtomicBoolean mAmapWorking = new AtomicBoolean(false);
	/**
	 * The monitor the background reader uses to wake callers blocked in getLastLocationFromAMap.
	 */
	private Object mAmapWorkLock = new Object();
	
	/**
	 * The latest result of an AMap last-known read or of the preferences fallback. It is kept
	 * across calls, so a later read that times out can still return an older value.
	 */
	private LBSLocation mAMapLastLoction = null;
	
	/**
	 * Bound to the main looper. Starting one-shot requests and their timeout checks therefore run
	 * on the main thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private LBSLocationCoreImpl() {}
	
	/**
	 * Double-checked creation under the class lock, so that concurrent first callers get the same
	 * instance.
	 */
	public static LBSLocationCoreImpl getInstance() {
		if (instance == null) {
			synchronized (LBSLocationCoreImpl.class) {
				if (instance == null) {
					LoggerFactory.getTraceLogger().info(TAG, "LBSLocationCoreImpl, getInstatnce, enter");
					instance = new LBSLocationCoreImpl();
				}
			}
		}
		
		return instance;
	}
	
	//single listener for once location
	private Map<LBSLocationListener, OnceLocationListenerWrapper> onceListenerMap = new ConcurrentHashMap<>();
	/**
	 * Continuous wrappers keyed by the caller's listener. A listener already present is refused by
	 * requestContinousLocation, so each listener has at most one session.
	 */
	private Map<LBSLocationListener, ContinuousLocationListenerWrapper> continiusListenerMap = new ConcurrentHashMap<>();
	
	/**
	 * The shared cache of the last location. updateLocationCacheWithGDLastKnownLocation and
	 * setLastKnownLocation write it, and cache lookups read it.
	 */
	private CacheManager mCacheManager = CacheManager.getInstance();
	/**
	 * Entry point for a one-shot fix. It validates the inputs, captures the application context
	 * and derives serviceType and reGeocodeMode, then hands the work to the main handler. A null
	 * context or listener returns silently with no callback at all.
	 */
	public void requestOnceLocation(final Context context, final LBSLocationListener locationListener, final boolean gpsEnable,
			final long miniInterval, final long overtime, final boolean isNeedAddress, final String bizType, 
			final boolean needSpeed, final String isH5, final boolean wifiscan, final boolean isFromNewInterface) {
		if (context == null || locationListener == null) {
			LoggerFactory.getTraceLogger().info(TAG, "requestLocation,listener=" + locationListener
					+ ",context=" + context);
			return;
		}
		
		// Disabled: the listener fails synchronously with code 80, before the context is captured.
		if (!enable) {
			LoggerFactory.getTraceLogger().error(TAG, "requestLocation,enable not available");
			locationListener.onLocationFailed(80);
			return;
		}
		
		lbsLocationContext = context.getApplicationContext();
		
		LoggerFactory.getTraceLogger().info(TAG, "requestLocation, biztype=" + bizType + ",gpsEnable="
				+ gpsEnable + ",listener=" + locationListener.getClass().getName() + ",interval=" +  miniInterval+
				",overtime=" + overtime + ",isNeedAddress=" + isNeedAddress + ",isH5=" + isH5 + ",isFromNewInterface=" + isFromNewInterface);
		// When no bizType is given, the listener's class name is used instead, and needLog records
		// that this happened; both go into the request logs.
		boolean needLog = false;
		String tmpBizType = bizType;
		if (TextUtils.isEmpty(tmpBizType)) {
			needLog = true;
			tmpBizType = locationListener.getClass().getName();
		}
		
		//serviceType 服务类型: 1|定位，2逆地址解析，默认为1
		final String serviceType = isNeedAddress ? "2" : "1";
		// The mode is "amap" only when an address is wanted, and empty otherwise. It is carried
		// into every result log of this request.
		final String reGeocodeMode = isNeedAddress ? "amap" : "";
		// Effectively-final copies so that the posted Runnable can capture them.
		final String bizForRun = tmpBizType;
		final boolean needLogForRun = needLog;
		// Posting moves cache lookup and wrapper registration onto the main thread, whatever
		// thread the caller is on.
		handler.post(new Runnable() {
			  @Override
			  public void run() {
				  startOnceLocation(locationListener, gpsEnable, miniInterval, overtime, isNeedAddress, bizForRun, 
							reGeocodeMode, needSpeed, isH5, wifiscan, serviceType, needLogForRun, isFromNewInterface);
			  }
		});
		
	}

	/**
	 * Tries the cache first. A hit has already called the listener, so nothing more runs. On a
	 * miss it starts or queues a wrapper and schedules a timeout check overtime milliseconds
	 * later. Any Throwable here is only logged, and the listener gets no callback from this
	 * method.
	 */
	private void startOnceLocation(final LBSLocationListener locationListener, final boolean gpsEnable,
			final long miniInterval, final long overtime,  final boolean isNeedAddress, final String bizType,
			 final String reGeocodeMode,  final boolean needSpeed, final String isH5,final boolean wifiscan, final String serviceType, final boolean needLog, final boolean isFromNewInterface) {
		LoggerFactory.getTraceLogger().info(TAG, "startLocation,needLog=" + needLog + ",serviceType=" + serviceType +
				",reGeocodeMode=" + reGeocodeMode);
		try {
			
			// This start time is the request timestamp for both the cache log interval and the
			// wrapper's timeout arithmetic.
			long startTime = System.currentTimeMillis();
			boolean isLocationFromCache = getLocationFromCache(locationListener, startTime, miniInterval, isNeedAddress, bizType, isH5, serviceType, isFromNewInterface);
			LoggerFactory.getTraceLogger().info(TAG, "startLocation,inCache=" + isLocationFromCache);
			//if location from cache is not done, will start location with locationmanger
			if(!isLocationFromCache){
				startOnceLocationWithLBS(locationListener,  gpsEnable,  miniInterval,  overtime,  isNeedAddress, bizType, 
						 reGeocodeMode,  needSpeed, isH5, wifiscan, serviceType, startTime, isFromNewInterface);
				
				//check location overtime, if locationmanager is no response, then end the location.
				handler.postDelayed(new Runnable() {
					  @Override
					  public void run() {
						  checkLocationTimeOut();
					  }
				}, overtime);
			}
		}catch(Throwable e) {
			LoggerFactory.getTraceLogger().error(TAG, "startLocation, location error:" + e);
		}
		
	}
	
	/**
	 * Returns true only when it has already delivered a location to the listener. A cached fix
	 * counts as stale when its age is at least miniInterval. With miniInterval 30000, a fix 12 s
	 * old is used (12000 < 30000). With miniInterval 0 the cache is never used, because any age is
	 * at least 0.
	 */
	private boolean getLocationFromCache(LBSLocationListener locationListener, long startTime, long miniInterval, boolean isNeedAddress
			, String bizType, String isH5, String serviceType, boolean isFromNewInterface){
		LoggerFactory.getTraceLogger().info(TAG, "getLocationFromCache,isFromNewInterface=" + isFromNewInterface);
		//get location from cache, if the cache's loction is susceed, then callback the listener and end.
		LBSLocation lastlocation = getLBSLocationFromCache(lbsLocationContext);
		if(lastlocation == null || System.currentTimeMillis() - lastlocation.getLocationtime() >= miniInterval){
			LoggerFactory.getTraceLogger().info(TAG, "getLocationFromCache, lastlocation == null || larger than interval");
			return false;
		}
		
		LoggerFactory.getTraceLogger().info(TAG, "getLocationFromCache, isNeedAddress=" + isNeedAddress);
		//if need address, we should check is the last Location is the same, if the same, can use cache 
		if(isNeedAddress){
			boolean isSameLocationFromAmap = false;
			if(mLastLocation != null ){
				isSameLocationFromAmap = LBSUtil.isTheSameLocationByAccuracy(mLastLocation.getLatitude(),
						lastlocation.getLatitude(), mLastLocation.getLongitude(), lastlocation.getLongitude());
			}
			
			if(isSameLocationFromAmap){
				LoggerFactory.getTraceLogger().info(TAG, "getLocationFromCache, mLastAmapLocation != null && lat&lon is nearly");
				initLocationFromLastLocation(lastlocation, mLastLocation);
			}else{
				return false;
			}
			//invoke the locationListener
			LocationResultWrapper resultWrapper = new LocationResultWrapper();
			resultWrapper.location = lastlocation;
			LocationListenerWrapper.doLocationUpdate(locationListener, resultWrapper);
			
			// The result log records mode "cache" and geocode mode "amapCache". The interval is
			// the time spent in the cache lookup alone.
			LBSOnceResultParam param = new LBSOnceResultParam();
			param.mBizType = bizType;
			param.mLocatingInterval = System.currentTimeMillis() - startTime;
			param.isLocationSuccess = "T";
			param.mLBSLocation = lastlocation;
			param.mLocationMode = "cache";
			param.mReGeoCodeSuccess = reGeoCodeSuccess(lastlocation);
			param.isH5 = isH5;
			param.mServiceType = serviceType;
			param.mReGeoCodeMode = "amapCache";
			// The log gets an empty adcode rather than null when the cached fix has none.
			param.mReGeoCodeAdcode = TextUtils.isEmpty(lastlocation.getAdCode()) ? "" : lastlocation.getAdCode();
			LBSLogManager.printLog(param.initLocationLog());
		}else{
			// we are sure no need to do reverse geo code here, just return the last location to client
			LoggerFactory.getTraceLogger().info(TAG, "getLocationFromCache, isNeedAddress is false");
			// Without an address the fix is marked as cached here; in the address branch
			// initLocationFromLastLocation does that.
			lastlocation.setCache(true);
			LocationResultWrapper resultWrapper = new LocationResultWrapper();
			resultWrapper.location = lastlocation;
			LocationListenerWrapper.doLocationUpdate(locationListener, resultWrapper);
			
			LBSOnceResultParam param = new LBSOnceResultParam();
			param.mBizType = bizType;
			param.mLocatingInterval = System.currentTimeMillis() - startTime;
			param.isLocationSuccess = "T";
			param.mLBSLocation = lastlocation;
			param.mLocationMode = "cache";
			param.mReGeoCodeSuccess = reGeoCodeSuccess(lastlocation);
			param.isH5 = isH5;
			param.mServiceType = serviceType;
			param.mReGeoCodeMode = "amapCache";
			
			LBSLogManager.printLog(param.initLocationLog());
		}
		
		
		return true;
	}
	
	/**
	 * Registers the new wrapper first, then looks for any wrapper whose isStartLocation is true.
	 * The new one has not started yet, so a match must be another request in flight. The new
	 * wrapper then just waits, and that request's notifyAllWrapperLoaction delivers to it.
	 * Registering the same listener again replaces its earlier wrapper in the map.
	 */
	private void startOnceLocationWithLBS(final LBSLocationListener locationListener, final boolean gpsEnable,
			final long miniInterval, final long overtime,  final boolean isNeedAddress, final String bizType,
			 final String reGeocodeMode,  final boolean needSpeed, final String isH5,final boolean wifiscan, final String serviceType,final long startTime, final boolean isFromNewInterface){
		LoggerFactory.getTraceLogger().info(TAG, "startOnceLocationWithLBS, isFromNewInterface=" + isFromNewInterface);
		OnceLocationListenerWrapper locationListenerWrapper = new OnceLocationListenerWrapper(locationListener
				, overtime, miniInterval, bizType, serviceType, reGeocodeMode, gpsEnable, needSpeed, isH5, wifiscan);
		// The request timestamp drives checkLocationTimeOut and the cost-time figures in the
		// result logs.
		locationListenerWrapper.locationRequestTimestamp = startTime;
		onceListenerMap.put(locationListener, locationListenerWrapper);
		OnceLocationListenerWrapper targetWrapper = null;
		for(Map.Entry<LBSLocationListener, OnceLocationListenerWrapper> wrapperEntry: onceListenerMap.entrySet()){
			OnceLocationListenerWrapper wapper = wrapperEntry.getValue();
			
			if(wapper.isStartLocation){
				targetWrapper = wapper;
				break;
			}
		}
		
		//another once location is running, this listener is notified when it finishes
		if(targetWrapper != null){
			LoggerFactory.getTraceLogger().info(TAG, "startOnceLocation,there is requestLocation ING! wait for target: "
					+ targetWrapper.mListener.getClass().getName());
			return;
		}
		
		// Starting can throw, for example LBSRefusedByPowerException when the power check refuses.
		// All idle wrappers, this one included, are then failed with errorCode -1 and removed by
		// notifyAllWrapperLoaction.
		try {
			LoggerFactory.getTraceLogger().error(TAG, "startOnceLocation,targetWrapper == null");
			locationListenerWrapper.startLocation(isNeedAddress);
		}catch(Throwable e) {
			LoggerFactory.getTraceLogger().error(TAG, "startOnceLocation,once listenerWrapper.startLocation:", e);
			LocationResultWrapper resultWrapper = new LocationResultWrapper();
			resultWrapper.errorCode = -1;
			locationListenerWrapper.notifyAllWrapperLoaction(false, resultWrapper);
		}
	}
	
	/**
	 * Removes and destroys this listener's one-shot wrapper, which stops its client if it owns
	 * one. A listener that is not registered is ignored apart from logging, and any Throwable is
	 * only logged.
	 */
	public void removeOnceLocation(LBSLocationListener locationListener){
		if(locationListener == null){
			return;
		}
		try {
			LoggerFactory.getTraceLogger().info(TAG, "removeUpdates,class=" + getClass().getName() 
					+ ",listener:" +locationListener.getClass().getName());
			
			OnceLocationListenerWrapper wrapper = onceListenerMap.get(locationListener);
			if(wrapper != null){
				onceListenerMap.remove(locationListener);
				wrapper.onDestroy();
			}
			
			if(onceListenerMap.isEmpty()){
				LoggerFactory.getTraceLogger().info(TAG, "removeUpdates,onceListenerMap.isEmpty()");
			}
		}catch(Throwable e) {
			LoggerFactory.getTraceLogger().info(TAG, "removeUpdates,class=" + getClass().getName()
					+ ",removeUpdates error=" + e);
		}
	}

	
	
	/**
	 * Returns "T" when the location has either an adcode or a city code. For example, a fix with
	 * only a city code gives "T", and a null location or one with neither gives "F".
	 */
	private String reGeoCodeSuccess(LBSLocation location){
		if(location == null){
			return "F";
		}
		
		if(!TextUtils.isEmpty(location.getAdCode()) || !TextUtils.isEmpty(location.getCityCode())){
			return "T";
		}
		
		return "F";
	}
	
	/**
	 * Returns null when no request has captured a context yet, or when the core is disabled.
	 * Otherwise it refreshes the cache from AMap when needed, then returns the cached location.
	 */
	private LBSLocation getLBSLocationFromCache(final Context lbslocationContext){
		if(lbslocationContext == null){
			LoggerFactory.getTraceLogger().error(TAG, "getLBSModelFromCache, context == null");
			return null;
		}
		
		if(!enable){
			LoggerFactory.getTraceLogger().error(TAG, "getLBSModelFromCache, enable is false");
			return null;
		}
		
		LoggerFactory.getTraceLogger().error(TAG, "getLBSModelFromCache, context != null && enable is true");
		
		updateLocationCacheWithGDLastKnownLocation(lbslocationContext);
		LBSLocation mLocation = mCacheManager.getLastLBSLocationFromCache();
		return mLocation;
	}
	
	/**
	 * 1.如果没有缓存，则设置为从高德获取的location
	 * 2.如果已经有缓存，就看看是否要这个时间是不是大于20s了。
	 * 3.如果高德的缓存比我们现在的缓存要新，则要更新我们的缓存。
	 * @param context
	 */
	private void updateLocationCacheWithGDLastKnownLocation(final Context context){
		// With an empty cache, whatever the AMap read returns is stored, and that result is null
		// when the read is throttled, fails or yields (0,0).
		LBSLocation cacheLocation = mCacheManager.getLastLBSLocationFromCache();
		if(cacheLocation == null){
			LoggerFactory.getTraceLogger().info(TAG, "updateLocationCacheWithGDLastKnownLocation, cacheLocation is null");
			mCacheManager.addLBSLocationToCache(getLBSLocationFromAmap(context));
			return;
		}else{
			LoggerFactory.getTraceLogger().error(TAG, "updateLocationCacheWithGDLastKnownLocation, cacheLocation is not null");
		}
		
		long lastTime = System.currentTimeMillis() - cacheLocation.getLocationtime();
		// A refresh is tried only for fixes older than 20 s. A cached fix 25 s old triggers a
		// read, and the read replaces it only if its locationtime is strictly newer. A fix 15 s
		// old is left alone.
		if(lastTime > DEFAULT_LOCATION_INTERVAL){
			LoggerFactory.getTraceLogger().info(TAG, "updateLocationCacheWithGDLastKnownLocation, > 20s");
			LBSLocation lbslocation = getLBSLocationFromAmap(context);
			if(lbslocation != null && lbslocation.getLocationtime() > cacheLocation.getLocationtime()){
				LoggerFactory.getTraceLogger().info(TAG, "updateLocationCacheWithGDLastKnownLocation, amapLocaton is newer than cacheLocation");
				mCacheManager.addLBSLocationToCache(lbslocation);
				return;
			}
		}
	}
	
	/**
	 * Synchronized, so only one caller at a time can reach the blocking read. mGetLastLocationtime
	 * is updated after every attempted read, even a null one. So a read at t=0 makes any call up
	 * to t=20s return null without reading. A result at (0,0) is treated as no fix.
	 */
	private synchronized LBSLocation getLBSLocationFromAmap(final Context context){
		LBSLocation retLocation = null;
		try {
			if(System.currentTimeMillis() - mGetLastLocationtime < DEFAULT_LOCATION_INTERVAL){
				LoggerFactory.getTraceLogger().error(TAG, "getLBSLocationFromAmap, in 20s");
				return null;
			}
			
			LoggerFactory.getTraceLogger().info(TAG, "getLBSLocationFromAmap, startTime=" + System.currentTimeMillis());
			retLocation = getLastLocationFromAMap(context);
			mGetLastLocationtime = System.currentTimeMillis();
			if(retLocation == null){
				LoggerFactory.getTraceLogger().info(TAG, "getLBSLocationFromAmap, retLocation is null");
			}else{
				if(retLocation.getLatitude() == 0 && retLocation.getLongitude() == 0){
					retLocation = null;
				}
			}
	
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().error(TAG, "getLBSLocationFromAmap, error:" + e);
		}
		
		return retLocation;
	}
	
	/**
	 * Starts a background reader only when none is running, then waits on the monitor for up to
	 * 3000 ms, or 2000 ms on the main thread. It returns mAMapLastLoction, which the reader, the
	 * preferences fallback below or an earlier call may have set.
	 */
	private LBSLocation getLastLocationFromAMap(final Context context) {
		if (!mAmapWorking.get()) {
			mAmapWorking.set(true);
			LoggerFactory.getTraceLogger().info(TAG, "will new thread to get last location from amap");
			Thread thread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					AMapLocationClient aMapLocationClient = null;
					AMapLocation tmpLocation = null;
					try {
						// A throwaway client, created only to read AMap's last known location and
						// destroyed in the finally block whatever happens.
						aMapLocationClient = new AMapLocationClient(context);
						tmpLocation = aMapLocationClient.getLastKnownLocation();
					} catch (Throwable t) {
						LoggerFactory.getTraceLogger().error(TAG, t);
					} finally {
						try {
							if (aMapLocationClient != null) {
								aMapLocationClient.onDestroy();
							}
						} catch (Throwable t) {
							LoggerFactory.getTraceLogger().error(TAG, t);
						}
					}
					if (tmpLocation != null) {
						LoggerFactory.getTraceLogger().info(TAG, "getLBSLocationFromAmap, Latitude：" + tmpLocation.getLatitude() +
								",Longitude:" + tmpLocation.getLongitude() + ",Accuracy:" + tmpLocation.getAccuracy());
						// The converted fix is written to the shared field before waiters are
						// woken, so a woken caller sees it.
						mAMapLastLoction = LBSUtil.convertLocation(context, tmpLocation, 0);

					}
					
					try {
						// notifyAll wakes every blocked caller. The working flag is cleared
						// afterwards, so a later call may start a new reader.
						synchronized (mAmapWorkLock) {
							mAmapWorkLock.notifyAll();
						}
					} catch (Throwable t) {
						LoggerFactory.getTraceLogger().error(TAG, t);
					}
					mAmapWorking.set(false);
					LoggerFactory.getTraceLogger().info(TAG, "has last location and notifyAll");
				}
			});

			thread.start();

		}
		// wait less on the main thread
		long waitMillis = 3000;
		// The main thread is recognised by its thread name "main".
		String threadName = Thread.currentThread().getName();
		if("main".equals(threadName)){
			waitMillis = 2000;
		}
		
		LoggerFactory.getTraceLogger().info(TAG, "will wait millis " + waitMillis);
		try {
			synchronized (mAmapWorkLock) {
				mAmapWorkLock.wait(waitMillis);
			}
		} catch (Throwable t) {
			LoggerFactory.getTraceLogger().error(TAG, t);
		}
		
		// Nothing from AMap yet: the last location is rebuilt from five secure-preference keys.
		// Both latitude and longitude must be non-empty. Missing times default to 0.
		if (mAMapLastLoction == null) {
			LoggerFactory.getTraceLogger().info(TAG, "load loaction form sp");
			try {
				SecureLBSSpInner mSharedPref = new SecureLBSSpInner(context);
				String accuracy = mSharedPref.getString("lastKnowLocationAccuracy", "");
				String latitude = mSharedPref.getString("lastKnowLocationLatitude", "");
				String longitude = mSharedPref.getString("lastKnowLocationLongitude", "");
				long localTime = mSharedPref.getLong("lastKnowLocationLocalTime", 0l);
				long locationtime = mSharedPref.getLong("lastKnowLocationLocationTime", 0l);
				
				LoggerFactory.getTraceLogger().info(TAG, "lat="+latitude+",lon="+longitude+",accuracy="+accuracy);
				
				if(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
					// An empty or malformed accuracy string makes parseFloat throw. The catch
					// below logs it and leaves mAMapLastLoction null.
					float newaccuracy = Float.parseFloat(accuracy);
					double newlatitude = Double.parseDouble(latitude);
					double newlongitude = Double.parseDouble(longitude);
					
					LBSLocation tmpLocation = new LBSLocation();
					tmpLocation.setAccuracy(newaccuracy);
					tmpLocation.setLatitude(newlatitude);
					tmpLocation.setLongitude(newlongitude);
					tmpLocation.setLocalTime(localTime);
					tmpLocation.setLocationtime(locationtime);
					
					mAMapLastLoction = tmpLocation;
				}
			} catch (Throwable t) {
				LoggerFactory.getTraceLogger().error(TAG, t);
			}
		}
		
		return mAMapLastLoction;
	}
	
	/**
	 * Public read of the cached location with no age limit. The cache is refreshed from AMap first
	 * when needed. When the fix lies near mLastLocation, that fix's address fields are copied onto
	 * the returned object. It returns null when the context is null, the core is disabled or
	 * nothing is cached.
	 */
	@Deprecated
	public LBSLocation getLastKnownLocation(final Context lbslocationContext){
		if(lbslocationContext == null){
			LoggerFactory.getTraceLogger().error(TAG, "getLastKnownLocation, context == null");
			return null;
		}
		
		if(!enable){
			LoggerFactory.getTraceLogger().error(TAG, "getLastKnownLocation, enable is false");
			return null;
		}
		
		updateLocationCacheWithGDLastKnownLocation(lbslocationContext);
		
		LBSLocation resultLocation = mCacheManager.getLastLBSLocationFromCache();
		if(resultLocation != null){
			LoggerFactory.getTraceLogger().error(TAG, "getLastKnownLocation, resultLocation != null"
					+ ", mLastLocation==null is " + (mLastLocation == null));
			boolean isSameLocationFromAmap = false;
			if(mLastLocation != null){
				isSameLocationFromAmap = LBSUtil.isTheSameLocationByAccuracy(mLastLocation.getLatitude(),
						resultLocation.getLatitude(), mLastLocation.getLongitude(), resultLocation.getLongitude());
			}
			
			if(isSameLocationFromAmap){
				initLocationFromLastLocation(resultLocation, mLastLocation);
			}
		}else{
			LoggerFactory.getTraceLogger().error(TAG, "getLastKnownLocation, resultLocation == null");
		}
		
		
		return resultLocation;
	}
	
	/**
	 * Marks curLocation as cached and copies all eight address fields from lastLocation onto it.
	 * It also clears the AMap-app flag, because the address comes from an SDK fix. Nothing happens
	 * when either argument is null.
	 */
	private void initLocationFromLastLocation(final LBSLocation curLocation, final LBSLocation lastLocation){
		if(curLocation == null || lastLocation == null){
			LoggerFactory.getTraceLogger().info(TAG, "initLocationFromLastLocation, curLocation == null || lastLocation == null");
			return;
		}
		
		curLocation.setCache(true);
		curLocation.setCountry(lastLocation.getCountry());              
		curLocation.setProvince(lastLocation.getProvince());            
		curLocation.setCity(lastLocation.getCity());                    
		curLocation.setDistrict(lastLocation.getDistrict());            
		curLocation.setCityCode(lastLocation.getCityCode());            
		curLocation.setAdCode(lastLocation.getAdCode());                
		curLocation.setAddress(lastLocation.getAddress());              
		curLocation.setStreet(lastLocation.getStreet());                
		curLocation.setIsGetAMapAPP(false);       		
		
	}
	
	/**
	 * Synchronized, because it runs on the background threads both wrappers start. It stamps the
	 * local time, updates the cache, saves to preferences and broadcasts the location. The stored
	 * country is read before saving, so the comparison below sees the previous value. It does
	 * nothing until a request has set lbsLocationContext.
	 */
	private synchronized void setLastKnownLocation(final LBSLocation location, final boolean isGetAddress) {
		if (lbsLocationContext == null || location == null) {
			LoggerFactory.getTraceLogger().error(TAG, "setLastKnownLocation, lbslocationContext == null || location == null"
					+ ", location=" + location);
			return;
		}
		
		LoggerFactory.getTraceLogger().error(TAG, "setLastKnownLocation, start, hasAddress=" + isGetAddress);
		location.setLocalTime(System.currentTimeMillis());
		mCacheManager.addLBSLocationToCache(location);
		SecureLBSSpInner sharedPref = new SecureLBSSpInner(lbsLocationContext);
		String lastCountry = sharedPref.getString("lastKnowLocationCountry", "0");
		
		sharedPref.saveLocationToSharedPreferences(location, isGetAddress, TAG);
		
		LBSUtil.sendLBSBroadcast(lbsLocationContext, location, TAG);
		
		LoggerFactory.getTraceLogger().info(TAG, "coreimpl, setLastKnownLocation, country=" + location.getCountry());
		// A country-change broadcast goes out only for address fixes with a non-empty country,
		// when a previous country was stored ("0" is the default for a missing key) and it
		// differs. For example, stored "A" and new "B" sends it; stored "0" does not.
		if(isGetAddress){
			if(TextUtils.isEmpty(location.getCountry())){
				LoggerFactory.getTraceLogger().info(TAG, "coreimpl, setLastKnownLocation, country==null");
				return;
			}
			
			if(!"0".equals(lastCountry)){
				if(!lastCountry.equals(location.getCountry())){
					LBSUtil.sendBroadcastWithCountryChange(lbsLocationContext, location.getCountry(), TAG);
				}
			}
		}
		
		LoggerFactory.getTraceLogger().error(TAG, "setLastKnownLocation, end");
	}
	
	/**
	 * Uses the listener's class name as bizType, or null when the listener is null, in which case
	 * the main overload refuses the request.
	 */
	@Deprecated
	public void requestContinousLocation(final Context context, final boolean gpsEnable,
			final long minTime, final float minDistance, final LBSLocationListener listener, boolean isFromNewInterface) {
		String bizType = null;
		if (listener != null) {
			bizType = listener.getClass().getName();
		}
		requestContinousLocation(context, gpsEnable, minTime, minDistance, listener, bizType, isFromNewInterface);
	}
	
	
	/**
	 * Refuses a null listener, a null context or a listener that is already registered, with no
	 * callback in every case. The wrapper is put into the map before starting. After a failed
	 * start it is destroyed but stays mapped, so the same listener is refused until
	 * removeContinuousLocation is called.
	 */
	@Deprecated
	public void requestContinousLocation(final Context context, final boolean gpsEnable,
			final long minTime, final float minDistance, final LBSLocationListener listener, final String bizType
			,final boolean needSpeed, final String isH5, final boolean isFromNewInterface) {
		if(listener == null || continiusListenerMap.containsKey(listener) || context == null){
			LoggerFactory.getTraceLogger().error(TAG, "requestLocationUpdatesContinuous, error:listener"+listener+
					",continiusListenerMap.containsKey(listener)"
					+continiusListenerMap.containsKey(listener)+"|context"+context);
			return;
		}
		
		lbsLocationContext = context.getApplicationContext();
		LoggerFactory.getTraceLogger().info(TAG, "requestLocationUpdatesContinuous, where class:"+ getClass().getName() +
                ",listener:" + listener.getClass().getName() +
                "|gpsEnable:" + gpsEnable );
		// Logs the caller's stack trace at warn level to record who started continuous updates.
		logStackTrace( "requestLocationUpdatesContinuous stacktrace with no error:");
		try {
            ContinuousLocationListenerWrapper continuousListenerWrapper = new ContinuousLocationListenerWrapper(listener, bizType, needSpeed, isH5);
            continiusListenerMap.put(listener, continuousListenerWrapper);
            try {
                continuousListenerWrapper.startLocation(minTime, System.currentTimeMillis());
            }catch(Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, "requestLocationUpdatesContinuous, continue listenerWrapper.startLocation:", e);
                continuousListenerWrapper.onDestroy();
            }
        } catch (Throwable e) { 
            LoggerFactory.getTraceLogger().error(TAG, e.getMessage());
        }
        logContinuousLocationListeners();
	}
	
	/**
	 * Fills in needSpeed false and isH5 "F". With "F", the continuous wrapper requests addresses.
	 */
	@Deprecated
	public void requestContinousLocation(final Context context, final boolean gpsEnable,
			final long minTime, final float minDistance, final LBSLocationListener listener, final String bizType, boolean isFromNewInterface) {
		this.requestContinousLocation(context, gpsEnable, minTime, 
				minDistance, listener, bizType, false, "F", isFromNewInterface);
	}
	
	/**
	 * Destroys the wrapper before removing it. Destroying it releases the client and writes the
	 * session summary log. An unknown listener is ignored.
	 */
	@Deprecated
	public void removeContinuousLocation(LBSLocationListener listener) {
    	if(listener == null){
			return;
		}
    	try {
	        LoggerFactory.getTraceLogger().info(TAG, "removeUpdatesContinuous, where class:"+ getClass().getName() +"|listener:" + listener.getClass().getName());
			logStackTrace("removeUpdatesContinuous stacktrace with no error:");
			final ContinuousLocationListenerWrapper wrapper = continiusListenerMap.get(listener);
			if (wrapper != null) {
                wrapper.onDestroy();
                continiusListenerMap.remove(listener);
			}
			
			if(continiusListenerMap.isEmpty()){
				LoggerFactory.getTraceLogger().info(TAG, "removeUpdatesContinuous, continiusListenerMap.isEmpty()");
			}
    	}catch(Throwable e) {
    		LoggerFactory.getTraceLogger().info(TAG, "removeUpdatesContinuous, where class=" + getClass().getName() + " error" + e);
    	}
	}
	
	/**
	 * The RuntimeException is built only to carry the current stack into the log; it is never
	 * thrown.
	 */
	private synchronized void logStackTrace(String msg) {
        LoggerFactory.getTraceLogger().warn(TAG, new RuntimeException(msg));
    }
	
	private synchronized void logOnceLocationListeners() {
        LoggerFactory.getTraceLogger().warn(TAG, "logOnceLocationListeners,once listener count=" + onceListenerMap.size());
        logLocationUpdateListeners(onceListenerMap);
    }
 
    private synchronized void logContinuousLocationListeners() {
        LoggerFactory.getTraceLogger().warn(TAG, "logContinuousLocationListeners, continuous listener count=" + continiusListenerMap.size());
        logLocationUpdateListeners(continiusListenerMap);
    }
    
    /**
     * Takes either listener map, since both value types implement AMapLocationListener, and logs
     * only the keys' class names.
     */
    private synchronized void logLocationUpdateListeners(final Map<LBSLocationListener,? extends AMapLocationListener> listenersMap) {
    	LBSLocationListener lbsLocationListener = null;
        for (final Iterator<LBSLocationListener> listeners = listenersMap.keySet().iterator();listeners.hasNext();) {
            lbsLocationListener=listeners.next();
            LoggerFactory.getTraceLogger().warn(TAG, "logLocationUpdateListeners, listener=" + lbsLocationListener.getClass().getName());
        }
    }
    
    /**
     * A wrapper times out when the time since its request reaches its overtime value. Its
     * onTimeout sends a null fix through onLocationChanged, which fails it and every idle waiting
     * wrapper. Iterating a ConcurrentHashMap tolerates the removals this causes during the loop.
     */
    private void checkLocationTimeOut() {
        final long date = System.currentTimeMillis();
        LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#checkLocationTimeOut()#start at:"+date);
        if (!onceListenerMap.isEmpty()) {
            final Iterator<LBSLocationListener> iter = onceListenerMap.keySet().iterator();
            while (iter.hasNext()) {
                LBSLocationListener key = iter.next();
                if(key == null){
                	continue;
                }
                
                OnceLocationListenerWrapper locationListenerWrapper = onceListenerMap.get(key);
                if(locationListenerWrapper == null){
                	continue;
                }
                long checkLocationTimeOut = date-locationListenerWrapper.locationRequestTimestamp;
                if (checkLocationTimeOut >= locationListenerWrapper.locationOverTimeTimestamp){
                    LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#checkLocationTimeOut()#listener:"
                            +key.getClass().getName()+"|checkLocationTimeOut:"+checkLocationTimeOut);
                    locationListenerWrapper.onTimeout();
                }
            }
        }
    }
	
    /**
     * Despite the name, the value is in milliseconds. It defaults to 30000, can be replaced by the
     * "crossapp_available_milliseconds" switch, and is raised to miniInterval when that is larger.
     * With no switch, miniInterval 60000 gives 60000 and miniInterval 5000 gives 30000. A
     * non-numeric switch throws in parseLong and leaves the default.
     */
    private long getDefaultAmapCacheAvailableSeconds(long miniInterval) {
    	//默认30s
    	long seconds =  30000;
    	try {
    		String confiigSeconds = LBSSwitchConfig.getSwitchValueFromConfigService("crossapp_available_milliseconds");
    		if(!TextUtils.isEmpty(confiigSeconds)) {
    			LoggerFactory.getTraceLogger().info(TAG, "amap cross app available seconds Config:"+confiigSeconds);
    			seconds = Long.parseLong(confiigSeconds);
    		}
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().warn(TAG, "amap cross app available getConfig error:" + e);
		}
    	
    	if(miniInterval > seconds) {
			seconds = miniInterval;
		}
    	
    	LoggerFactory.getTraceLogger().info(TAG, "amap cross app available reuslt seconds:"+seconds);
		return seconds;
	}
    
	/**
	 * Per-request state for one one-shot fix. At most one wrapper in onceListenerMap is normally
	 * started and owns an AMap client; the others wait. The started wrapper's callback decides the
	 * outcome for itself and every waiting wrapper.
	 */
	private class OnceLocationListenerWrapper implements AMapLocationListener{
        private AMapLocationClient mLocationClientOnce =null;
        private boolean mIsNeedAddress;
        private LBSLocationListener mListener;
        /**
         * Holds the overtime duration in milliseconds, not an absolute time. checkLocationTimeOut
         * compares it against the time elapsed since locationRequestTimestamp.
         */
        private long locationOverTimeTimestamp;
        /**
         * Holds the request's miniInterval, used as the lower bound for AMap's last-location
         * lifetime.
         */
        private long locationCacheTimeTimestamp;
        private long locationRequestTimestamp;
        /**
         * True from startLocation until onDestroy. This marks the wrapper that owns the running
         * client.
         */
        private boolean isStartLocation;
        private String bizType;
        private String serviceType;
        private String reGeocodeMode;
        private boolean highAccuracy;
        private boolean isNeedSpeed;
        private String isH5;
        private boolean canWatingWifiScan;
        /**
         * Set once this wrapper has been notified and removed, so that later callbacks, such as a
         * timeout arriving after a success, are ignored.
         */
        private AtomicBoolean hasRemoved = new AtomicBoolean(false);

        /**
         * Destroys this wrapper's client, drops it from onceListenerMap and then records the flag.
         * notifyAllWrapperLoaction calls it for each wrapper it notifies.
         */
        private void setHasRemoved(boolean r) {
            try {
                onDestroy();
                if(mListener!=null) {
                    LoggerFactory.getTraceLogger().warn(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#LocationManagerProxy.destroy():mListener"+mListener.getClass().getName());
                }
                onceListenerMap.remove(mListener);
                hasRemoved.set(r);
                LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#setHasRemoved() hasRemoved:"+r);

                logOnceLocationListeners();
            }
            catch(Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#setHasRemoved error:"+e);
            }
        }

		
		/**
		 * Delegates to the base constructor, which turns the wifi wait off, then turns it on when
		 * wifiscan is requested.
		 */
		public OnceLocationListenerWrapper(final LBSLocationListener listener, final long timeOutTimestamp,  final long cacheTimestamp, final String bizType,
				final String serviceType, final String reGeocodeMode,  final boolean highAccuracy, final boolean isNeedSpeed, final String isH5,boolean wifiscan) {
			 this(listener, timeOutTimestamp, cacheTimestamp, bizType, serviceType, reGeocodeMode, highAccuracy, isNeedSpeed, isH5);
			 this.canWatingWifiScan = wifiscan;
		}
        
        public OnceLocationListenerWrapper(LBSLocationListener listener, long timeOutTimestamp,  long cacheTimestamp, String bizType,
        		 String serviceType, String reGeocodeMode,  boolean highAccuracy, boolean isNeedSpeed, String isH5){
            mListener = listener;
            locationOverTimeTimestamp = timeOutTimestamp;
    		locationCacheTimeTimestamp = cacheTimestamp;
    		this.bizType = bizType;
    		this.serviceType = serviceType;
    		this.reGeocodeMode = reGeocodeMode;
    		this.highAccuracy = highAccuracy;
    		this.isNeedSpeed = isNeedSpeed;
    		this.isH5 = isH5;
    		this.canWatingWifiScan = false;
        }
        
        /**
         * On the first call it builds a one-shot client. The options are: high-accuracy or
         * battery-saving mode from highAccuracy, an address only if requested, no active wifi
         * scan, no mock locations, sensors only when speed is wanted, and a 2000 ms interval.
         * isStartLocation is set first, so this wrapper counts as running even if the power check
         * then throws.
         */
        public void startLocation(boolean isNeedAddress) {
        	LoggerFactory.getTraceLogger().info(TAG, "OnceLocationListenerWrapper, startLocation, begin");
        	isStartLocation = true;
        	mIsNeedAddress = isNeedAddress;
        	AMapLocationClientOption mLocationOptionOnce = null;
        	if (mLocationClientOnce == null) {
        		LoggerFactory.getTraceLogger().info(TAG, "OnceLocationListenerWrapper, startLocation, mLocationClientOnce == null");
        		mLocationClientOnce = new AMapLocationClient(lbsLocationContext);
        		mLocationClientOnce.setLocationListener(this);

        		//初始化AMapLocationClientOption对象
        		mLocationOptionOnce = new AMapLocationClientOption();
        	
                // The cached-location lifetime comes from getDefaultAmapCacheAvailableSeconds. For
                // example, miniInterval 10000 with no switch gives 30000 ms.
                long cacheTime = getDefaultAmapCacheAvailableSeconds(locationCacheTimeTimestamp);
        		mLocationOptionOnce.setLastLocationLifeCycle(cacheTime);
                if(highAccuracy) {
            		//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            		mLocationOptionOnce.setLocationMode(AMapLocationMode.Hight_Accuracy);
                }else {
                	mLocationOptionOnce.setLocationMode(AMapLocationMode.Battery_Saving);
                }
                
                LoggerFactory.getTraceLogger().info(TAG, "mLocationOptionOnce.setNeedAddress = " + isNeedAddress);
        		mLocationOptionOnce.setNeedAddress(isNeedAddress);
        		//true表示单次定位；false表示连续定位；
        		mLocationOptionOnce.setOnceLocation(true);

        		mLocationOptionOnce.setWifiActiveScan(false);
        		// When the caller can wait for a wifi scan, the client is asked for the latest
        		// once-location result.
        		if (canWatingWifiScan) {
        			mLocationOptionOnce.setOnceLocationLatest(true);
				}
        		mLocationOptionOnce.setMockEnable(false);
        		mLocationOptionOnce.setInterval(2000);
        		if (isNeedSpeed) {
					mLocationOptionOnce.setSensorEnable(true);
				} else {
					mLocationOptionOnce.setSensorEnable(false);
				}
        		//给定位客户端对象设置定位参数
        		mLocationClientOnce.setLocationOption(mLocationOptionOnce);
			}else {
				try {
					mLocationClientOnce.unRegisterLocationListener(this);
					mLocationClientOnce.onDestroy();
				}catch(Throwable e) {
					LoggerFactory.getTraceLogger().error(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#startLocation error:"+e);
				}
        	}
            
			LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#startLocation() set overtime:"+locationOverTimeTimestamp+"|listener count:"+onceListenerMap.size());
			
            // If the power monitor refuses, the exception propagates to startOnceLocationWithLBS,
            // which fails all idle wrappers.
            if (!LBSLogUtil.notePowerConsume(mListener, true, true, locationOverTimeTimestamp, 
            		locationCacheTimeTimestamp, bizType, highAccuracy, isNeedSpeed, isH5,mLocationOptionOnce)) {
                throw new LBSRefusedByPowerException();
            }

		    mLocationClientOnce.startLocation();
		    LoggerFactory.getTraceLogger().info(TAG, "OnceLocationListenerWrapper, startLocation, end");
        }
        
        
        /**
         * Clears the running flag even when no client exists. It unregisters this listener before
         * destroying the client so that no late callback arrives, and nulls the client so a later
         * startLocation builds a fresh one.
         */
        public void onDestroy() {
            isStartLocation = false;
            if(mLocationClientOnce != null) {
            	try {
            		mLocationClientOnce.unRegisterLocationListener(this);
            		mLocationClientOnce.onDestroy();
            		mLocationClientOnce = null;
            	} catch (Throwable t) {
                	LoggerFactory.getTraceLogger().error(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#onDestroy() error:"+t);
            	}
            }
        }
        
        /**
         * A timeout is treated exactly like a null fix: it takes the failure path with errorCode
         * -1.
         */
        public void onTimeout(){
            onLocationChanged(null);
        }
        
        /**
         * Delivers the result to this wrapper and to every other wrapper that is not running its
         * own client, then removes each one it delivered to. For example, with A running and B and
         * C waiting, A's result reaches A, B and C, and all three leave the map. Wrappers without
         * a listener are skipped and stay mapped. Errors are only logged.
         */
        private void notifyAllWrapperLoaction(boolean ifsuccess, LocationResultWrapper locationResultWrapper){
        	LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#notifyAllWrapperLoaction()"+
					"#isSuccess:"+ifsuccess + "|result:" + locationResultWrapper );

        	try{
				for (Iterator<Map.Entry<LBSLocationListener, OnceLocationListenerWrapper>> it = onceListenerMap.entrySet().iterator(); it.hasNext();) {
    				Map.Entry<LBSLocationListener, OnceLocationListenerWrapper> item = it.next();
    				OnceLocationListenerWrapper otherlocationWapper = item.getValue(); 
    				if (otherlocationWapper != this && otherlocationWapper.isStartLocation) {
    					continue;
    				}
    				
    				if (otherlocationWapper.mListener == null) {
    					continue;
    				}
    				
    				if (otherlocationWapper == this) {
    					LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#notifyAllWrapperLoaction()# is myself");
    				} else {
    					LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#notifyAllWrapperLoaction()# is others: " 
    							+ otherlocationWapper.mListener);
    				}
    				
    				if (ifsuccess) {
    					LocationListenerWrapper.doLocationUpdate(otherlocationWapper.mListener, locationResultWrapper);
    		        }else {
    		        	LocationListenerWrapper.doLocationFailed(otherlocationWapper.mListener, locationResultWrapper);
    		        }
    				LoggerFactory.getTraceLogger().info(TAG, "notifyAllWrapperLoaction, end,listener="+otherlocationWapper.mListener);
    				// Removal comes after delivery, so a listener is never removed without having
    				// been called.
    				otherlocationWapper.setHasRemoved(true);
    			}
        	}catch(Throwable e) {
        		LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#notifyAllWrapperLoaction()#error:"+e);
        	}
		}
        
        /**
         * There are four outcomes. A null fix (timeout) fails everyone with -1. A success at (0,0)
         * also fails with -1. A real success is delivered, remembered when an address was asked
         * for, and persisted in the background. An SDK error either takes the app fallback once or
         * fails everyone with the SDK code. Every path logs an LBSOnceResultParam, with elapsed
         * time only when this wrapper is still mapped.
         */
        @Override
        public void onLocationChanged(final AMapLocation aMapLocation) {
        	LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#onLocationChanged()#aMapLocation:" + aMapLocation );
			if (hasRemoved.get()) {
				LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#onLocationChanged()#aMapLocation: hasRemoved()=true");
				return;
			}
            LBSLocation lbsLocation = null ;
            LocationResultWrapper locationResultWrapper = null;
            if (aMapLocation == null) {
                LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#onLocationChanged()#amapLocation is null");
                
                // Looked up only for its request timestamp. It is null when the wrapper has
                // already been removed, and then the log carries no interval.
                OnceLocationListenerWrapper wrapperTmp = onceListenerMap.get(mListener) ;
                locationResultWrapper = new LocationResultWrapper();
    			locationResultWrapper.amapLocation = aMapLocation;
    			locationResultWrapper.errorCode = -1;
    			LBSOnceResultParam param = new LBSOnceResultParam();
				param.mBizType = bizType;
				param.mErrorCode = "-1";
				param.isH5 = isH5;
				param.mServiceType = serviceType;
				param.mReGeoCodeMode = reGeocodeMode;
				param.mReGeoCodeLevel = 0;
				param.mAMapLocation = aMapLocation;
				if(wrapperTmp!=null) {
					param.mLocatingInterval = System.currentTimeMillis()-wrapperTmp.locationRequestTimestamp;
					LBSLogManager.printLog(param.initLocationLog());
				}else {
					LBSLogManager.printLog(param.initLocationLog());
				}
				
				if(wrapperTmp!=null) {
					LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#onLocationChanged()#location failed, cost time:" 
							+ (System.currentTimeMillis()-wrapperTmp.locationRequestTimestamp) +"ms");
				}
                notifyAllWrapperLoaction(false,locationResultWrapper);
                return;
            }
            if(aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS){
            	lbsLocation = LBSUtil.convertLocation(lbsLocationContext, aMapLocation, 0);
            	if (lbsLocation != null) {
            		LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#OnceLocation()##Latitude：" + lbsLocation.getLatitude() 
            				+ "|Longitude:" + lbsLocation.getLongitude() + "|Accuracy:"
					 	+ lbsLocation.getAccuracy() + "|Speed:" + lbsLocation.getSpeed());
            		// Coordinates of exactly (0,0) are rejected even though the SDK reported
            		// success.
            		if(lbsLocation.getLatitude() == 0 && lbsLocation.getLongitude() == 0){
            			LoggerFactory.getTraceLogger().error(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#onLocationChanged()"+"#location success, but error data! newLocation:"+lbsLocation);
                     
     
                        OnceLocationListenerWrapper wrapperTmp = onceListenerMap.get(mListener) ;
                        locationResultWrapper = new LocationResultWrapper();
            			locationResultWrapper.amapLocation = aMapLocation;
            			locationResultWrapper.errorCode = -1;
            			LBSOnceResultParam param = new LBSOnceResultParam();
        				param.mBizType = bizType;
        				param.mErrorCode = "-1";
        				param.mReGeoCodeSuccess = reGeoCodeSuccess(lbsLocation);
        				param.isH5 = isH5;
        				param.mServiceType = serviceType;
        				param.mReGeoCodeMode = reGeocodeMode;
        				param.mReGeoCodeLevel = 0;
        				param.mReGeoCodeAdcode = lbsLocation.getAdCode();
        				param.mAMapLocation = aMapLocation;
        				if(wrapperTmp!=null) {
        					param.mLocatingInterval = System.currentTimeMillis()-wrapperTmp.locationRequestTimestamp;
        					LBSLogManager.printLog(param.initLocationLog());
        					LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#onLocationChanged()"+"#location success, but error data, cost time:" 
        							+ (System.currentTimeMillis()-wrapperTmp.locationRequestTimestamp) +"ms");
        				}else {
        					LBSLogManager.printLog(param.initLocationLog());
        				}
        				notifyAllWrapperLoaction(false,locationResultWrapper);
            			return;
            		}
            	}
            	LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#onLocationChanged()#mListener:"+mListener);
            	locationResultWrapper = new LocationResultWrapper();
    			locationResultWrapper.amapLocation = aMapLocation;
    			locationResultWrapper.location = lbsLocation;
    			locationResultWrapper.errorCode = 0;

                try{
                    OnceLocationListenerWrapper wrapperTmp = onceListenerMap.get(mListener) ;
                    LBSOnceResultParam param = new LBSOnceResultParam();
                    param.mBizType = bizType;
                    param.isLocationSuccess = "T";
                    // Converted a second time only for the log parameter; the delivered location
                    // is lbsLocation.
                    param.mLBSLocation = LBSUtil.convertLocation(lbsLocationContext, aMapLocation, 0);
                    param.mLocationMode = aMapLocation.getProvider();
                    param.mReGeoCodeSuccess = reGeoCodeSuccess(lbsLocation);
                    param.isH5 = isH5;
                    param.mServiceType = serviceType;
                    param.mReGeoCodeMode = reGeocodeMode;
                    param.mReGeoCodeLevel = 0;
                    param.mReGeoCodeAdcode = aMapLocation.getAdCode();
                    param.mAMapLocation = aMapLocation;
                    if(wrapperTmp!=null) {
                        param.mLocatingInterval = System.currentTimeMillis()-wrapperTmp.locationRequestTimestamp;
                        LBSLogManager.printLog(param.initLocationLog());
                        LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#onLocationChanged()#location success, cost time:"
                                +(System.currentTimeMillis()-wrapperTmp.locationRequestTimestamp) +"ms");
                    }else {
                        LBSLogManager.printLog(param.initLocationLog());
                    }
                }catch(Throwable e) {
                    LoggerFactory.getTraceLogger().warn(TAG, e);
                }

				// Listeners are notified before the fix is remembered and persisted, so delivery
				// does not wait on caching or preference writes.
				notifyAllWrapperLoaction(true,locationResultWrapper);
                // Only address requests update mLastLocation, so later cached address reuse is
                // anchored to fixes that carried an address.
                if("2".equals(serviceType)){
                    mLastLocation = lbsLocation;
                }
                final LBSLocation saveLocation = lbsLocation;
                // setLastKnownLocation writes preferences and sends broadcasts, so it runs on its
                // own thread rather than on the location callback.
                Thread thread = new Thread(new Runnable() {
					
					@Override
					public void run() {
					    setLastKnownLocation(saveLocation, mIsNeedAddress);
					}
				}, "set_lastknownlocation_process");
                thread.start();
            } 
            else {
            	LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#onLocationChanged()#ErrorCode= "+aMapLocation.getErrorCode());
            	// The switch is consumed here, so only the first SDK failure after
            	// setSdkLocationFailedisFromAPP takes the app path.
            	if (sdkLocationFailedisFromAPP) {
            		sdkLocationFailedisFromAPP = false;
            		LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#onLocationChanged()#SDKonLocation Error Start AmapAPP Location");
            		
            		final OnceLocationListenerWrapper wrapperTmp = onceListenerMap.get(mListener) ;
            		// The first use initialises AlipayAuthenticator asynchronously. Its callback
            		// delivers the app location whatever the code is, and code 0 lets later
            		// fallbacks skip init.
            		if (!alipayAuthenticatorinit) {
            			AlipayAuthenticator.Instance().init(lbsLocationContext, new InitCallback(){
            				@Override
            				public void callback(final int code) {
            					if (code == 0){
            						alipayAuthenticatorinit = true;
            					}
            					
            					LBSLocation location = getapplocation(aMapLocation);
            	            	
            	            	LocationResultWrapper locationResultWrapper = new LocationResultWrapper();
            					locationResultWrapper.amapLocation = aMapLocation;
            					locationResultWrapper.errorCode = 0;
            					locationResultWrapper.location = location;
            					notifyAllWrapperLoaction(true,locationResultWrapper);
            					
            					LBSOnceResultParam param = new LBSOnceResultParam();
                				param.mBizType = bizType;
                				param.isLocationSuccess = "T";
                				param.mLBSLocation = LBSUtil.convertLocation(lbsLocationContext, aMapLocation, 0);
                				param.mLocationMode = "amapapp";
                				param.mReGeoCodeSuccess = reGeoCodeSuccess(location);
                				param.isH5 = isH5;
                				param.mServiceType = serviceType;
                				param.mReGeoCodeMode = reGeocodeMode;
                				param.mReGeoCodeLevel = 0;
                				param.mReGeoCodeAdcode = aMapLocation.getAdCode();
                				param.mAMapLocation = aMapLocation;
                				if(wrapperTmp!=null) {
                					param.mLocatingInterval = System.currentTimeMillis()-wrapperTmp.locationRequestTimestamp;
                					
                					LBSLogManager.printLog(param.initLocationLog());
                					LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#onLocationChanged()#amapapp location success, cost time:" 
                							+ (System.currentTimeMillis()-wrapperTmp.locationRequestTimestamp) +"ms");
                				}else {
                					LBSLogManager.printLog(param.initLocationLog());
                				}
            					
            				}
            			});
            		} else {
            			// Authenticator already initialised: the app location is built and
            			// delivered synchronously as a success.
            			LBSLocation location = getapplocation(aMapLocation);
            			locationResultWrapper = new LocationResultWrapper();
    					locationResultWrapper.amapLocation = aMapLocation;
    					locationResultWrapper.errorCode = 0;
    					locationResultWrapper.location = location;
            			notifyAllWrapperLoaction(true, locationResultWrapper);

            			LBSOnceResultParam param = new LBSOnceResultParam();
        				param.mBizType = bizType;
        				param.isLocationSuccess = "T";
        				param.mLBSLocation = LBSUtil.convertLocation(lbsLocationContext, aMapLocation, 0);
        				param.mLocationMode = "amapapp";
        				param.mReGeoCodeSuccess = reGeoCodeSuccess(location);
        				param.isH5 = isH5;
        				param.mServiceType = serviceType;
        				param.mReGeoCodeMode = reGeocodeMode;
        				param.mReGeoCodeLevel = 0;
        				param.mReGeoCodeAdcode = aMapLocation.getAdCode();
        				param.mAMapLocation = aMapLocation;
        				if(wrapperTmp!=null) {
        					param.mLocatingInterval = System.currentTimeMillis()-wrapperTmp.locationRequestTimestamp;
        					
        					LBSLogManager.printLog(param.initLocationLog());
        					LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#onLocationChanged()#amapapp location success, cost time:" 
        							+ (System.currentTimeMillis()-wrapperTmp.locationRequestTimestamp) +"ms");
        				}else {
        					LBSLogManager.printLog(param.initLocationLog());
        				}
            		}
	    		} else {
	            	LoggerFactory.getTraceLogger().error(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#onLocationChanged()#SDKonLocation Error");
                
	            	// Plain SDK failure: waiters receive the SDK's own error code rather than -1.
	            	OnceLocationListenerWrapper wrapperTmp = onceListenerMap.get(mListener) ;
                
	            	LocationResultWrapper wrapper = new LocationResultWrapper();
	            	wrapper.amapLocation = aMapLocation;
	            	wrapper.errorCode = aMapLocation.getErrorCode();
	            	
	            	LBSOnceResultParam param = new LBSOnceResultParam();
    				param.mBizType = bizType;
    				param.mLocationMode = "amapapp";
    				param.mErrorCode = String.valueOf(aMapLocation.getErrorCode());
    				param.isH5 = isH5;
    				param.mServiceType = serviceType;
    				param.mReGeoCodeMode = reGeocodeMode;
    				param.mReGeoCodeLevel = 0;
    				param.mReGeoCodeAdcode = aMapLocation.getAdCode();
    				param.mAMapLocation = aMapLocation;
    				if(wrapperTmp!=null) {
    					param.mLocatingInterval = System.currentTimeMillis()-wrapperTmp.locationRequestTimestamp;
    					LBSLogManager.printLog(param.initLocationLog());
    					LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#onLocationChanged()#location failed, cost time:" 
    							+ (System.currentTimeMillis()-wrapperTmp.locationRequestTimestamp) +"ms");
    				}else {
    					LBSLogManager.printLog(param.initLocationLog());
    				}
    				
            		// Error code 6 also logs AMap's location detail string.
            		if (aMapLocation.getErrorCode() == 6) {
            			LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#onLocationChanged()#errorcode = 6|ErrorDetail:"
                            +aMapLocation.getLocationDetail());
            		}
            		
            		notifyAllWrapperLoaction(false,wrapper);
            	}
            }
        }
		/**
		 * Asks AlipayAuthenticator.process for three kinds of data, "wifi", "cell" and "corse".
		 * Each returns a result and a key, which are stored on a new LBSLocation flagged as coming
		 * from the app. The android Location behind it gets the literal string only as its
		 * provider name, so its coordinates stay at 0,0. On an Exception it returns null and
		 * reports the SDK error code straight to this wrapper's listener.
		 */
		private LBSLocation getapplocation(AMapLocation aMapLocation) {
			LBSLocation location = null;
			try
            {
                Bundle wifirequestBundle = new Bundle();
                wifirequestBundle.putString("type", "wifi");
                Bundle wifibundle = AlipayAuthenticator.Instance().process(wifirequestBundle);
                String wifiencryptedData = wifibundle.getString("result");
                String wifiencryptedKey = wifibundle.getString("key");
                
                Bundle cellrequestBundle = new Bundle();
                cellrequestBundle.putString("type", "cell");
                Bundle bundle = AlipayAuthenticator.Instance().process(cellrequestBundle);
                String cellencryptedData = bundle.getString("result");
                String cellencryptedKey = bundle.getString("key");
                
                Bundle corserequestBundle = new Bundle();
                corserequestBundle.putString("type", "corse");
                Bundle corsebundle = AlipayAuthenticator.Instance().process(corserequestBundle);
                String corserencryptedData = corsebundle.getString("result");
                String corserencryptedKey = corsebundle.getString("key");
                String result = "{'lon':0,'lat':0}";
				Location l = new Location(result);
				location = new LBSLocation(l);
				location.setIsGetAMapAPP(true);
                location.setWifiLocation(wifiencryptedData);
                location.setWifiLocationkey(wifiencryptedKey);
                location.setCellInfo(cellencryptedData);
                location.setCellInfokey(cellencryptedKey);
                location.setCorseLocation(corserencryptedData);
                location.setCorseLocationkey(corserencryptedKey);
               
            } catch(Exception e)
            {
            	location = null;
            	if(mListener != null  && aMapLocation != null){
            		LoggerFactory.getTraceLogger().error(TAG, "LBSLocationProxyImpl#OnceLocationListenerWrapper#getapplocation ErrorCode:"
                            + aMapLocation.getErrorCode());
            		mListener.onLocationFailed(aMapLocation.getErrorCode());
            	}
            }
			
			return location;
		}
    }
	
	/**
	 * One continuous session per listener, with its own client. It forwards every fix to the
	 * listener, keeps counters and a short trail of coordinates, and reports them once in
	 * onDestroy.
	 */
	private class ContinuousLocationListenerWrapper implements AMapLocationListener {
		private LBSLocationListener mListener;
		private AMapLocationClient mLocationClientContinuous = null;
		private long startTime;
		private boolean succeed;
		private int errCode;
		/**
		 * Trail entries look like "lat~lon~accuracy|". Failures are recorded as "0.0~0.0~0.0|".
		 */
		private ArrayList<String> resultList;
		private boolean isNeedAddress;
		private String bizType;
		private boolean isNeedSpeed;
		private String isH5;
		/**
		 * In the callback, each invocation that reaches the counters increments totalAccount
		 * together with exactly one of successAccount, failAccount or dataErrorAccount.
		 */
		private long successAccount;
		private long failAccount;
		private long totalAccount;
		private long dataErrorAccount;

		public ContinuousLocationListenerWrapper(LBSLocationListener listener, String bizType, boolean isNeedSpeed, String isH5) {
			mListener = listener;
			this.bizType = bizType;
			this.isNeedSpeed = isNeedSpeed;
			this.isH5 = isH5;

			successAccount = 0;
			failAccount = 0;
			totalAccount = 0;
			dataErrorAccount = 0;
		}

		/**
		 * The first call stores startTime, creates the trail and configures a continuous
		 * high-accuracy client with no active wifi scan and no mock locations. The interval is
		 * MiniInterval, or 2000 ms when MiniInterval is 0. The power check comes after
		 * configuration and before the client is started.
		 */
		public void startLocation(long MiniInterval, long startTime) {
			AMapLocationClientOption mLocationOptionContinuous = null;
			if(mLocationClientContinuous == null) {
				this.startTime = startTime;
				resultList = new ArrayList<String>();

				mLocationClientContinuous = new AMapLocationClient(lbsLocationContext);
				//初始化AMapLocationClientOption对象
				mLocationOptionContinuous = new AMapLocationClientOption();
				mLocationClientContinuous.setLocationListener(this);
				//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
				mLocationOptionContinuous.setLocationMode(AMapLocationMode.Hight_Accuracy);
				// Addresses are requested unless isH5 is exactly "T". "F" or null both ask for an
				// address.
				isNeedAddress=!TextUtils.equals(isH5, "T");
				mLocationOptionContinuous.setNeedAddress(isNeedAddress);
				//true表示单次定位；false表示连续定位；
				mLocationOptionContinuous.setOnceLocation(false);
				mLocationOptionContinuous.setWifiActiveScan(false);
				mLocationOptionContinuous.setMockEnable(false);
				if (isNeedSpeed) {
					mLocationOptionContinuous.setSensorEnable(true);
				} else {
					mLocationOptionContinuous.setSensorEnable(false);
				}

				if(MiniInterval == 0){
					mLocationOptionContinuous.setInterval(2000);
				}else{
					mLocationOptionContinuous.setInterval(MiniInterval);
				}

				mLocationClientContinuous.setLocationOption(mLocationOptionContinuous);
			} else {
				try {
					mLocationClientContinuous.unRegisterLocationListener(this);
					mLocationClientContinuous.onDestroy();
				} catch (Throwable e) {
					Log.w(TAG, e);
				}

			}

			LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#ContinuousLocationListenerWrapper#startLocation()#listener count:" 
				+ continiusListenerMap.size());
			// A refusal throws. requestContinousLocation catches it and calls onDestroy, which
			// finds an empty trail and writes no summary.
			if (!LBSLogUtil.notePowerConsume(mListener, true, false, -1, -1, bizType, true, isNeedSpeed, isH5, mLocationOptionContinuous)) {
				throw new LBSRefusedByPowerException();
			}
			mLocationClientContinuous.startLocation();
		}

		/**
		 * Releases the client and reports the session's power use with its duration, endTime minus
		 * startTime. It then logs a summary of at most the last 300 trail entries. For example,
		 * 350 entries log entries 50 to 349. Without a client it does nothing.
		 */
		public void onDestroy() {
			if(mLocationClientContinuous != null) {
				try {
					long endTime = System.currentTimeMillis();
					mLocationClientContinuous.unRegisterLocationListener(this);
					mLocationClientContinuous.onDestroy();
					mLocationClientContinuous = null;

					LBSLogUtil.notePowerConsume(mListener, false, false, endTime - startTime, -1, bizType, true, isNeedSpeed, isH5, null);
					
					String locationlistStr = null;
					String isLocationSuccess = "T";
					String errorCode = "";
					// succeed becomes true on the first good fix and is never reset. A session
					// with any success therefore reports "T", and errCode holds the last failure
					// code only when nothing succeeded.
					if(!succeed){
						isLocationSuccess = "F";
						errorCode = errCode+"";
					}
					StringBuilder locationList = new StringBuilder();
					if(resultList!=null) {
						int size = resultList.size();
						// An empty trail returns here, after the client is released and power use
						// is noted, but before any summary is logged.
						if(size <=0) { 
							return;
						}
						if(size >300) {
							for(int i=size-300;i<size;i++) {
								locationList.append(resultList.get(i));
							}
						}else {
							for(int i=0;i<size;i++) {
								locationList.append(resultList.get(i));
							}
						}
						
						// Drops the final "|" so that entries are separated but not terminated.
						locationList.deleteCharAt(locationList.length() - 1);
						
						locationlistStr = locationList.toString();
					}
					
					LBSContinueResultParam param = new LBSContinueResultParam();
					param.mBizType = bizType;
					param.mLocatingInterval = "";
					param.isLocationSuccess = isLocationSuccess;
					param.mLocationListStr = locationlistStr;
					param.mStartTime = startTime;
					param.mEndTime = endTime;
					param.mErrorCode = errorCode;
					param.isH5 = isH5;
					param.mTotalCount = totalAccount;
					param.mSucCount = successAccount;
					param.mFailCount = failAccount;
					param.mErrorAccount = dataErrorAccount;
					LBSLogManager.printLog(param.initLocationLog());
				}catch(Throwable e) {
					LoggerFactory.getTraceLogger().error(TAG, e);
				}
			}
		}

		/**
		 * Classifies each callback: a null fix, a success at (0,0), a real success or an SDK
		 * error. It updates the counters and trail to match and calls the listener for every case
		 * except the (0,0) data error.
		 */
		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {
			LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#ContinuousLocationListenerWrapper#onLocationChanged()#aMapLocation:" + aMapLocation);
			if(aMapLocation == null){
				// A null fix is reported to the listener as -1 and counted as a failure.
				mListener.onLocationFailed(-1);
				
				if(resultList!=null) {
					resultList.add("0.0~0.0~0.0|");
				}
				this.errCode = -1;
				failAccount++;
				totalAccount++;
			}else{
				if(aMapLocation.getErrorCode()==AMapLocation.LOCATION_SUCCESS){
					totalAccount++;
					final LBSLocation location = LBSUtil.convertLocation(lbsLocationContext, aMapLocation, 0);
					
					// A success at exactly (0,0) counts as a data error. It is recorded in the
					// trail, but the listener is not called.
					if(location != null && location.getLatitude() == 0 && location.getLongitude() == 0){
						dataErrorAccount++;
						LoggerFactory.getTraceLogger().error(TAG, "LBSLocationProxyImpl#ContinuousLocationListenerWrapper#onLocationChanged()"+"#success, but error data! aMapLocation:"+aMapLocation);
						if(resultList!=null) {
							resultList.add(location.getLatitude()+"~"+location.getLongitude()+"~"+location.getAccuracy()+"|");
						}
						this.errCode = -1;
						return;
					}
					
					final LBSLocation saveLocation = location;
					succeed = true;
					successAccount++;
					// Persistence runs off the callback thread. The trail entry for a good fix is
					// appended on that thread, after setLastKnownLocation.
					Thread thread = new Thread(new Runnable() {
						
						@Override
						public void run() {
						    if (saveLocation != null) {
			                	setLastKnownLocation(saveLocation, isNeedAddress);
			                	if(resultList!=null) {
			                		resultList.add(location.getLatitude()+"~"+location.getLongitude()+"~"+location.getAccuracy()+"|");
			                	}
				                
				            	 LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#ContinuousLocation()##Latitude："
										+ saveLocation.getLatitude() + "|Longitude:"+ saveLocation.getLongitude()
									    + "|Accuracy:"+ saveLocation.getAccuracy()
									    + "|Speed:" + saveLocation.getSpeed());
			                }
						}
					}, "set_lastknownlocation_process");
					thread.start();
					if (mListener != null) {
						// The listener gets the fix straight away, without waiting for the
						// background persistence.
						mListener.onLocationUpdate(location);
						LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#ContinuousLocationListenerWrapper#onLocationChanged()#mListener:"+mListener);
					}
				}else{
					failAccount++;
					totalAccount++;
					if(resultList!=null) {
						resultList.add("0.0~0.0~0.0|");
					}
					this.errCode = aMapLocation.getErrorCode();
					LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#ContinuousLocationListenerWrapper#onLocationChanged()#ErrorCode:"
							+aMapLocation.getErrorCode());
					if (mListener != null) {
						mListener.onLocationFailed(aMapLocation.getErrorCode());
					}
				}
			}
			
			// Logs the current continuous listener set after every callback.
			logContinuousLocationListeners();
		}
	}
	
	/**
	 * Extends IllegalMonitorStateException, an unchecked exception, so startLocation can throw it
	 * without declaring it. Both start paths catch it through their Throwable handlers.
	 */
	private class LBSRefusedByPowerException extends IllegalMonitorStateException {
		  public LBSRefusedByPowerException() {
			  super("LBS invoke refused by battery monitor");
		  }
	}
	
	public boolean isEnable() {
		return enable;
	}
	/**
	 * Affects only later one-shot requests and cache reads. Clients that are already running keep
	 * going.
	 */
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	/**
	 * Arms the app fallback for the next one-shot callback that reports an SDK error.
	 */
	public void setSdkLocationFailedisFromAPP(boolean sdkLocationFailedisFromAPP) {
		this.sdkLocationFailedisFromAPP = sdkLocationFailedisFromAPP;
	}

}
