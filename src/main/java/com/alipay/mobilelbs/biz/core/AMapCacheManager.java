/*
 * Gets the AMap SDK's last known location, throttled and limited to the main process while it is
 * in the foreground. The fetch runs on an urgent TaskScheduleService executor. The caller waits on
 * a shared lock for at most 20 ms on a thread named main, or 1 s on other threads, then returns
 * the static slot. The worker fills the slot, wakes waiters and clears the busy flag, so a call
 * made during a running fetch waits on it instead of starting another.
 */
package com.alipay.mobilelbs.biz.core;

import android.content.Context;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobilelbs.biz.util.LBSUtil;
import com.alipay.tianyan.mobilesdk.TianyanLoggingStatus;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

import java.util.concurrent.atomic.AtomicBoolean;

public class AMapCacheManager
{
    private static final String     TAG                = "AMapCacheManager";
    /**
     * Set after each fetch attempt; until DEFAULT_LOCATION_INTERVAL has passed since then,
     * getLBSLocationFromAmap returns null.
     */
    private static long             sLastLocationTime  = 0;

    private static AtomicBoolean    sAmapWorking       = new AtomicBoolean(false);
    private static Object           sAmapWorkLock      = new Object();
    /**
     * Only overwritten with a non-null result, so it may still hold an earlier fetch's location,
     * or null.
     */
    private static LBSLocation      sAMapLastLoction   = null;

    /**
     * 从高德获取缓存位置
     *
     * @param context
     * @return
     */
    public static LBSLocation getLBSLocationFromAmap(final Context context)
    {
        //check the interval
        long nowTime = System.currentTimeMillis();
        if (nowTime - sLastLocationTime < LBSUtil.DEFAULT_LOCATION_INTERVAL)
        {
            return null;
        }

        //only get location in maiprocess
        //don't get location in background
        if (!LoggerFactory.getProcessInfo().isMainProcess() 
                || TianyanLoggingStatus.isMonitorBackground())
        {
            LoggerFactory.getTraceLogger().info(TAG,
                    "getAMapLocation, !MainProcess || is background");
            return null;
        }

        LBSLocation result = getLastLocationFromAMap(context);
        sLastLocationTime = System.currentTimeMillis();

        // A position of exactly 0,0 is treated as no location.
        if (result != null && result.getLatitude() == 0 && result.getLongitude() == 0)
        {
            result = null;
        }

        return result;
    }

    private static LBSLocation getLastLocationFromAMap(final Context context)
    {
        if (sAmapWorking.get() == false)
        {
            sAmapWorking.set(true);

            TaskScheduleService taskScheduleService = (TaskScheduleService) LauncherApplicationAgent
                    .getInstance().getMicroApplicationContext()
                    .findServiceByInterface(TaskScheduleService.class.getName());

            taskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.URGENT).execute(
                    new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            AMapLocationClient amapLocationClient = new AMapLocationClient(
                                    context);
                            AMapLocation amapLocation = amapLocationClient
                                    .getLastKnownLocation();

                            amapLocationClient.onDestroy();
                            if (amapLocation != null)
                            {
                                sAMapLastLoction = LBSUtil.convertLocation(context,
                                        amapLocation, 1);
                            }

                            try
                            {
                                synchronized (sAmapWorkLock)
                                {
                                    sAmapWorkLock.notifyAll();
                                }
                            }
                            catch (Throwable e)
                            {
                                LoggerFactory.getTraceLogger().error(TAG, e);
                            }
                            sAmapWorking.set(false);
                        }
                    });
        }

        long waitTime = 20;
        if ("main"
                .equals(Thread.currentThread().getName()))
        {
            //main thread waits only 20ms
        }
        else
        {
            //other thread get amap wait 1s
            waitTime = 1000;
        }

        try
        {
            synchronized (sAmapWorkLock)
            {
                // This is a single timed wait: if the worker notifies before it starts, the caller
                // waits the full timeout, and the slot is read afterwards either way.
                sAmapWorkLock.wait(waitTime);
            }
        }
        catch (Throwable e)
        {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }

        return sAMapLastLoction;
    }
}
