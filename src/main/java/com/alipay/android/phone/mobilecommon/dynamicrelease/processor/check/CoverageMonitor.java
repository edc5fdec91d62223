/*
 * Writes a coverage log when forced, when the stored date is not today, or when the user tag
 * changed. The last logged date and user tag are kept in the DynamicReleaseTools shared
 * preferences. When a log is due, extra parameters are gathered from those preferences, the
 * hotpatch version, large files in a fixed external-storage directory and the applied dynamic
 * resources in the database. They are then passed to DynamicReleaseBehaveLogger.writeCoverageLog.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.check;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseBehaveLogger;
import com.alipay.android.phone.mobilecommon.dynamicrelease.storage.DynamicReleaseDatabaseHelper;
import com.alipay.android.phone.mobilecommon.dynamicrelease.strategy.StrategyFactory;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.StringUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class CoverageMonitor {

    /**
     * Day-only pattern, so every call on the same day yields the same string and compares equal to
     * the stored one.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private static final String KEY_MONITOR_COVERAGE = "monitor_coverage";

    private static final String KEY_USER_TAG = "user_tag";


    /**
     * Synchronized so two callers cannot both read a stale date and write the log twice, and so
     * the shared formatter is used by one thread at a time.
     */
    public static synchronized void monitorCoverage2(Context context, boolean immediately) {
        TraceLogger.i("DynamicRelease", "monitorCoverage(immediately=" + immediately + ")");

        boolean needWriteLog = false;

        String newDate = dateFormat.format(new Date());

        final String newUserTag = StrategyFactory.getInstance(context).getUserTag();
        final SharedPreferences sp = context.getSharedPreferences("DynamicReleaseTools", Context.MODE_PRIVATE);

        if (immediately) {
            needWriteLog = true;
            // The forced path refreshes the stored date but not the stored user tag, so a later
            // unforced call that day still logs if the tag differs.
            sp.edit().putString(KEY_MONITOR_COVERAGE, newDate).commit();
        } else {
            // The empty default makes the very first call unequal to today's date, so it logs.
            String oldDate = sp.getString(KEY_MONITOR_COVERAGE, "");
            if (!StringUtil.equals(newDate, oldDate)) {
                needWriteLog = true;
                sp.edit().putString(KEY_MONITOR_COVERAGE, newDate).commit();
            }
            final String oldUserTag = sp.getString(KEY_USER_TAG, null);
            // A null current tag never triggers a log or overwrites the stored tag; the first
            // non-null tag does, because the stored default is null.
            if (newUserTag != null && !newUserTag.equals(oldUserTag)) {
                needWriteLog = true;
                sp.edit().putString(KEY_USER_TAG, newUserTag).commit();
            }
        }

        if (needWriteLog) {
            final Map<String, String> extParams = new HashMap<String, String>();
            extParams.put("Coverage", "Start");
            extParams.put(KEY_USER_TAG, newUserTag);
            extParams.put("client_upgrade_type",
                    sp.getString("client_upgrade_type", null));
            extParams.put("client_upgrade_version",
                    sp.getString("client_upgrade_version", null));
            // A missing interval is reported as "0".
            extParams.put("wifi_interval",
                    Long.toString(sp.getLong("wifi_interval", 0)));
            addTaobaoFiles(extParams);

            String hotpatchVersion = LoggerFactory.getLogContext().getHotpatchVersion();
            // A version of "0" is treated like no hotpatch and left out.
            if (!TextUtils.isEmpty(hotpatchVersion) && !TextUtils.equals("0", hotpatchVersion)) {
                extParams.put(DynamicResourceBizType.HOTPATCH.name(), hotpatchVersion);
            }

            // 动态资源优化: 检查用户客户端有多少动态资源, 加入动态资源的ID及版本信息
            DynamicReleaseDatabaseHelper dynamicReleaseDatabaseHelper =
                    DynamicReleaseDatabaseHelper.getInstance(context);
            Map<String, String> dynamicResourcesInfo =
                    dynamicReleaseDatabaseHelper.queryAppliedDynamicResourceItem();
            if (dynamicResourcesInfo != null && !dynamicResourcesInfo.isEmpty()) {
                // Resource entries are added last, so a key that matches one set above replaces
                // it.
                extParams.putAll(dynamicResourcesInfo);
            }

            DynamicReleaseBehaveLogger.writeCoverageLog(extParams, true, "global", null);
        }
    }

    /**
     * Adds an entry for each file directly inside the hash-named subdirectory that is larger than
     * 10 * 1024 * 1024 = 10485760 bytes. All such files share one key, so the last one listed
     * wins; its value is the hash code, an underscore and the file length.
     */
    private static void addTaobaoFiles(Map<String, String> extParams) {
        String state = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(state)) {
            final String prefix = "alipay/com.eg.android.AlipayGphone/uws/";
            File file = new File(Environment.getExternalStorageDirectory(), prefix);
            File ucuws =  new File(file, "" + "com.taobao.taobao".hashCode());
            if (ucuws.exists()) {
                // listFiles returns null when the directory cannot be read, hence the check.
                File[] ff = ucuws.listFiles();
                if (ff != null) {
                    for (File f : ff) {
                        if (f.exists() && f.length() > 10 * 1024 * 1024) {
                            extParams.put("taobao", "com.taobao.taobao".hashCode() + "_" + f.length());
                        }
                    }
                }
            }
        }
    }

}
