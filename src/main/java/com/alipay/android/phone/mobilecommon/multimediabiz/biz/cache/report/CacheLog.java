/*
 * Builds and submits cache-usage statistics events, optionally enriched with a memory cache's
 * occupancy. Each static report overload checks a config switch, creates a fresh CacheLog, fills
 * its public fields and hands it to submitRemoteAsync. getParam1 to getParam3 and fillExtParams
 * then expose those fields as strings. Cache state arrives through IMemCache.getLogInfo, whose
 * CacheLogInfo can be built from an LruCache by the assign helpers. Any Throwable inside a
 * report's try block is logged and swallowed, so callers see no failure from building or
 * submitting.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.cache.report;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.cache.interf.IMemCache;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.config.ConfigManager;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.statistic.BaseStatistics;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.ImageUtils;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

import java.util.Map;

public class CacheLog extends BaseStatistics {
	
	public int cacheFrom = 0;
	public long memSize = 0;
	public long memMaxSize = 0;
	public int memItemCount = 0;
	public int itemSize = 0;
	public int memCacheType = 0;
	public int mediaType = 0;

	/**
	 * Consulted on every report call, before any event object is built, and outside the try block.
	 */
	private static boolean isCacheLogEnabled(){
    	return ConfigManager.getInstance().getCommonConfigItem().cache.isUseCachLog();
	}
	
	@Override
	public String getCaseId() {
		return "UC-MM-C201";
	}

	@Override
	public String getSeedId() {
		return "CacheLog";
	}

	@Override
	public String getParam1() {
		return String.valueOf(cacheFrom);
	}

	@Override
	public String getParam2() {
		return String.valueOf(itemSize);
	}

	@Override
	public String getParam3() {
		return String.valueOf(mediaType);
	}
	

	@Override
	protected void fillExtParams(Map<String, String> params) {
		// These extension keys carry memory-cache occupancy; they stay 0 when the two-argument
		// report is used, since it never sets them.
		params.put("ms", String.valueOf(memSize));
		params.put("mms", String.valueOf(memMaxSize));
		params.put("mic", String.valueOf(memItemCount));
		params.put("mct", String.valueOf(memCacheType));
	}
	
	public static void report(int cacheFrom, int mediaType) {
		if( !isCacheLogEnabled())
			return;
		
		try {
			CacheLog cl = new CacheLog();
			cl.cacheFrom = cacheFrom;
			cl.mediaType = mediaType;
			cl.submitRemoteAsync();
		} catch (Throwable e) {
			Logger.E("CacheLog", e, e.getMessage());
		}
	}
	
	public static void report(int cacheFrom, int mediaType, IMemCache cache) {
		// Delegates with a fixed itemSize of 1 instead of a measured size.
		report(cacheFrom, mediaType, cache, 1);
	}
	
	public static void report(int cacheFrom, int mediaType, IMemCache cache, Bitmap bitmap) {
		if( !isCacheLogEnabled())
			return;
		
		try {
			CacheLog cl = new CacheLog();
			cl.cacheFrom = cacheFrom;
			cl.mediaType = mediaType;
			// cache must be non-null and must return a non-null CacheLogInfo; otherwise the
			// NullPointerException is caught and only logged, and nothing is submitted.
			CacheLogInfo logInfo = cache.getLogInfo();
			cl.memCacheType = logInfo.memCacheType;
			cl.memItemCount = logInfo.countNum;
			cl.memMaxSize = logInfo.maxSize;
			cl.memSize = logInfo.size;
			// itemSize is the bitmap's allocation size as computed by ImageUtils.
			cl.itemSize = ImageUtils.getImageAllocSize(bitmap);
			cl.submitRemoteAsync();
		} catch (Throwable e) {
			Logger.E("CacheLog", e, e.getMessage());
		}
	}
	
	public static void report(int cacheFrom, int mediaType, IMemCache cache, int itemSize) {
		if( !isCacheLogEnabled())
			return;
		
		try {
			CacheLog cl = new CacheLog();
			cl.cacheFrom = cacheFrom;
			cl.mediaType = mediaType;
			CacheLogInfo logInfo = cache.getLogInfo();
			cl.memCacheType = logInfo.memCacheType;
			cl.memItemCount = logInfo.countNum;
			cl.memMaxSize = logInfo.maxSize;
			cl.memSize = logInfo.size;
			cl.itemSize = itemSize;
			cl.submitRemoteAsync();
		} catch (Throwable e) {
			Logger.E("CacheLog", e, e.getMessage());
		}
	}
	
	public static class CacheLogInfo {
		public int countNum;
		/**
		 * size and maxSize are in whatever units the LruCache's sizeOf uses; with the default
		 * sizeOf both are entry counts.
		 */
		public int size;
		public int maxSize;
		public int memCacheType;
	}
	
	public static CacheLogInfo createCacheLogInfo() {
		return new CacheLogInfo();
	}
	
	public static CacheLogInfo assign(LruCache lruCache, int memCacheType) {
		// memCacheType is set after the shared fields are copied, so the one-argument form leaves
		// it at 0.
		CacheLogInfo logInfo = assign(lruCache);
		logInfo.memCacheType = memCacheType;
		
		return logInfo;
	}
	
	public static CacheLogInfo assign(LruCache lruCache) {
		CacheLogInfo logInfo = createCacheLogInfo();
		// snapshot() returns a copy of the entries, so countNum is the entry count at that moment,
		// at the cost of copying the map on each call.
		logInfo.countNum = lruCache.snapshot().keySet().size();
		logInfo.maxSize = lruCache.maxSize();
		logInfo.size = lruCache.size();
		
		return logInfo;
	}
	
}
