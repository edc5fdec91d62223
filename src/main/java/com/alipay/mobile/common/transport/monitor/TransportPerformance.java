/*
 * Formats a transport performance record as subType, param1, param2 and param3, each followed by a
 * comma, then every extra parameter as key=value followed by "^".
 */
package com.alipay.mobile.common.transport.monitor;

import com.alipay.mobile.common.logging.api.monitor.Performance;

public class TransportPerformance extends Performance{

	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(getSubType()).append(",");
		sb.append(getParam1());
		sb.append(",");
		sb.append(getParam2());
		sb.append(",");
		sb.append(getParam3());
		sb.append(",");
		for(String key : getExtPramas().keySet()){
			sb.append(key+ "=" + getExtPramas().get(key) +"^");
		}
		return sb.toString();
	}
	
}
