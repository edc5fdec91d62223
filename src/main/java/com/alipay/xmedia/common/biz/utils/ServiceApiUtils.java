/*
 * Looks up adapter classes by fully qualified name through reflection and registers what they
 * provide in MediaServiceLoader, so the rest of the library can reach local id, thread, log and
 * report services and the application Context without a compile-time dependency on the adapter.
 * The context is handed to AppUtils instead of the loader. The time each successful registration
 * took is written to the Android log.
 */
package com.alipay.xmedia.common.biz.utils;

import android.content.Context;
import android.util.Log;

import com.alipay.xmedia.common.biz.log.Logger;
import com.alipay.xmedia.common.biz.serviceloader.MediaServiceLoader;
import com.alipay.xmedia.serviceapi.local.APMLocalId;
import com.alipay.xmedia.serviceapi.log.APMLogger;
import com.alipay.xmedia.serviceapi.report.APMReport;
import com.alipay.xmedia.serviceapi.thread.APMTaskService;

import java.lang.reflect.Method;

public class ServiceApiUtils {

	private static final String LOCALID = "com.alipay.xmedia.dbuser.tools.LocalIdTool";

	private static final String CONTEXT = "com.alipay.xmedia.alipayadapter.AlipayUtils";

	/** alipay线程接口类 */
	private final static String THREAD = "com.alipay.xmedia.alipayadapter.thread.AlipayTaskService";

	/** alipay的log接口类 */
	private final static String LOG = "com.alipay.xmedia.alipayadapter.log.AlipayLog";

	/** alipay的report接口类 */
	private final static String REPORT = "com.alipay.xmedia.alipayadapter.report.AlipayReport";

	private  final static String TAG                  = "ServiceApiUtils";

	private ServiceApiUtils() {
	}

	/** 注册LocalId */
	public static void registerLocalIdService() {
		try {
			// Any exception here, such as the class or method being absent, is caught and logged,
			// leaving APMLocalId unregistered.
			Class<?> clz = Class.forName(LOCALID);
			Method get = clz.getMethod("get");
			APMLocalId localService = (APMLocalId) get.invoke(null);
			MediaServiceLoader.getInstance().registerService(APMLocalId.class, localService);
		} catch (Exception e) {
			Logger.E("LocalIdService", ">init>", e);
		}
	}

	/**
	 * 注册进程的Context
	 */
	public static void registerContext() {
		try {
			long millis = System.currentTimeMillis();
			Class<?> clz = Class.forName(CONTEXT);
			// Invoking with a null receiver works only because getApplicationContext is expected
			// to be static and take no arguments.
			Method get = clz.getMethod("getApplicationContext");
			Context context = (Context) get.invoke(null);
			AppUtils.setApplicationContext(context);
			logger(" registerContext cost =" + (System.currentTimeMillis() - millis) + "ms");
		} catch (Exception e) {
			Logger.E(TAG, e, "registerContext");
		}
	}

	/**
	 * 注册线程池
	 */
	public static void registerThread() {
		long millis = System.currentTimeMillis();
		// A null result skips registration and the timing log for the thread service.
		APMTaskService taskService = (APMTaskService) ReflectUtils.getClassImpl(THREAD);
		if (taskService != null) {
			MediaServiceLoader.getInstance().registerService(APMTaskService.class, taskService);
			logger(" registerThread cost =" + (System.currentTimeMillis() - millis) + "ms");
		}
	}

	/**
	 * 注册report
	 */
	public static void registerReport() {
		long millis = System.currentTimeMillis();
		// As with the thread service, a null result means nothing is registered for APMReport.
		APMReport report = (APMReport) ReflectUtils.getClassImpl(REPORT);
		if (report != null) {
			MediaServiceLoader.getInstance().registerService(APMReport.class, report);
			logger(" registerReport cost =" + (System.currentTimeMillis() - millis) + "ms");
		}
	}


	/**
	 * 注册log
	 */
	public static void registerLog() {
		long millis = System.currentTimeMillis();
		//支付宝log接口实现
		APMLogger logger = (APMLogger) ReflectUtils.getClassImpl(LOG);
		if (logger != null) {
			MediaServiceLoader.getInstance().registerService(APMLogger.class, logger);
			logger(" registerLogger cost =" + (System.currentTimeMillis() - millis) + "ms");
		}
	}

	/**
	 * Writes straight to the Android log under a fixed tag, not through the library's Logger.
	 */
	private static void logger(String string) {
		Log.d("ServiceApiUtils", string);
	}
}
