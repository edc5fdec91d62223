/*
 * Initialises the logging stack once per process and, at most once per day, checks a signed
 * configuration license held in the application's manifest meta-data. bind() first works out a
 * cloud environment from meta-data and the decoded PUBLIC_URLS list. Only for "ONEX_CLOUD" does it
 * verify an RSA signature, and on a debuggable build it shows failures as repeated toasts. It then
 * wires process info, device properties, crash handling, the log context and the five loggers into
 * LoggerFactory, in that order. On the main process it schedules a daily page-view event and a
 * license event built from the accumulated diagnostic string. write() and mergeCalledByJni() route
 * native log calls into the bound loggers.
 */
package com.alipay.mobile.common.logging;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.fulllink.msg.FieldInfo;
import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;
import com.alipay.mobile.common.logging.event.ClientEventHelper;
import com.alipay.mobile.common.logging.impl.BehavorloggerImpl;
import com.alipay.mobile.common.logging.impl.EventLoggerImpl;
import com.alipay.mobile.common.logging.impl.MonitorLoggerImpl;
import com.alipay.mobile.common.logging.impl.MpaasLoggerImpl;
import com.alipay.mobile.common.logging.impl.TraceLoggerImpl;
import com.alipay.mobile.common.logging.util.ApplicationInfoProvider;
import com.alipay.mobile.common.logging.util.Base64;
import com.alipay.mobile.common.logging.util.HybridEncryption;
import com.alipay.mobile.common.logging.util.LoggingAsyncTaskExecutor;
import com.alipay.mobile.common.logging.util.LoggingSPCache;
import com.alipay.mobile.common.logging.util.LoggingUtil;
import com.alipay.mobile.common.logging.util.MD5Util;
import com.alipay.mobile.common.logging.util.ReflectUtil;
import com.alipay.mobile.common.logging.util.perf.Judge;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 内部使用
 * 
 * Bind Logger binder.
 *
 */
public class LoggerFactoryBinder {
    /**
     * One-time guard for bind(). It is set before any setup work, so a second call is refused even
     * if the first call threw partway through.
     */
    private static boolean bound = false;
    
    /**
     * Base64 text that baseConvertStr turns into a comma-separated list. The environment check
     * needs exactly four entries and compares the third and fourth with the logging gateway and
     * API meta-data.
     */
    public static final String PUBLIC_URLS = "aHR0cHM6Ly9tcGFhcy1tYXMtbG9nZ3cuYWxpeXVuY3MuY29tLGh0dHBzOi8vY24taGFuZ3pob3UtY29tcG9uZW50LWd3LmNsb3VkLmFsaXBheS5jb20vbWd3Lmh0bSxodHRwczovL2NuLWhhbmd6aG91LW1hcy1sb2cuY2xvdWQuYWxpcGF5LmNvbSxodHRwczovL2NuLWhhbmd6aG91LWNvbXBvbmVudC1ndy5jbG91ZC5hbGlwYXkuY29tL21ndy5odG0=";

