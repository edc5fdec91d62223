/*
 * Lazily creates one shared manager that loads a location implementation class by name through its
 * own class loader and forwards getLBSLocation requests to it. If that load fails, the error is
 * logged and the field stays null. Each later getLBSLocation call then retries the load, and it
 * returns null while no implementation can be created.
 */
package com.alipay.mobile.common.lbs;

import com.alipay.mobile.common.logging.api.LoggerFactory;

public class LBSLocationCustomManager {
    private static final String CASHIER_IMPL_CLASSNAME = "com.alipay.mobilelbs.biz.core.LBSLocationCustomImpl";
    private static final String TAG = "LBSLocationCustomManager";
    private static LBSLocationCustomManager instance;
    private LBSLocationCustomInterface cashierInterface;

    private LBSLocationCustomManager() {
        initCashierInterface();
    }

    public static LBSLocationCustomManager getInstance() {
        if (instance == null) {
            synchronized (LBSLocationCustomManager.class) {
                if (instance == null) {
                    instance = new LBSLocationCustomManager();
                }
            }
        }
        return instance;
    }

    private void initCashierInterface() {
        try {
            Class<?> clazz = getClass().getClassLoader().loadClass(CASHIER_IMPL_CLASSNAME);
            // newInstance needs a no-argument constructor that can be reached from here. A class
            // that does not implement LBSLocationCustomInterface fails the cast and is caught like
            // a missing class.
            cashierInterface = (LBSLocationCustomInterface) clazz.newInstance();
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, t);
        }
    }

    public LBSLocation getLBSLocation(LBSLocationRequest lbsLocationRequest) {
        if (cashierInterface == null) {
            initCashierInterface();
        }
        if (cashierInterface != null) {
            return cashierInterface.getLBSLocation(lbsLocationRequest);
        }
        return null;
    }
}
