/*
 * Looks up and calls methods by reflection. Every failure is logged and becomes a null result,
 * never an exception.
 */
package com.alipay.mobilelbs.biz.core.util;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.lang.reflect.Method;

/**
 * 反射调用；找不到方法或调用失败时记录日志并返回 null
 */
public class ReflectUtils {
    private static final String TAG = "ReflectUtils";

    /**
     * getDeclaredMethod finds only methods declared on that exact class, including private ones,
     * and not inherited ones. setAccessible lets private methods be called.
     */
    public static Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        try {
            Method method = clazz.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, "getMethod, name=" + name + ",error=" + t);
            return null;
        }
    }

    public static Object invoke(Object target, Method method, Object... args) {
        // A failed lookup passes null in here, so lookup and call can be chained without a check.
        if (method == null) {
            return null;
        }
        try {
            // A null target works for static methods. A null result can mean a void method, a real
            // null return, or a failure that was logged.
            return method.invoke(target, args);
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, "invoke, method=" + method.getName() + ",error=" + t);
            return null;
        }
    }
}
