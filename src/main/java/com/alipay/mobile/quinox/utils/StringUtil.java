/*
 * Null-tolerant string helpers: equality, joining an array, and rendering a collection as text.
 */
package com.alipay.mobile.quinox.utils;

import java.util.Collection;

public final class StringUtil {

    /**
     * 两个都为 null 也算相等
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String join(String[] items, String separator) {
        // A null array gives an empty string. Null elements appear as "null", the way String.join
        // renders them.
        return items == null ? "" : String.join(separator, items);
    }

    public static String collection2String(Collection<?> collection) {
        // A null collection gives the text "null" rather than throwing.
        return String.valueOf(collection);
    }
}
