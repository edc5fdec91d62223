/*
 * Stand-in for the mPaaS behaviour event record (the logging SDK is not part of this project): holds what is set on it.
 */
package com.alipay.mobile.common.logging.api.behavor;

import java.util.HashMap;
import java.util.Map;

public class Behavor {
    private String behaviourPro;
    private String seedID;
    private String userCaseID;
    private String param1;
    private String param2;
    private String param3;
    private final Map<String, String> extParams = new HashMap<>();

    public void setBehaviourPro(String behaviourPro) {
        this.behaviourPro = behaviourPro;
    }

    public void setSeedID(String seedID) {
        this.seedID = seedID;
    }

    public void setUserCaseID(String userCaseID) {
        this.userCaseID = userCaseID;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public void addExtParam(String key, String value) {
        extParams.put(key, value);
    }

    public Map<String, String> getExtParams() {
        return extParams;
    }

    @Override
    public String toString() {
        return behaviourPro + "|" + seedID + "|" + userCaseID + "|" + param1 + "|" + param2 + "|" + param3 + "|" + extParams;
    }
}
