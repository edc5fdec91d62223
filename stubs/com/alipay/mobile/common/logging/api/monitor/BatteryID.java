/*
 * Stand-in for the mPaaS logging API's battery-consumer ids (the logging SDK is outside this project).
 */
package com.alipay.mobile.common.logging.api.monitor;

public enum BatteryID {
    LOCATION
}
