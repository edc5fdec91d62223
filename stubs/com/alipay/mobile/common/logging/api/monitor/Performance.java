/*
 * Stand-in for the mPaaS logging API's Performance record (the framework's logging SDK is not in this tree). Only the
 * getters TransportPerformance reads; subclasses fill the fields.
 */
package com.alipay.mobile.common.logging.api.monitor;

import java.util.HashMap;
import java.util.Map;

public class Performance {
    protected String subType;
    protected String param1;
    protected String param2;
    protected String param3;
    protected final Map<String, String> extPramas = new HashMap<String, String>();

    public String getSubType() {
        return subType;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public String getParam3() {
        return param3;
    }

    public Map<String, String> getExtPramas() {
        return extPramas;
    }
}
