/*
 * Returns a last-known location for a request, reading the in-process cache in the main process
 * and a multi-process shared-preference store in other processes, then passing it through
 * LBSCommonUtil.filterLastKnownLocation.
 */
package com.alipay.mobilelbs.biz.core;

import com.alipay.mobile.common.lbs.LBSCommonUtil;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationCustomInterface;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobilelbs.biz.cache.CacheManager;
import com.alipay.mobilelbs.biz.util.LBSUtil;

/**
 *
 *处理如下:
 *应用在主进程:从进程内的cache获取定位
 *应用在子进程:从MultiSp获取定位,读取sp
 */
public class LBSLocationCustomImpl implements LBSLocationCustomInterface
{
	private static final String TAG = "LBSLocationCustomImpl";
	@Override
	public LBSLocation getLBSLocation(LBSLocationRequest request)
	{
		// A null request yields null without touching either store.
		if(request == null)
		{
			LoggerFactory.getTraceLogger().info(TAG, "getLBSLocation, request == null");
			return null;
		}

		LBSLocation lbsLocation;

		if(LoggerFactory.getProcessInfo().isMainProcess())
		{
			lbsLocation = getLBSLocationInMainProcess(request);
		}
		else
		{
			lbsLocation = getLBSLocationInNonMainProcess();
		}

		// The filter sees the request and whatever was read, including null when nothing was
		// found.
		return LBSCommonUtil.filterLastKnownLocation(request, lbsLocation);
	}

	private LBSLocation getLBSLocationInMainProcess(LBSLocationRequest request)
	{
		// Honors the request's cache interval; the other-process read takes no request parameters.
		LBSLocation lbsLocation = CacheManager.getInstance().getLBSLocationFromCache(request.getCacheTimeInterval());
		return lbsLocation;
	}

	private LBSLocation getLBSLocationInNonMainProcess()
	{
		return LBSUtil.getLocationFromMultiSp();
	}
}
