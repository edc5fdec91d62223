/*
 * Routes location results to listeners in two shapes. Callbacks extending this class receive the
 * full LocationResultWrapper, holding the LBS location, the error code and the AMap location.
 * Plain LBSLocationListener instances receive only the location or an integer error code. Results
 * should be delivered through the static doLocationUpdate and doLocationFailed; the inherited
 * callbacks still work, but they log an error with a stack trace and rebuild a partial wrapper.
 * Each wrapper carries the ID of the invoker that created it, which appears in those log lines.
 */
package com.alipay.mobilelbs.biz.core.deprecated;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.amap.api.location.AMapLocation;

public abstract class LocationListenerWrapper implements LBSLocationListener {

    private static final String TAG = "LocationListenerWrapper";
    /**
     * Invoker ID, used only in the error traces of the inherited callbacks.
     */
    private String mOriginalInvokerID;

    public LocationListenerWrapper(String invokerID) {
        mOriginalInvokerID = invokerID;
    }

    public String getOriginalInvokerID() {
        return mOriginalInvokerID;
    }

    /**
     * Dispatches by listener type: wrappers get the whole result, while other listeners get
     * resultWrapper.location, which is null when resultWrapper is null. A null listener is logged
     * and dropped without throwing.
     */
    public static void doLocationUpdate(LBSLocationListener listener, LocationResultWrapper resultWrapper) {
        if (listener != null) {
            if (listener instanceof LocationListenerWrapper) {
                LoggerFactory.getTraceLogger().info(TAG, "doLocationUpdate, listener is wrapper");

                LocationListenerWrapper listenerWrapper = (LocationListenerWrapper) listener;
                listenerWrapper.wrapLocationUpdate(resultWrapper);
            } else {
                LoggerFactory.getTraceLogger().info(TAG, "doLocationUpdate, listener is not wrapper");

                LBSLocation location = null;
                if (resultWrapper != null) {
                    location = resultWrapper.location;
                }

                listener.onLocationUpdate(location);
            }

        } else {
            LoggerFactory.getTraceLogger().error(TAG, "doLocationUpdate, listener should not be null");
        }
    }

    public static void doLocationFailed(LBSLocationListener listener, LocationResultWrapper resultWrapper) {
        if (listener != null) {
            if (listener instanceof LocationListenerWrapper) {
                LocationListenerWrapper listenerWrapper = (LocationListenerWrapper) listener;
                listenerWrapper.wrapLocationFailed(resultWrapper);
            } else {
                // Plain listeners get only the code; a null resultWrapper maps to 81, the same
                // value LocationResultWrapper.errorCode starts with.
                int errorCode;

                if (resultWrapper == null) {
                    errorCode = 81;
                } else {
                    errorCode = resultWrapper.errorCode;
                }

                listener.onLocationFailed(errorCode);
            }

        } else {
            LoggerFactory.getTraceLogger().error(TAG, "doLocationFailed, listener should not be null");
        }
    }

    @Override
    public void onLocationUpdate(LBSLocation location) {
        // The exception is created only to capture the call stack for the log and is never thrown.
        // Reaching this method means the listener interface was called directly instead of through
        // doLocationUpdate.
        Exception e = new Exception("it should not be performed here");
        LoggerFactory.getTraceLogger().error(TAG, "onLocationUpdate, invoker: " + mOriginalInvokerID, e);

        LocationResultWrapper resultWrapper = new LocationResultWrapper();
        resultWrapper.location = location;
        wrapLocationUpdate(resultWrapper);
    }

    @Override
    public void onLocationFailed(int error) {
        Exception e = new Exception("it should not be performed here");
        LoggerFactory.getTraceLogger().error(TAG, "onLocationFailed, invoker: " + mOriginalInvokerID, e);

        // Only errorCode is set, so location and amapLocation stay null in the rebuilt wrapper.
        LocationResultWrapper resultWrapper = new LocationResultWrapper();
        resultWrapper.errorCode = error;
        wrapLocationFailed(resultWrapper);
    }

    public abstract void wrapLocationUpdate(LocationResultWrapper locationResultWrapper);

    public abstract void wrapLocationFailed(LocationResultWrapper locationResultWrapper);

    /**
     * Mutable result holder; errorCode starts at 81, so a holder whose code is never assigned
     * carries 81.
     */
    public static class LocationResultWrapper {
        public LBSLocation location;
        public int errorCode = 81;
        public AMapLocation amapLocation;

        @Override
        public String toString() {
            // Object's identity string is bracketed first, e.g. "[...LocationResultWrapper@1a2b],
            // location: null, errorCode: 81, amapLocation: null".
            String ret = super.toString();
            StringBuilder builder = new StringBuilder();
            builder.append("[").append(ret).append("]");
            builder.append(", location: ").append(location);
            builder.append(", errorCode: ").append(errorCode);
            builder.append(", amapLocation: ").append(amapLocation);
            return builder.toString();
        }

    }
}
