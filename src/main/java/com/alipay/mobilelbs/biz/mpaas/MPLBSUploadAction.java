/*
 * Throttles and dispatches location uploads for check-in. Both public uploadLocation overloads
 * drop a null location, then queue uploadLocationEvent on the framework's NORMAL thread pool.
 * uploadLocationEvent either just records the current time or calls doUpload. doUpload reports
 * only when the config switch allows it and enough time has passed since the time stored in the
 * "lbs_upload_action_sp" preferences file. updateTime and doUpload share that stored timestamp, so
 * a recorded time also holds back the next real upload. uploadLocationStartUp is a separate
 * throttle for startup reporting, with its own stored time and its own interval.
 */
package com.alipay.mobilelbs.biz.mpaas;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobilelbs.biz.util.LBSSwitchConfig;
import com.alipay.mobilelbs.biz.util.LBSUtil;

import java.util.concurrent.ThreadPoolExecutor;

public class MPLBSUploadAction {
    /**
     * logtag
     */
    private static final String TAG = "LBSUploadAction";

    /**
     * 外部触发定位上报
     * @param location
     * @param userId
     */
    public static void uploadLocation(final LBSLocation location, final String userId) {
        // A null location is logged and dropped here, before any thread hop, because
        // uploadLocationEvent dereferences it without a check.
        if (location == null) {
            LoggerFactory.getTraceLogger().info(TAG, "uploadLocation, location=null");
            return;
        }
        // The work is moved off the caller's thread onto the shared NORMAL executor. If no
        // executor is returned, the location is silently discarded.
        ThreadPoolExecutor threadPool = ((TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName())).acquireExecutor(TaskScheduleService.ScheduleType.NORMAL);
        if (threadPool == null) {
            return;
        } else {
            threadPool.execute(new Runnable() {

                @Override
                public final void run() {
                    // This overload passes external=false along with the caller's userId. doUpload
                    // forwards that flag unchanged to MPLBSReportService.report.
                    uploadLocationEvent(location, false, userId, false);
                }
            });
        }
    }

    /**
     * 内部定位回调后上报
     * @param location
     * @param hasReportLocationBizType
     */
    public static void uploadLocation(final LBSLocation location, final boolean hasReportLocationBizType) {
        if (location == null) {
            LoggerFactory.getTraceLogger().info(TAG, "uploadLocation, location=null");
            return;
        }
        ThreadPoolExecutor threadPool = ((TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName())).acquireExecutor(TaskScheduleService.ScheduleType.NORMAL);
        if (threadPool == null) {
            return;
        } else {
            threadPool.execute(new Runnable() {

                @Override
                public final void run() {
                    // userId() runs inside the task, so the id comes from the log context at the
                    // time the pool thread executes, not at the time the task was queued. This
                    // overload passes external=true.
                    uploadLocationEvent(location, hasReportLocationBizType, userId(), true);
                }
            });
        }
    }

    /**
     * 获取userId
     * 
     * @return
     */
    private static String userId() {
        return LoggerFactory.getLogContext().getUserId();
    }

    /**
     * Synchronized on the class, so queued tasks run the read-compare-write of the shared
     * timestamp one at a time. Without it, two tasks could both pass the interval check in
     * doUpload and report twice.
     */
    private static synchronized void uploadLocationEvent(LBSLocation location, boolean hasReportLocationBizType, String userId,
        boolean external) {
        LoggerFactory.getTraceLogger().info(TAG, "uploadLocation, hasReportLocationBizType=" + hasReportLocationBizType + ",isCompensation=" + location.isWifiCompensation());
        // When true, nothing is uploaded. Only the timestamp is refreshed, which pushes the next
        // doUpload back by a full configured interval.
        if (hasReportLocationBizType) {
            updateTime();
        } else {
            doUpload(location, userId, external);
        }
    }

    /**
     * Writes the same file and key that doUpload reads. commit() writes synchronously, so the new
     * time is stored before the synchronized caller releases its lock.
     */
    private static void updateTime() {
        LoggerFactory.getTraceLogger().info(TAG, "updateTime");
        // 存储本次上传时间
        SharedPreferences sp = LauncherApplicationAgent.getInstance().getApplicationContext().getSharedPreferences("lbs_upload_action_sp",
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("lbs_upload_action_time", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * 上传定位点
     * 
     * @param lbsLocation
     * @param external
     *            是否由内部定位回调触发
     */
    private static void doUpload(LBSLocation lbsLocation, String userId, final boolean external) {
        try {
            // 获取当前时间，与上一次的时间间隔比较
            Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
            // When this returns true, the upload is skipped and the stored timestamp is left
            // unchanged.
            if (LBSSwitchConfig.isCONFIG_KEY_UPLOAD_LOCATION_SWITCH()) {
                LoggerFactory.getTraceLogger().info(TAG, "doUpload switch is close");
                return;
            }
            // 上次上传的时间
            SharedPreferences sp = context.getSharedPreferences("lbs_upload_action_sp", Context.MODE_PRIVATE);
            // The default of 0 means that with no stored time, the check compares the full epoch
            // millisecond count against the interval.
            long time = sp.getLong("lbs_upload_action_time", 0L);
            // 当前时间
            long nowTime = System.currentTimeMillis();
            // The times are in milliseconds. Example: last upload at 1,000,000, now 1,030,000, and
            // a configured interval of 60,000 gives 30,000 < 60,000, so the upload is skipped.
            if (nowTime - time < LBSSwitchConfig.getConfigUploadLocationTime()) {
                LoggerFactory.getTraceLogger().info(TAG, "doUpload interval time less");
                return;
            }
            // 上次时间与当前时间超过指定间隔，则继续进行。
            MPLBSReportService.report(lbsLocation, userId, "android-strategy-report", external);
            // 记录当前上传时间
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("lbs_upload_action_time", System.currentTimeMillis());
            editor.commit();
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "doUpload," + e.getMessage());
        }
    }

    /**
     * The startup throttle is independent of lbs_upload_action_time. It uses its own key through
     * LBSUtil and the interval from getConfigStartUpUploadTime. Any Throwable is caught and
     * printed, so startup callers never see an exception.
     */
    public static void uploadLocationStartUp() {
        try {
            if (!MPLBSReportService.needAutoUploadLocation()) {
                LoggerFactory.getTraceLogger().info(TAG, "checkIn startup disabled");
                return;
            }

            long lastUploadTime = LBSUtil.getLongWithSp("lbs_start_up_upload_action_sp_time", 0);
            long nowTime = System.currentTimeMillis();
            if (nowTime - lastUploadTime < LBSSwitchConfig.getConfigStartUpUploadTime()) {
                LoggerFactory.getTraceLogger().info(TAG, "uploadLocationStartUp interval time less");
                return;
            }
            LoggerFactory.getTraceLogger().info(TAG, "uploadLocationStartUp start");
            MPLBSReportService.reportLocation("report_name_start_up");
            // Recorded only after reportLocation returns, so a failed report does not start a new
            // startup interval.
            LBSUtil.putLongWithSp("lbs_start_up_upload_action_sp_time", System.currentTimeMillis());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
