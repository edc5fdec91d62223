/*
 * Decides what a system trigger does to the push connection, checking cases in order and stopping
 * at the first match: a first-ever connect, a heartbeat when connected, a forced reconnect for
 * trigger "17", and otherwise a reconnect only when the scheduler's timer job state is negative.
 */
package com.alipay.pushsdk.push.trigger;

import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.PushScheduler;
import com.alipay.pushsdk.push.connection.Connection;
import com.alipay.pushsdk.util.TimeFormat;
import com.alipay.pushsdk.util.log.LogUtil;

/**
 * 系统事件触发建连断连动作
 */
public final class SysTriggerEvent extends TriggerEvent {
    public SysTriggerEvent(PushManager manager) {
        super(manager);
    }

    @Override
    public final void execute() {

        long lastCreateConnectTime = pushManager.getLastCreateConnectTime();
        long lastConnectedTime = Connection.getLastConnectedTime();
        // lostedTime is only logged; the decisions below use lastCreateConnectTime, the connection
        // state, the trigger and the timer job state.
        long lostedTime = System.currentTimeMillis() - lastConnectedTime;
        LogUtil.d("sysTriggerEvent_onExecute isConnected=" + pushManager.isConnected()
                + ", lostedTime=" + lostedTime + ", lastConnectedTime="
                + TimeFormat.format(lastConnectedTime)
                + ", lastCreateConnectTime="
                + TimeFormat.format(lastCreateConnectTime));
        /** lastCreateConnectTime-0, 第一次建连，直接长连接触发建连动作 */
        if (lastCreateConnectTime == 0) {
            LogUtil.d("start connect SysTriggerEvent pushtrack:" + track);
            pushManager.connect();
            return;
        }

        /** 当前长连接已建立，走心跳 */
        if (pushManager.isConnected()) {
            LogUtil.d("submit heartbeat SysTriggerEvent pushtrack:" + track);
            pushManager.submitHeartbeat();
            return;
        }

        /**
         * 保护触发事件（17）直接进行重连
         */
        if ("17".equals(getTrigger())) {
            LogUtil.d("start reconnect SysTriggerEvent pushtrack:" + track);
            // Trigger 17 clears the create-connect and last-connected timestamps and resets the
            // timer job before reconnecting, so the reconnect starts from cleared timing state.
            pushManager.setLastCreateConnectTime(0L);
            Connection.setLastConnectedTime(0L);
            PushScheduler.resetTimerJob();
            pushManager.reconnect();
        } else {
            LogUtil.d("no connect SysTriggerEvent pushtrack:" + track);
            // Any other system trigger reconnects only when getTimerJobState is below zero; with a
            // state of zero or above it only logs.
            if (PushScheduler.getTimerJobState() < 0) {
                LogUtil.d("start reconnect SysTriggerEvent pushtrack:" + track);
                pushManager.reconnect();
            }
        }

    }

}
