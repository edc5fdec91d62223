/*
 * Stand-in for the mPaaS framework's bundle descriptor base (the framework host is not part of this project): a bundle
 * lists its applications and services for the framework to load.
 */
package com.alipay.mobile.framework;

import java.util.List;
import java.util.Map;

public abstract class MetaInfoCfg {
    public abstract void initDescriptionsWithMap(Map<String, List<MicroDescription<?>>> descriptionMap);
}
