/*
 * Applies class-loading workarounds only when the device model equals one of three hard-coded
 * values, checked once at class init. movePluginCoreToEnd reads, by reflection, the loader's
 * pathList.dexElements array and, if its first entry's file is plugin-core.jar, rotates that entry
 * to the end so other dex files come first. isSupportV4Class reports android.support.v4. names on
 * those same devices and is false elsewhere.
 */
package com.alipay.mobile.quinox.compat;

import android.os.Build;

import com.alipay.mobile.quinox.log.Log;
import com.alipay.mobile.quinox.utils.ReflectUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;

import dalvik.system.BaseDexClassLoader;

import java.io.File;

public final class ClassLoaderCompat {
	private static boolean dexFixDevice;
	static {
		dexFixDevice = "8681-M02".equals(Build.MODEL) || "8692-A00".equals(Build.MODEL) || "8681-A01".equals(Build.MODEL);
	}

	/**************
	 * 在特定机型上将 plugin-core.jar 从 dexElements 首位移到末尾
	 */
	public static void movePluginCoreToEnd(final ClassLoader loader) {
		if (dexFixDevice) {
			try {
				Class<?> pathCls = BaseDexClassLoader.class;
				Object classPathObj = ReflectUtil.getFieldValue(pathCls, loader,
						"pathList");
				Object[] dexElements = (Object[])ReflectUtil.getFieldValue(classPathObj.getClass(), classPathObj, "dexElements");
				int size;
				// Only arrays of two or more entries are examined; e.g. [plugin-core, a, b]
				// becomes [a, b, plugin-core].
				if ((size = dexElements.length) > 1) {
					Object olcElement = dexElements[0];
					File oldDexFile = (File)ReflectUtil.getFieldValue(olcElement.getClass(), olcElement, "file");
					if ("plugin-core.jar".equals(oldDexFile.getName())) {
						// dex 向前移动一位
						for (int i = 1; i < size; i++) {
							dexElements[i - 1] = dexElements[i];
						}
						dexElements[size - 1] = olcElement;
					}
					Log.e("Qiku", "PathClassLoader: "+loader);
				}
			} catch (final Throwable t) {
				TraceLogger.e("Qiku", t);
			}
		}

	}

	/**************
	 * 特定机型上判断是否为 v4 support 包中的类
	 */
	public static boolean isSupportV4Class(String name) {
		if (dexFixDevice) {
			return name.startsWith("android.support.v4.");
		}
		return false;
	}
}
