/*
 * Holds a single static, mutable enabled flag that starts out false.
 */
package com.alipay.performance.memory;

public final class MemoryConfig {
    public static boolean enabled = false;
}
