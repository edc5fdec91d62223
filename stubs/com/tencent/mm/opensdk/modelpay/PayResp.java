/*
 * Stand-in for the WeChat open SDK's pay answer (the WeChat app is not on this device; see openapi.WXAPIFactory).
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
