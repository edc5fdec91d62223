/*
 * Holds seven jiffy counters and sums them into one device total.
 */
package com.alipay.mobile.quinox.framemonitor.cpu;

/**
 * /proc/stat 汇总行的各项 jiffies
 */
public final class CpuTotalTime {
    public long user;
    public long nice;
    public long system;
    public long idle;
    public long iowait;
    public long irq;
    public long softirq;

    public final long getTotalTime() {
        // Only these seven counters are added: 100+0+50+800+10+0+5 gives 965.
        return user + nice + system + idle + iowait + irq + softirq;
    }
}
