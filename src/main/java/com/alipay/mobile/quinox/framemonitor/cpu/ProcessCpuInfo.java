/*
 * Per-process user and system CPU time, with its pid and name.
 */
package com.alipay.mobile.quinox.framemonitor.cpu;

/**
 * 进程的 CPU 时间（jiffies）
 */
public final class ProcessCpuInfo {
    public int pid;
    public String name;
    public long userTime;
    public long systemTime;
}
