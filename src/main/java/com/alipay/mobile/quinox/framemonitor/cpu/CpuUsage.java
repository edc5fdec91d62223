/*
 * Result of comparing two samples. The two jiffy totals are fixed at construction, while the
 * process and thread lists start empty and are filled afterwards.
 */
package com.alipay.mobile.quinox.framemonitor.cpu;

import java.util.ArrayList;
import java.util.List;

/**
 * 两次采样之间的 CPU 使用：设备总 jiffies、本进程 jiffies、按耗时降序的进程与本进程线程
 */
public final class CpuUsage {
    public final long deviceJiffies;
    public final long myJiffies;
    public final List<ProcessCpuInfo> processInfos = new ArrayList<ProcessCpuInfo>();
    public final List<ThreadCpuInfo> threadInfos = new ArrayList<ThreadCpuInfo>();

    public CpuUsage(long deviceJiffies, long myJiffies) {
        this.deviceJiffies = deviceJiffies;
        this.myJiffies = myJiffies;
    }
}
