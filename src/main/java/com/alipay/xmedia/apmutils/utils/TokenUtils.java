/*
 * Builds a time-limited token for a file key: secret bytes, fixed header fields and an expiry,
 * packed into 27 bytes and Base64-encoded. With a non-empty appKey, the secret is an MD5 over the
 * sign string, the timestamp signature and appKey. Otherwise it is the hex-decoded service
 * signature of the sign string. A missing signature gives null.
 */
package com.alipay.xmedia.apmutils.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.alipay.xmedia.common.biz.log.Logger;
import com.alipay.mobile.aompfilemanager.utils.hex.HexUtil;
import com.alipay.xmedia.common.biz.utils.MD5Utils;

import java.nio.ByteBuffer;

public class TokenUtils
{

    /**
     * 获取afToken
     *
     * @param key  文件ID
     * @param appKey tk，为空时使用无线签名
     * @param survivalTime 存在时间，单位秒
     */
    public static String getAFToken(String key,String appKey, int survivalTime) {
        long current = System.currentTimeMillis();
        String wsSign = SignatureUtils.getSignature(current);
        byte[] tokenArr = new byte[27];
        ByteBuffer buf = ByteBuffer.wrap(tokenArr);
        int survivalDeadline = 0;
        if (survivalTime > 0) {
            // The deadline is in seconds, so current 5,000 ms with survivalTime 60 gives 5 + 60 =
            // 65; a zero or negative survivalTime keeps 0.
            survivalDeadline = ((int)(current/1000L)) + survivalTime;
        }
        // For example, key "abc" with deadline 65 gives "0abc100065".
        String sign = "0" + key + "1000" + String.valueOf(survivalDeadline);
        byte[] secret = null;
        //如果有tk，直接md5
        if (!TextUtils.isEmpty(appKey)) {
            if (TextUtils.isEmpty(wsSign)) {
                return null;
            }
            secret = MD5Utils.getMD5Byte(sign + wsSign + appKey);
        }else {
            //wireless_sign
            wsSign = SignatureUtils.genSignature(SignatureUtils.getAppKey(),sign);
            if (TextUtils.isEmpty(wsSign)) {
                return null;
            }
            try {
                secret = HexUtil.hexToBytes(wsSign);
            } catch (Exception e) {
                Logger.E("TokenUtils", e, "getAFToken exp!!!");
                return null;
            }

        }
        // A 16-byte MD5 plus three zero bytes, two shorts and an int fills the 27 bytes exactly,
        // written big-endian.
        buf.put(secret);
        buf.put((byte)0);
        buf.put((byte)0);
        buf.put((byte)0);
        buf.putShort((short)103);
        buf.putShort((short)1000);
        buf.putInt(survivalDeadline);
        return toBase64(tokenArr);
    }


    private static String toBase64(byte[] key) {
        return Base64.encodeToString(key, 8);
    }


}
