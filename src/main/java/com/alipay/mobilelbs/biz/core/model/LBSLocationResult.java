/*
 * Holds one location answer: the requested mode, an error code, the standard LBSLocation and the
 * AMap result. The error code starts at 81 until a caller sets it.
 */
package com.alipay.mobilelbs.biz.core.model;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.amap.api.location.AMapLocation;

public class LBSLocationResult {
	/**
	 * 用户请求的定位类型
	 */
	public int locationMode;
	/**
	 * 定位结果错误码
	 */
	public int errorCode = 81;
	/**
	 * 标准定位结果
	 */
	public LBSLocation location;
	/**
	 * 高德定位结果
	 */
	public AMapLocation amapLocation;

	@Override
	public String toString() {
		// Wraps the default Object form (class name and hash) in brackets; a null location or
		// amapLocation prints as "null".
		String objString = super.toString();
		StringBuilder buf = new StringBuilder();
		buf.append("[").append(objString).append("]");
		buf.append(", location: ").append(location);
		buf.append(", errorCode: ").append(errorCode);
		buf.append(", amapLocation: ").append(amapLocation);
		return buf.toString();
	}
}
