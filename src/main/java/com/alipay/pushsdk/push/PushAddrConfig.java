/*
 * Finds the push gateway host and port and saves them, with the protocol version, through
 * NotificationHelper. refreshPushAddr calls getMetaAddr first. That uses the process-wide debug
 * host and port only when a debug host is set and the app is debuggable; otherwise it reads
 * manifest meta-data. The result goes into a PushServerConfig.
 */
package com.alipay.pushsdk.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.alipay.pushsdk.data.PushServerConfig;
import com.alipay.pushsdk.util.NotificationHelper;
import com.alipay.pushsdk.util.PushProtocolConstants;
import com.alipay.pushsdk.util.PushUtil;
import com.alipay.pushsdk.util.log.LogUtil;

public class PushAddrConfig {

    private static final String LOGTAG = LogUtil.makeLogTag(PushAddrConfig.class);

    private Context mContext;

    private String xmppHost = "";

    /**
     * Defaults to 443. Since it is an instance field, a missing or unparsable meta-data port keeps
     * whatever port an earlier refresh set.
     */
    private int xmppPort = 443;

    private String protocolVern;

    /**
     * Static, so one setter call affects every instance in the process.
     */
    private static String debugXmppHost = "";

    private static int debugXmppPort = 443;
    private static boolean useSettingApp = true;

    public static String getDebugXmppHost() {
        return debugXmppHost;
    }

    public static void setDebugXmppHost(String debugXmppHost) {
        PushAddrConfig.debugXmppHost = debugXmppHost;
    }

    public static int getDebugXmppPort() {
        return debugXmppPort;
    }

    public static void setDebugXmppPort(int debugXmppPort) {
        PushAddrConfig.debugXmppPort = debugXmppPort;
    }

    public static boolean isUseSettingApp() {
        return useSettingApp;
    }

    public static void setUseSettingApp(boolean useSettingApp) {
        PushAddrConfig.useSettingApp = useSettingApp;
    }

    public PushAddrConfig(Context context) {
        mContext = context;
    }

    public void refreshPushAddr() {
        getDefaultAddr();
    }

    private void getDefaultAddr() {
        getMetaAddr();
        protocolVern = String.valueOf(PushProtocolConstants.protocolVersion);
        LogUtil.d(LOGTAG, "push dest==>" + xmppHost + ":" + xmppPort + ":"
                + protocolVern);
        // store the resolved host:port and protocol version
        PushServerConfig config = new PushServerConfig();
        config.host = xmppHost;
        config.port = xmppPort;
        // The version string built above is parsed back to a number here.
        config.version = Integer.valueOf(protocolVern);
        NotificationHelper helper = new NotificationHelper(mContext);
        helper.saveServerConfig(config);
    }

    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info= context.getApplicationInfo();
            // Masks the flags, so any build with FLAG_DEBUGGABLE set returns true.
            return (info.flags&ApplicationInfo.FLAG_DEBUGGABLE)!=0;
        } catch (Throwable e) {
            LogUtil.e(e);
        }
        return false;
    }

    private void getMetaAddr() {
    	
    	// Example: with debugXmppHost set but a non-debuggable build, this falls through to the
    	// manifest values.
    	if (!TextUtils.isEmpty(debugXmppHost) && isApkDebugable(mContext)) {
    		  xmppHost = debugXmppHost;
              xmppPort = debugXmppPort;
              LogUtil.d(LOGTAG, "getMetaAddr debugXmppHost=" + debugXmppHost + ", debugXmppPort=" + debugXmppPort);
			return;
		}
        xmppHost = PushUtil.getMetaData(mContext, "rome.push.gw");
        String metaPort = PushUtil.getMetaData(mContext, "rome.push.port");
        if (!TextUtils.isEmpty(metaPort)) {
            try {
                // Example: "8883" sets port 8883; "abc" throws, is logged, and leaves the port
                // unchanged.
                xmppPort = Integer.valueOf(metaPort);
            }catch (NumberFormatException e){
                LogUtil.d(LOGTAG, "metaPort is " + metaPort + " which cannot be parsed into an integer");
            }
        }
        LogUtil.d(LOGTAG, "getMetaAddr xmppHost=" + xmppHost + ", xmppPort=" + xmppPort);
    }
  
}
