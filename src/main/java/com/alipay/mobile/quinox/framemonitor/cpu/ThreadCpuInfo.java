/*
 * Per-thread user and system CPU time, with its tid and name.
 */
package com.alipay.mobile.quinox.framemonitor.cpu;

/**
 * 线程的 CPU 时间（jiffies）
 */
public final class ThreadCpuInfo {
    public int tid;
    public String name;
    public long userTime;
    public long systemTime;
}
