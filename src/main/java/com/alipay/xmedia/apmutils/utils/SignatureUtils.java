/*
 * Produces signatures for a timestamp or a content string, choosing the method by
 * EnvSwitcher.ENV_CASE. Most paths hand appKey and content to the APMSecurityAuth service from
 * AppUtils and return null when it is absent. Case 2 instead computes a local MD5 hex digest.
 */
package com.alipay.xmedia.apmutils.utils;

import com.alipay.xmedia.apmutils.env.EnvSwitcher;
import com.alipay.xmedia.common.biz.utils.AppUtils;
import com.alipay.mobile.aompfilemanager.utils.hex.HexUtil;
import com.alipay.xmedia.common.biz.utils.MD5Utils;
import com.alipay.xmedia.serviceapi.securityauth.APMSecurityAuth;

import java.security.MessageDigest;

/**
 * mpaas url signature calculate
 */
public class SignatureUtils
{
    private static String appKey = "YOUR_APP_KEY";

    public static String getAppKey()
    {
        return appKey;
    }

    public static String getSignature(long timestamp)
    {
        // Cases 0, 1 and any unlisted value share the service-based path; only case 2 uses the
        // local MD5.
        switch (EnvSwitcher.ENV_CASE)
        {
            case 0:
            case 1:
            {
                return genSignature(getAppKey(), timestamp);
            }
            case 2:
            {
                return genSignature(getAppKey(), timestamp, "YOUR_APP_SECRET");
            }
            default:
            {
                return genSignature(getAppKey(), timestamp);
            }
        }
    }

    public static String genSignature(String appKey, Long timeStamp)
    {
        // The content is appKey followed by the decimal timestamp, so key "k" and 123 give "k123".
        StringBuilder sb = new StringBuilder(appKey);
        sb.append(timeStamp);
        return genSignature(appKey, sb.toString());
    }

    public static String genSignature(String appKey, String content)
    {
        APMSecurityAuth securityAuth = AppUtils.getService(APMSecurityAuth.class);
        return securityAuth != null ? securityAuth.genSignature(appKey, content) : null ;
    }


    public static String genSignature(String appKey, Long timeStamp, String sk)
    {
        // Bytes go in the order appKey, decimal timestamp, sk, each in the platform default
        // charset, and the digest is hex-encoded.
        MessageDigest mac = MD5Utils.getMD5Digest();
        mac.update(appKey.getBytes());
        mac.update(String.valueOf(timeStamp).getBytes());
        mac.update(sk.getBytes());
        return HexUtil.bytesToHex(mac.digest());
    }

}