    /**
     * 内部使用
     *
     * @param ctx context, its application context is used when available.
     */
    public static synchronized void bind(Context ctx) {
        // A repeated call only logs and returns. Because bind is synchronized, concurrent callers
        // also see the flag and cannot set up the loggers twice.
        if (bound) {
            Log.e("LoggerFactory", "bind repeated.");
            return;
        }
        bound = true;

        // Prefers the application context, falling back to the given one when it has none. A null
        // ctx leaves appCtx null.
        Context appCtx = ctx;
        if (ctx != null) {
            appCtx = ctx.getApplicationContext();
            if (appCtx == null) {
                appCtx = ctx;
            }
        }
        ApplicationInfoProvider.getInstance().setContext(appCtx);

        // Only the exact meta-data value "yes" turns the license check and the license event off.
        boolean deleteAnytime = "yes".equals(getMetaDataString("mpl_delete_anytime", ""));

        String lastCheckTime = "";
        String todayDate = "";

        // If reading preferences or formatting the date throws, both strings stay "". fatigue then
        // becomes true and the check is skipped.
        try {
            lastCheckTime = ApplicationInfoProvider.getInstance().getContext().getSharedPreferences("mpaas_crypto_plus", Context.MODE_PRIVATE).getString("last_check_license_time", "");
            todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            if (todayDate == null) {
                todayDate = "";
            }
        } catch (Exception e) {
            Log.e("mPaaSConfigLicense", "license fatigue error.", e);
        }
        // True when the check already ran today. For example, a stored "2024-05-01" matched
        // against today's formatted date suppresses the whole block below.
        boolean fatigue = todayDate.equals(lastCheckTime);
        long beginTime = System.currentTimeMillis();
        // param4 collects "key=value^" pairs that are later hashed and split into event
        // parameters. param6 holds the resolved environment, param7 holds the elapsed time, and
        // errorMsg holds the text shown to the developer.
        StringBuilder param4 = new StringBuilder();
        StringBuilder errorMsg = new StringBuilder();
        StringBuilder param6 = new StringBuilder();
        StringBuilder param7 = new StringBuilder();

        if (!deleteAnytime && !fatigue) {
            boolean debuggable = ApplicationInfoProvider.getInstance().isDebuggable();
            String realEnv = "PRIVATE_CLOUD";
            // The baseline is a fixed literal, so it goes into the hash for every build of this
            // code.
            param4.append("baseline=").append("10.1.68.22").append("^");
            param4.append("debuggable=").append(debuggable).append("^");
            boolean result = false;
            try {
                // 获取配置信息
                String configVersion = getMetaDataString("mpaasConfigVersion", "");
                String mobileGWAppId = getMetaDataString("mobilegw.appid", "");
                String workspaceId = getMetaDataString("workspaceId", "");
                String packName = appCtx.getPackageName();
                String logGW = getMetaDataString("logging.gateway", "");
                String mpaasapi = getMetaDataString("mpaasapi", "");
                String calEnv = getMetaDataString("mpaasConfigEnv", "");
                String mpaasConfigPluginExpired = getMetaDataString("mpaasConfigPluginExpired", "");
                String mpaasLicense = getMetaDataString("mpaasConfigLicense", "");

                param4.append("version=").append(configVersion).append("^");
                param4.append("appId=").append(mobileGWAppId).append("^");
                param4.append("workspaceId=").append(workspaceId).append("^");
                param4.append("packageName=").append(packName).append("^");
                param4.append("logGW=").append(logGW).append("^");
                param4.append("mpaasapi=").append(mpaasapi).append("^");
                param4.append("env=").append(calEnv).append("^");
                param4.append("pluginExpired=").append(mpaasConfigPluginExpired).append("^");

                // With no gateway app id on a debuggable build, a background thread posts three
                // toasts to the main looper three seconds apart. Sleeping off the main thread
                // keeps the UI responsive.
                if (TextUtils.isEmpty(mobileGWAppId) && debuggable) {
                    new Thread(
                            new Runnable() {
                            @Override
                            public void run() {
                                Handler handler = new Handler(Looper.getMainLooper());
                                for (int i = 0; i < 3; i++) {
                                    handler.post(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(
                                                    ApplicationInfoProvider.getInstance().getContext(),
                                                    "未检测到 Config 信息，请参考文档进行配置。\n接入 Android > 将 mPaaS 添加到您的项目中 > Step 2 将配置文件添加到项目中",
                                                    Toast.LENGTH_LONG
                                                ).show();
                                            }
                                        }
                                    );
                                    try {
                                        Thread.sleep(3000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    ).start();
                }
                String[] exceptPairs = {"", "", "", ""};
                String publicUrls = baseConvertStr(PUBLIC_URLS);

                // Environment resolution order: an explicit mpaasConfigEnv wins. Next, an app id
                // of 17 characters starting with "ONEX" gives "ONEX_CLOUD". Next, matching both
                // URLs against the decoded list gives "ANT_CLOUD". Anything else, including a list
                // that fails to decode, gives "PRIVATE_CLOUD".
                if (!TextUtils.isEmpty(calEnv)) {
                    param4.append("calEnvProcess=useConfig^");
                    realEnv = calEnv;
                } else {
                    if (!TextUtils.isEmpty(mobileGWAppId) && mobileGWAppId.startsWith("ONEX") && mobileGWAppId.length() == 17) {
                        realEnv = "ONEX_CLOUD";
                        param4.append("calEnvProcess=startWithOnex_Public^");
                    } else if (!TextUtils.isEmpty(publicUrls) && publicUrls.contains(",") && publicUrls.split(",").length == 4) {
                        String[] strUrls = publicUrls.split(",");
                        if (logGW.equals(strUrls[2]) && mpaasapi.equals(strUrls[3])) {
                            realEnv = "ANT_CLOUD";
                            param4.append("calEnvProcess=startWithoutOnex_Public^");
                        } else {
                            realEnv = "PRIVATE_CLOUD";
                            param4.append("calEnvProcess=startWithoutOnex_Private^");
                        }
                    } else {
                        param4.append("calEnvProcess=base64Error^");
                        realEnv = "PRIVATE_CLOUD";
                    }
                }
                param6.append(realEnv);
                param4.append("calEnv=").append(realEnv).append("^");
                // Every environment other than "ONEX_CLOUD" is recorded as skipped. result stays
                // false, but needShowError also requires "ONEX_CLOUD", so no error is shown.
                if (isNotOnexCloud(realEnv)) {
                    param4.append("result=skip^");
                } else {
                    // 进行验证
                    if (!TextUtils.isEmpty(configVersion) && "V_1.0".endsWith(configVersion)) {
                        StringBuffer sb = new StringBuffer();
                        String digestRaw;
                        String digestProcess;
                        if ("PRIVATE_CLOUD".equals(realEnv)) {
                            digestProcess = "digestProcess=PRIVATE_CLOUD^";
                            digestRaw = sb.append(configVersion)
                                .append(',')
                                .append(mobileGWAppId)
                                .append(',')
                                .append(packName)
                                .append(',')
                                .append("")
                                .append(',')
                                .append(calEnv)
                                .append(',')
                                .append(mpaasConfigPluginExpired)
                                .toString();
                        } else {
                            // Signed fields are joined with commas in a fixed order, with an empty
                            // field after the package name. The license only verifies if these
                            // bytes equal the signed text exactly, so a changed package name or
                            // URL makes verification fail.
                            digestProcess = "digestProcess=PUBLIC_CLOUD^";
                            digestRaw = sb.append(configVersion)
                                .append(',')
                                .append(mobileGWAppId)
                                .append(',')
                                .append(packName)
                                .append(',')
                                .append("")
                                .append(',')
                                .append(workspaceId)
                                .append(',')
                                .append(logGW)
                                .append(',')
                                .append(mpaasapi)
                                .append(',')
                                .append(calEnv)
                                .append(',')
                                .append(mpaasConfigPluginExpired)
                                .toString();
                        }
                        // Embedded RSA public key in X.509 form, turned into a key object by
                        // parsePublicKey.
                        PublicKey publicKey = parsePublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0VwrpV6ux/gYVyJqRH14BVRn8fnAs4gSi3UI83/AQFVVtchNmxh5oqlsUbLYyUbL5kBrKOizoDG0l4NCnkGkzDz02QL+rgbDU4vqtqjqT40iJwUfC1sRGLj26nDQJ/Qafb0qgMkynZWoTI807tz51RnNNxYf/TDlxSxnNwbWOt1Jevv9qv/J7l+0FCwGqnfyq+p9vKMkVYRvVf4bsZoWGneZMNhEKjAGzh/0/adfU3/FgQxEWGmQSGV8PHP26zRfqCJ7dfTRs02fTcTM3EPHcmIZ2GVo0f8+qRrCXf+cEG+dT0CPKMwTQW5XU+16IIRzsgbGMfSM9AB+ut02iKHVOQIDAQAB");
                        Signature signature = Signature.getInstance("SHA256withRSA");
                        signature.initVerify(publicKey);
                        signature.update(digestRaw.getBytes());
                        // The license meta-data is Base64 of a SHA256withRSA signature. Bad Base64
                        // or a malformed signature throws into the catch below instead of
                        // returning false.
                        result = signature.verify(Base64.decode(mpaasLicense));
                        param4.append(digestProcess);
                        if (!result) {
                            errorMsg.append("您的 mPaaS Config License 验证失败\n请确认您的 packageName 和您运行时的包名一致，且 Config 内容没有人为修改，请从后台配置中心从新下载 Config，并将 'com.android.boost.easyconfig:easyconfig' 升级至 2.4.3 及以上版本。");
                            param4.append("result=verify_false^");
                        } else {
                            param4.append("result=success^");
                        }
                    } else {
                        errorMsg.append("您的 mPaaS Config 版本不正确，请从后台配置中心从新下载 Config，并将 'com.android.boost.easyconfig:easyconfig' 升级至 2.4.3 及以上版本。");
                        param4.append("result=version_not_match_").append(configVersion).append("^");
                    }
                }
            } catch (Exception e) {
                errorMsg.append("您的 mPaaS Config License 验证过程中发生意外").append(e.toString()).append("，请从后台配置中心从新下载 Config，并将 'com.android.boost.easyconfig:easyconfig' 升级至 2.4.3 及以上版本。");
                param4.append("result=catch_error_").append(e.toString()).append("^");
            } finally {
                // A developer message appears only for "ONEX_CLOUD" when verification did not
                // succeed and the app is debuggable. Release builds just log param4.
                boolean needShowError = !isNotOnexCloud(realEnv) && !result && debuggable;
                if (needShowError) {
                    errorMsg.append("\n\n您可以通过工单或加入钉钉群：33214637 来获取帮助");
                    new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Each of the three rounds writes the banner and message to logcat
                                // at error level, posts a long toast, then sleeps three seconds.
                                Handler handler = new Handler(Looper.getMainLooper());
                                for (int i = 0; i < 3; i++) {
                                    Log.e("mPaaSConfigLicense", "----------请注意-----------");
                                    Log.e("mPaaSConfigLicense", "----------请注意-----------");
                                    Log.e("mPaaSConfigLicense", "----------请注意-----------");
                                    Log.e("mPaaSConfigLicense", errorMsg.toString());
                                    Log.e("mPaaSConfigLicense", "----------请注意-----------");
                                    Log.e("mPaaSConfigLicense", "----------请注意-----------");
                                    Log.e("mPaaSConfigLicense", "----------请注意-----------");
                                    handler.post(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(
                                                    ApplicationInfoProvider.getInstance().getContext(),
                                                    errorMsg.toString(),
                                                    Toast.LENGTH_LONG
                                                ).show();
                                            }
                                        }
                                    );
                                    try {
                                        Thread.sleep(3000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    ).start();
                }
                // Cost is kept apart from param4 so that the MD5 computed later does not change
                // with timing.
                param7.append("cost=").append(System.currentTimeMillis() - beginTime);
                Log.d("mPaaSConfigLicense", "param4:" + param4.toString());
                Log.d("mPaaSConfigLicense", param7.toString());
                try {
                    // Today's date is stored whatever the result, so even a failed check runs at
                    // most once per day.
                    ApplicationInfoProvider.getInstance().getContext().getSharedPreferences("mpaas_crypto_plus", Context.MODE_PRIVATE).edit().putString("last_check_license_time", todayDate).apply();
                } catch (Exception ex) {
                    Log.e("mPaaSConfigLicense", "license fatigue2 error.", ex);
                }
            }
        } else {
            // Nothing is stored on this path, so a deleteAnytime app keeps skipping on every
            // launch.
            Log.d("mPaaSConfigLicense", "do not check license, deleteAnytime: " + deleteAnytime + ", fatigue: " + fatigue);
        }

        // Process info is attached and its startup reason prepared before the other pieces are
        // bound. The startup reason parameters are added only after the loggers exist.
        ProcessInfoImpl processInfoProvider = new ProcessInfoImpl(appCtx);
        LoggerFactory.attachProcessInfo(processInfoProvider);
        processInfoProvider.prepareStartupReason();
        LoggerFactory.bindImpls(new DevicePropertyImpl(appCtx));

        // Crash bridge binding, the preferences cache, crash handler creation and hybrid
        // encryption all start before the log context they may be used alongside.
        CrashBridge.bind();
        LoggingSPCache.createInstance(appCtx);
        CrashBridge.createExceptionHandler(appCtx);
        HybridEncryption.createInstance(appCtx);
        
        // The log context is attached and initialised before the loggers, because every logger
        // below is built around this same instance.
        LogContextImpl logContext = new LogContextImpl(appCtx);
        LoggerFactory.attachLogContext(logContext);
        logContext.init();
        
        //attach All TraceLoggers
        LoggerFactory.bind(
            new TraceLoggerImpl(logContext),
            new BehavorloggerImpl(logContext),
            new MonitorLoggerImpl(logContext),
            new EventLoggerImpl(logContext),
            new MpaasLoggerImpl(logContext)
        );

        // The exception handler created earlier is initialised only once all loggers are bound.
        CrashBridge.initExceptionHandler(appCtx);

        processInfoProvider.addStartupReasonParams();

        //here record the setup timestamp.
        CrashBridge.addCrashHeadInfo("processSetupTimestamp", String.valueOf(ClientEventHelper.getInstance().setupTimestamp));


        //then put the biz extern params
        putDeviceBizParams();

        // Creates the Judge singleton for every process. Only the push process gets the extra
        // non-UI judgement.
        Judge.getInstance(appCtx);
        if(processInfoProvider.isPushProcess()){
            Judge.getInstance(appCtx).judgeForNoneUIProcess();
        }

        // An optional adapter entry is called by reflection. Any Throwable, including a missing
        // class, is only logged as a warning through the now-bound trace logger.
        try {
            ReflectUtil.invokeMethod("com.alipay.mobile.tianyanadapter.logging.LoggingReflectedEntry", "onSetupLogging", new Class[]{Context.class},null, new Object[]{appCtx});

        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn("LoggerFactory",e);
        }
        
        
		// In the main or lite process, the interceptor initialises only when the boolean meta-data
		// "perf_test" is true. Every error here is swallowed.
		if (processInfoProvider.isMainProcess() || processInfoProvider.isLiteProcess()) {
			try {
				appCtx.getPackageManager().getPackageInfo(appCtx.getPackageName(),
						PackageManager.GET_META_DATA);
				if (ApplicationInfoProvider.getInstance().getMetaDataAppInfo().metaData.getBoolean("perf_test")) {
					ReflectUtil.invokeMethod(
							"com.alipay.loginterceptor.LogInterceptManager", "init",
							new Class[] { Context.class }, null, new Object[] { appCtx });
				} 
			} catch (Throwable e) {
				//ignored
			}
		}

        
        
        if (processInfoProvider.isMainProcess()) {
            String baseline = LoggerFactory.getLogContext().getMpaasBaseline();
            LoggerFactory.getTraceLogger().info("LoggerFactory", "mPaaS baseline: " + baseline);

            // The session id is refreshed only in the main process.
            logContext.refreshSessionId();

            // Final copies let the delayed task read the license state computed above. param4 and
            // param7 are the same builders, not snapshots.
            final Context fAppCtx = appCtx;
            final boolean fPaaSConfigLicenseDeleteAnytime = deleteAnytime;
            final boolean fPaaSConfigLicenseFatigue = fatigue;
            final StringBuilder fParam6 = param6;
            final StringBuilder fParam4 = param4;
            final StringBuilder fParam7 = param7;

            // Runs three seconds after bind on the executor. It first sends the daily page-view
            // event, then the license event.
            LoggingAsyncTaskExecutor.schedule(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SharedPreferences preferences = ApplicationInfoProvider.getInstance().getContext().getSharedPreferences("mpaas_crypto_plus", Context.MODE_PRIVATE);
                            String lastPVTime = preferences.getString("last_pv_time", "");
                            String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
                            // The page-view event is sent once per calendar day and only after
                            // user consent. A missing mode becomes "pb", and a missing
                            // ApplicationInfo reports the target as "unknown".
                            if (PrivacyUtil.isUserAgreed(fAppCtx) && !TextUtils.isEmpty(todayDate) && !todayDate.equals(lastPVTime)) {
                                Map<String, String> extParams = new HashMap<String, String>(4);
                                String mpaasMode = LoggerFactory.getLogContext().getMpaasMode();
                                if (TextUtils.isEmpty(mpaasMode)) {
                                    mpaasMode = "pb";
                                }
                                extParams.put("mp_mode", mpaasMode);
                                extParams.put("mp_abi", LoggerFactory.getLogContext().getProductABI());
                                ApplicationInfo appInfo = fAppCtx.getApplicationInfo();
                                extParams.put("mp_target", appInfo != null ? String.valueOf(appInfo.targetSdkVersion) : "unknown");

                                extParams.put("channel", getMetaDataString("mpaas_channel", "-"));
                                LoggerFactory.getMpaasLogger().behavior("mpaas_client_pv", BizType.MPAAS_CLIENT, extParams);
                                // The date is saved only after the event is sent, so a throw
                                // before this line retries on a later launch.
                                preferences.edit().putString("last_pv_time", todayDate).apply();
                            }
                        } catch (Exception e) {
                            LoggerFactory.getTraceLogger().error("LoggerFactory", "mpaas client pv error ", e);
                        }

                        // The license event needs consent and a check that actually ran at bind
                        // time. If bind skipped the check for fatigue or deleteAnytime, nothing is
                        // recorded.
                        if (!PrivacyUtil.isUserAgreed(fAppCtx) || fPaaSConfigLicenseDeleteAnytime || fPaaSConfigLicenseFatigue) {
                            Log.d("mPaaSConfigLicense", "do not record license, deleteAnytime: " + fPaaSConfigLicenseDeleteAnytime + ", fatigue: " + fPaaSConfigLicenseFatigue);
                            return;
                        }

                        try {
                            // Only "ONEX_CLOUD" results are reported; other environments end
                            // silently.
                            if (!isNotOnexCloud(fParam6.toString())) {
                                SharedPreferences preferences = ApplicationInfoProvider.getInstance().getContext().getSharedPreferences("mpaas_crypto_plus", Context.MODE_PRIVATE);
                                String licenseMD5 = preferences.getString("licenseMD5", "");
                                // The hash covers param4 before the cost is appended at the split
                                // below. An unchanged configuration and result therefore gives the
                                // same hash, and the event is not re-sent.
                                String currentMD5 = MD5Util.encrypt(fParam4.toString());
                                if (currentMD5 == null) {
                                    currentMD5 = "";
                                }
                                if (TextUtils.isEmpty(licenseMD5) || !currentMD5.equals(licenseMD5)) {
                                    // 上报埋点
                                    Map<String, String> extParams = new HashMap<String, String>();
                                    try {
                                        // This appends the cost to the shared param4, then splits
                                        // on "^". An empty value like "appId=" splits to one
                                        // element and is dropped. A value holding a further "="
                                        // keeps only the text before it.
                                        String[] paramPairs = fParam4.append(fParam7.toString()).toString().split("\\^");
                                        if (paramPairs != null) {
                                            for (String pairStr : paramPairs) {
                                                String[] keyAndValue = pairStr.split("=");
                                                if (keyAndValue.length >= 2) {
                                                    extParams.put(keyAndValue[0], keyAndValue[1]);
                                                }
                                            }
                                        }
                                    } catch (Exception exParse) {
                                        Log.e("mPaaSConfigLicense", "license parse error.", exParse);
                                    }
                                    LoggerFactory.getMpaasLogger().behavior("mpaas_license", BizType.MPAAS_CLIENT, extParams);
                                    // The new hash is stored after sending, so the event repeats
                                    // only when some recorded field changes.
                                    preferences.edit().putString("licenseMD5", currentMD5).apply();
                                    Log.d("mPaaSConfigLicense", "mpaas license log recorded.");
                                } else {
                                    Log.d("mPaaSConfigLicense", "mpaas license log is same.");
                                }
                            }
                        } catch (Exception e) {
                            Log.e("mPaaSConfigLicense", "mpaas license record error ", e);
                        }
                    }
                }, 3, TimeUnit.SECONDS);

            //只有在debug包中打开
            if(LoggingUtil.isDebuggable(fAppCtx)) {
                LoggingAsyncTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Class clazz = Class.forName("com.alipay.stamper.Stamper");// 加载指定的Class对象
                            Field field = clazz.getField("INSTANCE");
                            Object stamper = field.get(null);

                            Method initStamper = clazz.getMethod("launch",new Class[]{
                                    Context.class
                            });
                            initStamper.invoke(stamper, fAppCtx);
                        }catch(Exception e){
                            //Ignore
                        }
                    }
                });
            }

            // The diagnose service also starts in release builds when release trace printing is
            // on. Any Throwable is ignored, so a missing class is harmless.
            if(LoggingUtil.isDebuggable(fAppCtx) || LoggerFactory.getLogContext().isPrintTraceLogRelease()) {
                LoggingAsyncTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Class clazz = Class.forName("com.mpaas.diagnose.DiagnoseService");// 加载指定的Class对象
                            Method startLauchAop = clazz.getMethod("createInstance",new Class[]{
                                    Context.class
                            });
                            startLauchAop.invoke(null, fAppCtx);
                        }catch(Throwable e){ //NOSONAR
                            //Ignore
                        }
                    }
                });
            }

            
        }

    }

    /**
     * Puts the device brand and ROM version into the biz extern params.
     */
    private static void putDeviceBizParams(){
    	// Brand and ROM version become biz extern params only when non-empty. Both rely on the
    	// device property implementation bound in bind().
    	String brandName = LoggerFactory.getDeviceProperty().getBrandName();
    	if(!TextUtils.isEmpty(brandName)){
    		LoggerFactory.getLogContext().putBizExternParams("brand",brandName);
    	}
    	String romVersion = LoggerFactory.getDeviceProperty().getRomVersion();
    	if(!TextUtils.isEmpty(romVersion)){
    		LoggerFactory.getLogContext().putBizExternParams("romVersion", romVersion);
    	}
    }
    
	/**
	 * 内部使用
	 */
	public static void write(
		int priority, 
		String tag, 
		String msg, 
		Throwable tr){
		
		// Null tag or message is dropped silently.
		if(tag==null || msg==null){
			return;
		}
		
		// Native priorities map as 0 ignored, 1 verbose, 2 debug, 3 info, 4 warn and 5 error. For
		// example, priority 4 with a throwable calls warn(tag, msg, tr). Any other value only logs
		// a complaint.
		switch (priority) {
		case 0:{
			break;
		}
		case 1:{
			LoggerFactory.getTraceLogger().verbose(
					tag, 
					msg);
				break;
		}
		case 2:{
			LoggerFactory.getTraceLogger().debug(
					tag, 
					msg);
				break;
		}
		case 3:{
			LoggerFactory.getTraceLogger().info(
					tag,
					msg);
				break;
		}
		case 4:{
			
			if(tr==null){
				LoggerFactory.getTraceLogger().warn(
						tag,
						msg);
			}else{
				LoggerFactory.getTraceLogger().warn(
						tag,
						msg, 
						tr);
			}
			break;
		}
		case 5:{
			if(tr==null){
				LoggerFactory.getTraceLogger().error(
						tag,
						msg);
			}else{
				LoggerFactory.getTraceLogger().error(
						tag, 
						msg, 
						tr);
			}
			break;
		}
		default:{
			Log.e("LoggerFactory","native log with error prio");
		}
		}

		
	}
	
	/**
	 * 日志的合并能力，暴露给jni进行调用
	 * @param msg
	 * @param sampleRate
	 */
	public static void mergeCalledByJni(
			String msg, 
			int sampleRate){
		// Every call is echoed to logcat at error level before merging. When no monitor logger is
		// bound, the merge is skipped.
		Log.e("LoggerFactory", "mergeCalledByJni,msg: " +msg+ " ,sampleRate: " +sampleRate);
		if(LoggerFactory.getMonitorLogger() == null){
			return;
		}
		LoggerFactory.getMonitorLogger().mergeLog(msg, sampleRate);
	}


    public static native int linkRecordTransaction(String traceName, long ts, byte[] category, List<FieldInfo> parameters);

	/**
     * 开始记录一个链路追踪调用
     */
    public static native int linkStartTransaction(String spanId, String service, String rpcId, String[] uniqueNames, String[] nicknames);

    /**
     * 结束一个链路追踪调用
     */
    public static native int linkEndTransaction(String spanId);

    /**
     * 回滚链路追踪调用
     */
    public static native int linkRollbackTransaction(String spanId);

    /**
     * JNI初始化
     */
    public static native int nativeInit();
    
    /**
     * JNI反初始化
     */
    public static native int nativeFree();


    /**
     * 获取元数据
     */
    private static String getMetaDataString(String key, String def) {
        // Both a missing key and an empty string fall back to def. For example,
        // getMetaDataString("mpaasConfigEnv", "") returns "" when the key is absent.
        String value = ApplicationInfoProvider.getInstance().getMetaDataAppInfo().metaData.getString(key);
        if (TextUtils.isEmpty(value)) {
            value = def;
        }
        return value;
    }


    /**
     * Base64解码字符串
     */
    public static String baseConvertStr(String str) {
        // Returns null for null input or when decoding fails. Callers such as bind() check with
        // TextUtils.isEmpty, which covers that null.
        if (str != null) {
            try {
                return new String(Base64.decode(str), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
    
    private static PublicKey parsePublicKey(String pem) throws Exception {
        // Carriage returns and line feeds are stripped so a key body wrapped over several lines
        // decodes as one Base64 block. The bytes must be an X.509 RSA public key, or
        // generatePublic throws.
        String base64EncodedKey = pem.replace("\r", "");
        base64EncodedKey = base64EncodedKey.replace("\n", "");
        byte[] secretKeySpec = Base64.decode(base64EncodedKey);

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(secretKeySpec);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        return kf.generatePublic(keySpec);
    }


    private static boolean isNotOnexCloud(String calEnv) {
        // Anything other than the exact string "ONEX_CLOUD", null included, counts as not that
        // environment.
        return !"ONEX_CLOUD".equals(calEnv);
    }

}
