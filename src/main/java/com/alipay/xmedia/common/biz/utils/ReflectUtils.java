/*
 * Creates an instance by class name through its declared no-argument constructor, and logs any
 * failure at debug level.
 */
package com.alipay.xmedia.common.biz.utils;

import com.alipay.xmedia.common.biz.log.Logger;

public class ReflectUtils {

    /** 按类名创建实例，类不存在或无法创建时返回 null */
    public static Object getClassImpl(String className) {
        try {
            // Class.forName also runs the class's static initializer the first time the class is
            // loaded.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Throwable t) {
            Logger.D("ReflectUtils", "getClassImpl fail, " + className + ", " + t);
            return null;
        }
    }
}
