/*
 * Replaces its own captured frames with the given ones, so printStackTrace shows the target
 * thread's stack under the message.
 */
package com.alipay.mobile.quinox.framemonitor.tool;

/**
 * 以 Throwable 的形式承载某个线程的调用栈，便于按异常格式打印
 */
public final class ThreadStackDump extends Throwable {

    public ThreadStackDump(String message, StackTraceElement[] frames) {
        super(message);
        setStackTrace(frames);
    }
}
