/*
 * A statistics holder that can turn itself into a location log ready to print.
 */
package com.alipay.mobilelbs.biz.core.model;

import com.alipay.mobilelbs.biz.core.log.LBSBaseLocationLog;

/**
 * 一次定位过程的统计参数，转成行为日志输出
 */
public interface LBSBaseResultParam {
    LBSBaseLocationLog initLocationLog();
}
