/*
 * Stand-in for the xmedia Alipay adapter's signing service (the adapter signs with a secret kept by the
 * native SecurityGuard SDK, not available here): the hex MD5 of the app key followed by the content.
 */
package com.alipay.xmedia.alipayadapter.securityauth;

import com.alipay.mobile.aompfilemanager.utils.hex.HexUtil;
import com.alipay.xmedia.common.biz.utils.MD5Utils;
import com.alipay.xmedia.serviceapi.securityauth.APMSecurityAuth;

public class AlipaySecurityAuth implements APMSecurityAuth {
    @Override
    public String genSignature(String appKey, String content) {
        return HexUtil.bytesToHex(MD5Utils.getMD5Byte(appKey + content));
    }
}
