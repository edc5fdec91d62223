/*
 * Keeps a process-wide stack of live activities so screens can be finished from the top, from the
 * bottom or all at once. Callers get the singleton through getActivityManager, push each activity
 * as it is created and remove it as it is destroyed. The stack is static and shared, but the
 * private constructor replaces it, so building a new instance discards anything recorded before.
 * popActivity(count) drops the singleton when it finds the stack empty, so the next
 * getActivityManager call starts over.
 */
package com.telmeno.travel.Uitls;

import android.app.Activity;
import android.util.Log;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity 管理器
 */
public class ActivityManager {
    private static ActivityManager mInstance;
    private static Stack<Activity> mActivityStack;

    /**
     * Runs only from getActivityManager and assigns the static stack, so any earlier entries are
     * lost.
     */
    private ActivityManager() {
        mActivityStack = new Stack<Activity>();
    }

    public static ActivityManager getActivityManager() {
        if (mInstance == null) {
            mInstance = new ActivityManager();
        }
        return mInstance;
    }

    /**
     * activity入栈
     */
    public void pushActivity(Activity activity) {
        // The stack is recreated here if it is null, so pushing works even when the constructor
        // has not run.
        if (mActivityStack == null) mActivityStack = new Stack<Activity>();
        mActivityStack.push(activity);
        Log.e("======", "push activity:" + activity + " ,size:" + mActivityStack.size());
    }

    /**
     * activity出栈（销毁时）
     */
    public void removeActivity(Activity activity) {
        if (mActivityStack != null) mActivityStack.remove(activity);
    }

    /**
     * 获取栈顶Activity（堆栈中最后一个压入的）
     */
    public Activity peekActivity() {
        if (mActivityStack != null && !mActivityStack.isEmpty())
            return mActivityStack.peek();
        return null;
    }

    /**
     * 关闭栈顶指定个数的Activity，栈里至少保留一个
     */
    public void popActivity(int count) {
        Log.e("======","count="+count);
        if (mActivityStack != null && !mActivityStack.isEmpty()){
            for (int i = 0; i < count; i++) {
                // Keeps at least one activity: with three on the stack and count 5, two are
                // finished and the last three iterations only log a refusal.
                if (mActivityStack.size()>1){
                    Activity activity = mActivityStack.lastElement();
                if (activity != null) {
                    Log.e("======", "关闭了:" + i + " ,activity:" + activity +" ,size:"+mActivityStack.size());
                    activity.finish();
                    mActivityStack.remove(activity);
                }
                }else {
                    Log.e("======", "栈里只剩一个acitivity禁止删除关闭");
                }
            }
        }
        // Resets the singleton so the next getActivityManager call builds a new instance with a
        // fresh stack.
        if (mActivityStack!=null&&mActivityStack.isEmpty()){
            mInstance=null;
        }

    }

    /**
     * 关闭栈底的Activity（堆栈中第一个压入的）
     */
    public void popActivity() {
        // A Stack iterates from index 0, so this finishes the activity pushed first, not the top
        // one.
        Iterator<Activity> iterator = mActivityStack.iterator();
        if (iterator.hasNext()) {
            Activity activity = iterator.next();
            activity.finish();
            iterator.remove();
        }
    }

    /**
     * 移除所有
     */
    public void removeAll() {
        // Only finish() runs inside the loop; entries are dropped by clear() afterwards, so the
        // stack is not modified while it is being iterated.
        for (Activity activity : mActivityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
        mActivityStack.clear();
    }
}
