/*
 * Collects the raw /proc text from one sampling pass; cpuStat starts null, and both lists start
 * empty and are filled in place.
 */
package com.alipay.mobile.quinox.framemonitor.cpu;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次 /proc 全量采样：/proc/stat 首行、各进程及本进程各线程的 stat 行
 */
public final class CpuSample {
    public String cpuStat;
    public final List<RawProcessEntry> processStats = new ArrayList<RawProcessEntry>();
    public final List<RawThreadEntry> threadStats = new ArrayList<RawThreadEntry>();
}
