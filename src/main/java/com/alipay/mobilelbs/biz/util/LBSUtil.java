/*
 * Collects static helpers for the location service. They convert map-SDK fixes and reverse-geocode
 * results into LBSLocation objects, compare coordinates, and persist the last known fix to shared
 * preferences. They also send in-app broadcasts about location, city and country changes, and
 * deliver results or errors to listeners. Every listener helper follows one pattern: with a null
 * Handler the callback runs on the calling thread, otherwise it is posted to the Handler's thread.
 * The mutable static state is the lazily loaded mock string used by mockLocation and the
 * SYNCHRONIZED_TO_SP_INTERVAL field; sp() also reads and writes one preferences file.
 */
package com.alipay.mobilelbs.biz.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationErrorResult;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.lbs.resident.ResidentResult;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.trace.TraceLogger;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.OnLBSLocationListener;
import com.alipay.mobile.framework.service.OnLBSLocationNewListener;
import com.alipay.mobile.framework.service.OnReGeocodeListener;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobile.monitor.util.MonitorUtils;
import com.alipay.mobilelbs.biz.cache.CacheManager;
import com.alipay.mobilelbs.biz.core.AMapCacheManager;
import com.alipay.mobilelbs.biz.core.model.LBSOnceResultParam;
import com.alipay.mobilelbs.biz.core.util.LBSLogUtil;
import com.amap.api.location.AMapLocation;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LBSUtil {

	private static final String TAG = "LBSUtil";

	/**
	 * Base for most error codes below: each is this base plus an offset, so no Wi-Fi is 10000 + 41
	 * = 10041. The codes are static finals computed once at class init, so reassigning this
	 * non-final field later would not change them.
	 */
	private static int MPAAS_START = 10000;

	/**
	 * Written as 10015 + 25 instead of from the base, but it still evaluates to 10040, one below
	 * WIFI_LOCATION_ERROR_NOWIFI.
	 */
	public static final int WIFI_LOCATION_ERROR_SWITCH = 10015 + 25;

	public static final int WIFI_LOCATION_ERROR_NOWIFI = MPAAS_START + 41;

	public static final int WIFI_LOCATION_ERROR_RPC = MPAAS_START + 42;

	public static final int WIFI_LOCATION_ERROR_EXCEPTION = MPAAS_START + 43;

	public static final int LOCATION_BIZTYPE_IN_BLACKLIST = MPAAS_START + 44;

	/**
	 * Offset 30 gives 10030, set apart from the run 10041 to 10049 used by the other codes.
	 */
	public static final int LOCATION_SUCCESS_REGEOCODE_FAIL = MPAAS_START + 30;

	public static final int LOCATION_ERROR_CODE_CACHE_NULL = MPAAS_START + 46;

	public static final int LOCATION_ERROR_CODE_NO_APP_AUTH = MPAAS_START + 47;

	public static final int LOCATION_ERROR_CODE_NO_GPS_AUTH = MPAAS_START + 48;

	public static final int LOCATION_ERROR_CODE_NO_APP_AND_GPS_AUTH = MPAAS_START + 49;
	// cache配置的key定义
	// 定位优化缓存有效距离
	public static final String CONFIG_KEY_LOCATE_OPTIMIZE_ACCURACY = "locate_optimize_accuracy";
	// 定位缓存有效业务列表
	public static final String CONFIG_KEY_LOCATE_OPTIMIZE_BIZLIST = "locate_optimize_bizList";

	// lbs日志类型cache
	public static final String LOCATION_TYPE_CACHE = "cache";
	// 定位日志类型lbscode
	public static final String LOCATION_TYPE_LBS = "lbs";
	// 逆地址编码日志类型
	public static final String REGEO_TYPE_RPC = "rpc";
	// 套页逆地址编码缓存日志类型
	public static final String REGEO_TYPE_CACHE = "regeo_cache";

	/**
	 * Threshold in degrees for isTheSameValueByAccuracy: 30.1234561 and 30.1234565 differ by
	 * 0.0000004, which is below it, so they count as the same point.
	 */
	public static final double LBSPOINT_ACCURACY = 0.000001d;

	// 国家改变广播
	public static final String COUNTRY_CHANGE_BROADCAST_ACTION = "com.eg.android.alipay.mobile.common.lbs.countrychanged";

	// 城市改变广播
	public static final String CITY_CHANGE_BROADCAST_ACTION = "com.eg.android.alipay.mobile.common.lbs.citychanged";

	// 位置改变广播
	public static final String LOCATION_CHANGE_BROADCAST_ACTION = ".com.alipay.mobile.common.lbs.locationchanged";

	/**
	 * Preference keys for the last known fix, written by saveLocationToSharedPreferences.
	 * Accuracy, latitude and longitude are stored as strings while the two times are longs, so
	 * readers must use the matching getter type.
	 */
	public static final String LBS_PUSH_LASTKNOWN_LOCATION_ACCURACY = "lastKnowLocationAccuracy";
	public static final String LBS_PUSH_LASTKNOWN_LOCATION_LATITUDE = "lastKnowLocationLatitude";
	public static final String LBS_PUSH_LASTKNOWN_LOCATION_LONGITUDE = "lastKnowLocationLongitude";
	public static final String LBS_PUSH_LASTKNOWN_LOCATION_LOCALTIME = "lastKnowLocationLocalTime";
	public static final String LBS_PUSH_LASTKNOWN_LOCATION_LOCATIONTIME = "lastKnowLocationLocationTime";
	public static final String LBS_PUSH_LASTKNOWN_LOCATION_COUNTRY = "lastKnowLocationCountry";
	public static final String LBS_PUSH_LASTKNOWN_LOCATION_COUNTRY_CODE = "lastKnowLocationCountry_code";
	public static final String LBS_PUSH_LASTKNOWN_LOCATION_PROVINCE = "lastKnowLocationProvince";
	public static final String LBS_PUSH_LASTKNOWN_LOCATION_MAINLAND = "lastKnowLocation_mainland";
	public static final String LBS_PUSH_LASTKNOWN_LOCATION_CITY = "lastKnowLocationCity";

	// 上传action时间存储标识
	public static final String LBS_UPLOAD_ACTION_SP = "lbs_upload_action_sp";
	// 上传action时间
	public static final String LBS_UPLOAD_ACTION_SP_TIME = "lbs_upload_action_time";
	// 部分行为指定时间间隔不超过一次
	public static final long DEFAULT_LOCATION_INTERVAL = TimeUnit.SECONDS.toMillis(20);
	// 启动上传标志
	public static final String LBS_START_UP_UPLOAD_ACTION_SP_TIME = "lbs_start_up_upload_action_sp_time";
	// true-使用高德上一次已知位置
	public static final String LOCATION_WITH_AMPLASTKNOWN_FLAG = "needAmapLastKnownLocation";

	// lbs 定位时间上一次保存到sharepreference的间隔
	public static long SYNCHRONIZED_TO_SP_INTERVAL = TimeUnit.SECONDS.toMillis(30);

	/**
	 * Filled lazily by mockLocation. Null means not yet read and empty means read with nothing to
	 * mock, so the provider is queried once per process. If the query throws before assignment, it
	 * stays null and the next call tries again.
	 */
	private static String sMockLbsContent = null;

	/**
	 * Latitude is compared first, and a mismatch returns false without looking at longitude; both
	 * values must be within LBSPOINT_ACCURACY for a match.
	 */
	public static boolean isTheSameLocationByAccuracy(double lastLat , double currentLat ,
			double lastLong , double currentLong) {
		if(!isTheSameValueByAccuracy(lastLat, currentLat)) {
			return false;
		}
		
		return isTheSameValueByAccuracy(lastLong, currentLong);
	}

	public static boolean isTheSameValueByAccuracy(double lastValue , double currentValue) {
		// The comparison is strict, so a difference of exactly 0.000001 counts as a different
		// value.
		return Math.abs(lastValue - currentValue) < LBSPOINT_ACCURACY;
	}

	/**
	 * Does nothing when either argument is null. Street is only overwritten when a street-number
	 * object exists, so otherwise an older street value stays on the location.
	 */
	public static void fillLBSLocationWithRegeocodeResult(LBSLocation lbsLocation, ReGeocodeResult regeocode) {
		if(lbsLocation != null && regeocode != null) {
			lbsLocation.setReGeocoded(true);
			lbsLocation.setReGeocodeResult(regeocode);
			
			lbsLocation.setAdCode(regeocode.getAdcode());
			lbsLocation.setCityCode(regeocode.getCityCode());
			
			lbsLocation.setCity(regeocode.getCity());
			lbsLocation.setDistrict(regeocode.getDistrict());
			lbsLocation.setAddress(regeocode.getFormatAddress());
			lbsLocation.setCountry(regeocode.getCountry());
			lbsLocation.setProvince(regeocode.getProvince());
			lbsLocation.setCityAdcode(regeocode.getCityAdcode());
			lbsLocation.setDistrictAdcode(regeocode.getDistrictAdcode());
			
			if(regeocode.getStreetNumber() != null) {
				lbsLocation.setStreet(regeocode.getStreetNumber().getStreet());
			}
					
		}
	}

	/**
	 * Builds a fresh SecureLBSSpInner on each call and keeps nothing here.
	 */
	@Deprecated
	public static LBSLocation getLocationFromMultiSp() {
		SecureLBSSpInner secureLBSSpInner = new SecureLBSSpInner();
		return secureLBSSpInner.getLocationFromMultiSp();
	}

	/**
	 * When SecureLBSSpInner.isNeedEncrypt says so, the write goes through it with the app context
	 * and the sp argument is not used. Otherwise the plain keys above are written to sp.
	 */
	@Deprecated
	public static void saveLocationToSharedPreferences(SharedPreferences sp, LBSLocation lbsLocation, boolean isAMapCache,
			String from) {

		if(sp == null || lbsLocation == null) {
			return;
		}

		Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
		if(SecureLBSSpInner.isNeedEncrypt(context)) {
			SecureLBSSpInner secureLBSSpInner = new SecureLBSSpInner(context);
			secureLBSSpInner.saveLocationToSharedPreferences(lbsLocation, isAMapCache, from);
			return;
		}

		TraceLogger log = LoggerFactory.getTraceLogger();
		log.info(TAG, "saveLocationToSharedPreferences start, from=" + from );
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(LBS_PUSH_LASTKNOWN_LOCATION_ACCURACY, String.valueOf(lbsLocation.getAccuracy()));
		editor.putString(LBS_PUSH_LASTKNOWN_LOCATION_LATITUDE, String.valueOf(lbsLocation.getLatitude()));
		editor.putString(LBS_PUSH_LASTKNOWN_LOCATION_LONGITUDE, String.valueOf(lbsLocation.getLongitude()));
		editor.putLong(LBS_PUSH_LASTKNOWN_LOCATION_LOCALTIME, lbsLocation.getLocalTime());
		editor.putLong(LBS_PUSH_LASTKNOWN_LOCATION_LOCATIONTIME, lbsLocation.getLocationtime());

		// Region fields are written only for map-SDK cache fixes. For other sources the stored
		// country, province and city keep their previous values, so they may belong to an older
		// fix than the coordinates.
		if(isAMapCache) {
			if(!TextUtils.isEmpty(lbsLocation.getCountry())) {
				editor.putString(LBS_PUSH_LASTKNOWN_LOCATION_COUNTRY, lbsLocation.getCountry());
			}
			if(lbsLocation.getReGeocodeResult() != null) {
				if(!TextUtils.isEmpty(lbsLocation.getReGeocodeResult().getCountryCode())) {
					editor.putString(LBS_PUSH_LASTKNOWN_LOCATION_COUNTRY_CODE,
							lbsLocation.getReGeocodeResult().getCountryCode());
				}

				// A blank province is written as an empty string and so clears an older one. A
				// blank country or country code is skipped and keeps the old value.
				if(TextUtils.isEmpty(lbsLocation.getReGeocodeResult().getProvince())) {
					editor.putString(LBS_PUSH_LASTKNOWN_LOCATION_PROVINCE, "");
				} else {
					editor.putString(LBS_PUSH_LASTKNOWN_LOCATION_PROVINCE, lbsLocation.getReGeocodeResult().getProvince());
				}
				editor.putBoolean(LBS_PUSH_LASTKNOWN_LOCATION_MAINLAND, lbsLocation.getReGeocodeResult().isChineseMainLand());
			}
			if(!TextUtils.isEmpty(lbsLocation.getCityAdcode())) {
				editor.putString(LBS_PUSH_LASTKNOWN_LOCATION_CITY, lbsLocation.getCityAdcode());
			}
		}
		// apply() writes in the background and reports no failure, unlike the commit() in
		// putLongWithSp.
		editor.apply();
		log.info(TAG, "saveLocationToSharedPreferences end from=" + from);
	}

	/**
	 * Every throwable, including one from a null context or location, is caught and logged, so
	 * callers never see a failure.
	 */
	public static void sendLBSBroadcast(Context context, LBSLocation mLBSLocation, String from) {
		try {
			TraceLogger log = LoggerFactory.getTraceLogger();
			log.info(TAG, "sendLBSBroadcast start,from=" + from);
			Intent lbsIntent = new Intent();
			// The action is the app package name plus the constant, which starts with a dot.
			// Package "a.b" gives "a.b.com.alipay.mobile.common.lbs.locationchanged". Coordinates
			// go out as strings under "lat" and "lon", and time as a long.
			lbsIntent.setAction(context.getApplicationContext().getPackageName() + LOCATION_CHANGE_BROADCAST_ACTION);
			lbsIntent.putExtra("lat", String.valueOf(mLBSLocation.getLatitude()));
			lbsIntent.putExtra("lon", String.valueOf(mLBSLocation.getLongitude()));
			lbsIntent.putExtra("time", mLBSLocation.getLocalTime());
			// Limiting the intent to the app's own package means only receivers in this app get
			// it.
			lbsIntent.setPackage(context.getApplicationContext().getPackageName());
			context.sendBroadcast(lbsIntent);
			log.info(TAG, "sendLBSBroadcast end,from=" + from);
		} catch (Throwable t) {
			LoggerFactory.getTraceLogger().error(TAG, "sendLBSBroadcast, msg=" + t.getMessage());
		}
	}

	/**
	 * Type 0 picks the country-change action and type 1 the city-change action. Unlike
	 * sendLBSBroadcast, coordinates go out as numbers. Country code and the mainland flag fall
	 * back to "" and false when the location has no reverse-geocode result.
	 */
	public static void sendBroadcastWithPosChange(Context context, LBSLocation lbsLocation, String from, int type) {
		try{
		   Intent lbsIntent = new Intent();
		   if (type == 0) { // 国家改变
		       lbsIntent.setAction(LBSUtil.COUNTRY_CHANGE_BROADCAST_ACTION);
		   } else if (type == 1) { // 城市改变
		       lbsIntent.setAction(LBSUtil.CITY_CHANGE_BROADCAST_ACTION);
		   }
		   
		   lbsIntent.putExtra("latitude", lbsLocation.getLatitude());
		   lbsIntent.putExtra("longitude", lbsLocation.getLongitude());
		   lbsIntent.putExtra("accuracy", lbsLocation.getAccuracy());
		   lbsIntent.putExtra("country", lbsLocation.getCountry());
		   lbsIntent.putExtra("countryCode", (lbsLocation.getReGeocodeResult() == null) ? "" : lbsLocation.getReGeocodeResult().getCountryCode());
		   lbsIntent.putExtra("isChineseMainLand", (lbsLocation.getReGeocodeResult() == null) ? false : lbsLocation.getReGeocodeResult().isChineseMainLand());
		   lbsIntent.putExtra("city", lbsLocation.getCity());
		   lbsIntent.putExtra("cityAdcode", lbsLocation.getCityAdcode());
		   lbsIntent.putExtra("districtAdcode", lbsLocation.getDistrictAdcode());
		   lbsIntent.putExtra("locationTime", lbsLocation.getLocationtime());
		   
		   lbsIntent.setPackage(context.getApplicationContext().getPackageName());
		   context.sendBroadcast(lbsIntent);
		   
		   LoggerFactory.getTraceLogger().info(TAG, "sendBroadcastWithPosChange end,from=" + from + ",flag=" + type);
		}catch(Throwable t){
			LoggerFactory.getTraceLogger().error(TAG, "sendBroadcastWithPosChange, msg=" + t.getMessage());
		}
		

	}

    /**
     * Logging only; a null result logs a note and returns.
     */
    public static void printReGeocodeResultLog(ReGeocodeResult result) {
        if(result == null) {
            LoggerFactory.getTraceLogger().info(TAG, "printReGeocodeResultLog, result == null");
            return;
        }
        LoggerFactory.getTraceLogger().info(TAG, "result.country=" + result.getCountry() + ", countryCode=" + result.getCountryCode()
        		+ ", city=" + result.getCity() +",cityAdcode=" + result.getCityAdcode() +", adCode=" + result.getAdcode() + ", distinct=" + result.getDistrict() 
        		+",distinctAdcode=" + result.getDistrictAdcode());
    }

    /**
     * Keeps the most specific non-empty admin code at or below the given level by walking from
     * level down to 2. With level 5, an empty district code and city code "330100", step 5 finds
     * nothing and step 4 sets adcode to "330100". Level 3 always yields "" and falls through to
     * the country code at 2. Levels above 6 leave adcode untouched, while levels below 2 skip the
     * loop and set it to "".
     */
    public static void chooseAdcodeByRegeoCodeLevel(ReGeocodeResult result, int level) {
        if (result == null) {
            LoggerFactory.getTraceLogger().info(TAG, "chooseAdcodeByRegeoCodeLevel, regeocode=null");
            return;
        }
        if (level > 6) {
            LoggerFactory.getTraceLogger().info(TAG, "chooseAdcodeByRegeoCodeLevel, level > 6");
            return;
        }
        String code = null;
        for (int i = level; i >= 2; --i) {
            code = getAdcodeByRegeoCodeLevel(result, i);
            if (!TextUtils.isEmpty(code)) {
                result.setAdcode(code);
                break;
            }
        }
        // 如果都没有取到，则直接置空
        if(TextUtils.isEmpty(code)) {
            result.setAdcode("");
        }
    }

    /**
     * Levels 5 and 6 read the district code, 4 the city code, 3 nothing and 2 the country code.
     * Any other level also reads the district code. A null field becomes "", so callers always get
     * a non-null string.
     */
    private static String getAdcodeByRegeoCodeLevel(ReGeocodeResult result, int level) {
        if (result == null) {
            return "";
        }
        String adcode = "";
        switch (level) {
            case 6:
            case 5:
                adcode = result.getDistrictAdcode();
                break;
            case 4:
                adcode = result.getCityAdcode();
                break;
            case 3:
                adcode = "";
                break;
            case 2:
                adcode = result.getCountryCode();
                break;
            default:
                adcode = result.getDistrictAdcode();
                break;
        }
        LoggerFactory.getTraceLogger().info(TAG, "getAdcodeByRegeoCodeLevel:" + adcode);
        if (adcode == null) {
            return "";
        }
        return adcode;
    }

	/**
	 * Fields are copied after construction. Any throwable during copying is logged and the partly
	 * filled location is still returned. Type 0 takes local time from the fix and marks it as not
	 * from the AMap app. Type 1 stamps the current clock. Other types leave local time untouched
	 * by this method.
	 */
	public static LBSLocation convertLocation(Context context, AMapLocation aMapLocation, int locationType) {

		// A null fix gives null instead of an empty location.
		if (aMapLocation == null)
			return null;
		
		LBSLocation lbsLocation = new LBSLocation(aMapLocation);

		try {
			TraceLogger log = LoggerFactory.getTraceLogger();
			log.info(TAG, "convertLocation()#Latitude:" + aMapLocation.getLatitude() + "|" + "Longitude:" + aMapLocation.getLongitude()
            + "|" + "Accuracy:" + aMapLocation.getAccuracy() + "|" + "ExtrasInfo:" + aMapLocation.getExtras());

			lbsLocation.setLatitude(aMapLocation.getLatitude());
			lbsLocation.setLongitude(aMapLocation.getLongitude());
			lbsLocation.setAccuracy(aMapLocation.getAccuracy());
			lbsLocation.setCountry(aMapLocation.getCountry());
			lbsLocation.setProvince(aMapLocation.getProvince());
			lbsLocation.setCity(aMapLocation.getCity());
			lbsLocation.setDistrict(aMapLocation.getDistrict());
			lbsLocation.setCityCode(aMapLocation.getCityCode());
            lbsLocation.setAdCode(aMapLocation.getAdCode());
            lbsLocation.setAddress(aMapLocation.getAddress());
            lbsLocation.setStreet(aMapLocation.getStreet());
			// 本次定位的时间
			lbsLocation.setLocationtime(aMapLocation.getTime());
			lbsLocation.setSpeed(aMapLocation.getSpeed());
            lbsLocation.setBearing(aMapLocation.getBearing());
			// 最后定位时间
			if (locationType == 0) {
				lbsLocation.setIsGetAMapAPP(false);
				lbsLocation.setLocalTime(aMapLocation.getTime());
			} else if (locationType == 1) {
				 lbsLocation.setLocalTime(System.currentTimeMillis());
			}

		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().info(TAG, "LBSLocationProxyImpl#convertLocation()#error:" + e);
		}

		return lbsLocation;
	}

	/**
	 * When extras hold the "ISH5" key it overrides the h5 flag, and only the exact string "T"
	 * yields "T". With extras {ISH5: "t"} the result is "F" even if h5 is true; without the key,
	 * h5 alone decides.
	 */
	public static String isH5(Map extras, boolean h5) {
	    Object ish5;
        if (extras != null && extras.containsKey("ISH5")) {
            ish5 = extras.get("ISH5");
            LoggerFactory.getTraceLogger().info(TAG, "isH5, ret=" + ish5);
            if("T".equals(ish5)) {
                return "T";
            } else {
                return "F";
            }
        } else if (h5) {
            return "T";
        } else {
            return "F";
        }
    }

    /**
     * The request must be non-null. The two values are cast to String, so extras of another type
     * throw ClassCastException. "getLocation" maps to 1 and "getCurrentLocation" to 2. Any other
     * source leaves mRequestSource as it was, and a missing pageUrl leaves mPageUrl as it was.
     */
    public static void initPageUrlAndRequestSource(LBSLocationRequest request, LBSOnceResultParam lbsOnceResultParam) {
        Map<String, Object> extras = request.getExtraInfo();
        if (extras == null) {
            return;
        }
        String pageUrl = (String)extras.get("pageUrl");
        String requestService = (String)extras.get("requestSource");
        if (pageUrl != null) {
            lbsOnceResultParam.mPageUrl = pageUrl;
        }
        if("getLocation".equals(requestService)) {
            lbsOnceResultParam.mRequestSource = 1;
        } else if("getCurrentLocation".equals(requestService)) {
            lbsOnceResultParam.mRequestSource = 2;
        }
    }

	/**
	 * Refreshes from the map-SDK cache when nothing is cached, or when the cached fix's location
	 * time is over 20 s old. A fix 25 s old (25000 > 20000 ms) is replaced, while one 15 s old is
	 * kept.
	 */
	public static void checkAMapCache(Context context) {
		// 缓存为空或已过期时，用高德缓存位置补充
		CacheManager cacheManager = CacheManager.getInstance();
		LBSLocation location = cacheManager.getLastLBSLocationFromCache();
		if(location == null) {
			cacheManager.addLBSLocationToCache(AMapCacheManager.getLBSLocationFromAmap(context));
			return;
		}
		if(System.currentTimeMillis() - location.getLocationtime() > DEFAULT_LOCATION_INTERVAL) {
			cacheManager.addLBSLocationToCache(AMapCacheManager.getLBSLocationFromAmap(context));
		}
	}

	/**
	 * Passes a null AMapLocation, so errorDetail is whatever LBSLogUtil.getLocationDetail returns
	 * for null.
	 */
	public static LBSLocationErrorResult initLBSLocationErrorResult(int errorCode) {
		return initLBSLocationErrorResult(null, errorCode);
	}

	public static LBSLocationErrorResult initLBSLocationErrorResult(AMapLocation amapLocation, int errorCode) {
		LBSLocationErrorResult mErrorResult = new LBSLocationErrorResult();
		mErrorResult.errorCode = errorCode;
		mErrorResult.errorDetail = LBSLogUtil.getLocationDetail(amapLocation);
		return mErrorResult;
	}

	/**
	 * A null listener is only logged. With no Handler the update runs synchronously on the
	 * caller's thread; otherwise it is posted and runs later on the Handler's looper.
	 */
	public static void onLocationUpdate(Handler mHandler, final OnLBSLocationListener mOnLBSLocationListener, final LBSLocation mLBSLocation) {
		if(mOnLBSLocationListener == null) {
			LoggerFactory.getTraceLogger().info(TAG, "onLocationUpdate, mOnLBSLocationListener=null");
			return;
		}
		if(mHandler == null) {
			mOnLBSLocationListener.onLocationUpdate(mLBSLocation);
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mOnLBSLocationListener.onLocationUpdate(mLBSLocation);
				}
			});
		}
	}

	/**
	 * Same dispatch rule as onLocationUpdate; the actual delivery is chosen by the private
	 * overload below.
	 */
	public static void onLocationFailed(Handler mHandler, final OnLBSLocationListener mOnLBSLocationListener, final LBSLocationErrorResult errorResult ) {
		if(mOnLBSLocationListener == null) {
			LoggerFactory.getTraceLogger().info(TAG, "onLocationFailed, mOnLBSLocationListener=null");
			return;
		}
		if(mHandler == null) {
			onLocationFailed(mOnLBSLocationListener, errorResult);
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					onLocationFailed(mOnLBSLocationListener, errorResult);
				}
			});
		}
	}

	/**
	 * Listeners implementing the newer interface get the whole error result, while older ones get
	 * only errorCode. On that older path errorResult must be non-null because its field is read.
	 */
	private static void onLocationFailed(OnLBSLocationListener mOnLBSLocationListener, LBSLocationErrorResult errorResult) {
		if(mOnLBSLocationListener instanceof OnLBSLocationNewListener) {
			((OnLBSLocationNewListener)mOnLBSLocationListener).onLocationFailed(errorResult);
		} else {
			mOnLBSLocationListener.onLocationFailed(errorResult.errorCode);
		}
	}

	/**
	 * A null listener is only logged; the result itself may be null and is passed through as is.
	 */
	public static void onReGeocoded(Handler mHandler, final OnReGeocodeListener listener, final ReGeocodeResult result) {
		if(listener == null) {
			LoggerFactory.getTraceLogger().info(TAG, "onReGeocoded, listener == null");
			return;
		}
		if(mHandler == null) {
			listener.onReGeocoded(result);
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onReGeocoded(result);
				}
			});
		}
	}

	/**
	 * Unlike the single-listener helpers, null listeners are allowed here: the callback checks
	 * each one, so either may be null.
	 */
	public static void onLocationAndReGeoFailed(Handler mHandler, final OnLBSLocationListener locationListener,
                                                final OnReGeocodeListener reGeocodeListener, final LBSLocationErrorResult errorResult,
                                                final ReGeocodeResult reGeocodeResult) {
		if(mHandler == null) {
			onLocationAndReGeoFailedCallback(locationListener, reGeocodeListener, errorResult, reGeocodeResult);
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					onLocationAndReGeoFailedCallback(locationListener, reGeocodeListener, errorResult, reGeocodeResult);
				}
			});
		}
	}

	/**
	 * The location failure is delivered before the reverse-geocode result. Both run in the same
	 * call, so the order holds on either thread.
	 */
	private static void onLocationAndReGeoFailedCallback(OnLBSLocationListener locationListener, OnReGeocodeListener reGeocodeListener,
			LBSLocationErrorResult errorResult, ReGeocodeResult reGeocodeResult) {
		if(locationListener != null) {
			onLocationFailed(locationListener, errorResult);
		}
		if(reGeocodeListener != null) {
			reGeocodeListener.onReGeocoded(reGeocodeResult);
		}
	}

	/**
	 * Same dispatch rule; location and reverse-geocode callbacks share one post, so they arrive
	 * together and in order.
	 */
	public static void onLocationAndReGeoUpdate(Handler mHandler, final OnLBSLocationListener locationListener,
											   final OnReGeocodeListener reGeocodeListener, final LBSLocation location,
                                               final ReGeocodeResult reGeocodeResult) {
		
		if(mHandler == null) {
			onLocationAndReGeoUpdateCallback(locationListener, reGeocodeListener, location, reGeocodeResult);
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					onLocationAndReGeoUpdateCallback(locationListener, reGeocodeListener, location, reGeocodeResult);
				}
			});
		}
	}

	/**
	 * The location update is delivered first and the reverse-geocode result second; each listener
	 * is skipped when null.
	 */
	private static void onLocationAndReGeoUpdateCallback(OnLBSLocationListener locationListener,
			OnReGeocodeListener reGeocodeListener, LBSLocation location, ReGeocodeResult reGeocodeResult) {
		if(locationListener != null) {
			locationListener.onLocationUpdate(location);
		}
		if(reGeocodeListener != null) {
			reGeocodeListener.onReGeocoded(reGeocodeResult);
		}
	}

	/**
	 * Looks up the scheduler service on every call and runs the task on its NORMAL executor. The
	 * result is not null-checked, so the service must be registered.
	 */
	public static void startThreadInThreadPool(Runnable runnable) {
		TaskScheduleService taskService = (TaskScheduleService) LauncherApplicationAgent.getInstance()
				.getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
		taskService.acquireExecutor(TaskScheduleService.ScheduleType.NORMAL).execute(runnable);
	}

	/**
	 * Copies only latitude and longitude; result must be non-null, and every other field stays at
	 * its default.
	 */
	public static LBSLocation initLBSLocationFromResidentResult(ResidentResult result) {
		LBSLocation lbsLocation = new LBSLocation();
		lbsLocation.setLatitude(result.latitude);
		lbsLocation.setLongitude(result.longitude);
		return lbsLocation;
	}

	/*
	 * host自定义方法，返回lbslocation，便于各应用进行mock
	 */
	public static LBSLocation mockLocation(Context context, LBSLocation location){
		if(location == null){
			return null;
		}
		// Without a context the provider cannot be queried, so the location is returned unchanged.
		if(context == null){
			return location;
		}
		try{
			// Mocking applies only to debuggable builds; otherwise the input is returned as is.
			if(!MonitorUtils.isDebuggable()){
				return location;
			}
			
			if(sMockLbsContent == null){
				// Reads the first column of the first row; a null or empty cursor caches "" so
				// later calls skip the query.
				Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.alipay.setting2/mocklbs"), null, null, null, null);
				if (cursor != null && cursor.getCount()>0) {
					cursor.moveToFirst(); 
					sMockLbsContent = cursor.getString(0);
				} else
					sMockLbsContent = "";
				
				if(cursor != null && !cursor.isClosed()){
					cursor.close();
				}
			}

			if(TextUtils.isEmpty(sMockLbsContent))
				return location;
			
			LoggerFactory.getTraceLogger().info(TAG, "mock lbs info=" + sMockLbsContent);
			// Expects "key=value" items joined by '#'. "latitude=30.5#city=X" sets latitude to
			// 30.5 and city to X. Unknown keys are ignored, and the same object is changed in
			// place and returned.
			String[] mockItemsArr = sMockLbsContent.split("#");
			String[] keyValueArr = null;
			if(mockItemsArr != null && mockItemsArr.length > 0){
				for(int i=0; i<mockItemsArr.length; i++){
					keyValueArr = mockItemsArr[i].split("=");
					if(keyValueArr == null || keyValueArr.length <= 0)
						continue;
					// A bare key without '=' gets an empty value, so "aoiname" alone clears
					// aoiname to "". For a numeric key, Double.valueOf("") throws and the catch
					// stops the loop, keeping earlier items and skipping later ones.
					if(keyValueArr.length == 1)
						keyValueArr = new String[]{ keyValueArr[0], "" };
					
					if(TextUtils.equals(keyValueArr[0], "aoiname")){
						location.setAoiname(keyValueArr[1]);
					}else if(TextUtils.equals(keyValueArr[0], "latitude")){
						location.setLatitude(Double.valueOf(keyValueArr[1]));
					}else if(TextUtils.equals(keyValueArr[0], "longitude")){
						location.setLongitude(Double.valueOf(keyValueArr[1]));
					}else if(TextUtils.equals(keyValueArr[0], "adCode")){
						location.setAdCode(keyValueArr[1]);
					}else if(TextUtils.equals(keyValueArr[0], "cityCode")){
						location.setCityCode(keyValueArr[1]);
					}else if(TextUtils.equals(keyValueArr[0], "province")){
						location.setProvince(keyValueArr[1]);
					}else if(TextUtils.equals(keyValueArr[0], "city")){
						location.setCity(keyValueArr[1]);
					}else if(TextUtils.equals(keyValueArr[0], "district")){
						location.setDistrict(keyValueArr[1]);
					}else if(TextUtils.equals(keyValueArr[0], "street")){
						location.setStreet(keyValueArr[1]);
					}else if(TextUtils.equals(keyValueArr[0], "address")){
						location.setAddress(keyValueArr[1]);
					}else if(TextUtils.equals(keyValueArr[0], "country")){
						location.setCountry(keyValueArr[1]);
					} else if(TextUtils.equals(keyValueArr[0], "accuracy")){
						location.setAccuracy(Float.valueOf(keyValueArr[1]));
					}
				}
			}
			
		}catch(Throwable t){
			LoggerFactory.getTraceLogger().info(TAG, "mock lbs error " + t);
		}
		
		return location;
	}

	/**
	 * Reads from the lbs_upload_action_sp file; the int default is widened to long.
	 */
	public static long getLongWithSp(String key , int defValue) {
	    return sp().getLong(key, defValue);
    }

	/**
	 * The second argument is the value stored. commit() writes synchronously before returning.
	 */
	public static void putLongWithSp(String key , long defValue) {
	    sp().edit().putLong(key, defValue).commit();
    }

	/**
	 * Resolves the same private preferences file on each call through the launcher's application
	 * context.
	 */
	private static SharedPreferences sp() {
		return LauncherApplicationAgent.getInstance().getApplicationContext().getSharedPreferences(LBS_UPLOAD_ACTION_SP, Context.MODE_PRIVATE);
    }

	/**
	 * 发送国家改变广播事件
	 * 
	 * @param context
	 */
	public static void sendBroadcastWithCountryChange(Context context, String country, String source) {
		// Unlike sendBroadcastWithPosChange, this intent carries only the country, sets no target
		// package and has no try/catch, so an exception from the context reaches the caller.
		LoggerFactory.getTraceLogger().info(TAG, "sendBroadcastWithCountryChange start,from=" + source);
		Intent  lbsIntent = new Intent();
        lbsIntent.setAction(LBSUtil.COUNTRY_CHANGE_BROADCAST_ACTION);
        lbsIntent.putExtra("country", country);
        context.sendBroadcast(lbsIntent);
		LoggerFactory.getTraceLogger().info(TAG, "sendBroadcastWithCountryChange end,from=" + source);
	}

}
