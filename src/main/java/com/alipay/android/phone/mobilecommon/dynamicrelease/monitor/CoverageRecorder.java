/*
 * Writes a coverage log entry when a bundle is used for a scene, at most once per bundle and scene
 * per day. Last-entry times live in a concurrent map keyed "bundleName@bizCode". clearBundles
 * drops a bundle's keys so that its next use is logged again.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.monitor;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseBehaveLogger;
import com.alipay.mobile.quinox.api.QuinoxAgent;
import com.alipay.mobile.quinox.bundle.Bundle;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class CoverageRecorder {

    private Map<String, Long> mLastLogTime = new ConcurrentHashMap<String, Long>();

    public final void recordCoverage(String bundleName, String bizCode) {
        // For one specific bundle called without a scene, the scene is taken from the calling
        // stack: the first frame whose class name starts with a listed prefix sets bizCode. If no
        // frame matches, a warning with a stack trace is logged and bizCode stays null.
        if(bizCode==null && "android-phone-thirdparty-amap3dmap".equals(bundleName)){
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            if(stackTrace!=null){
                for (StackTraceElement e : stackTrace) {
                    if(e==null || e.getClassName()==null){
                        continue;
                    }
                    String clsName = e.getClassName();
                    if(clsName.startsWith("com.alipay.mobile.beehive.poiselect.ui.PoiListFragment")){
                        bizCode = "poiselect";
                        break;
                    } else if(clsName.startsWith("com.alipay.mobile.legotoolkit.rtsharelocation.ui.ShareLocationActivity")){
                        bizCode = "shareloc";
                        break;
                    }else if(clsName.startsWith("com.alipay.mobile.embedview.H5EmbedMapView")){
                        bizCode = "h5embedview";
                        break;
                    }else if(clsName.startsWith("com.alipay.mobile.h5plugin.H5MapActivity")){
                        bizCode = "h5map";
                        break;
                    }else if (clsName.startsWith("com.alipay.android.phone.discovery.o2o.detail.activity.MerchantMapActivity")){
                        bizCode = "merchantmap";
                        break;
                    }
                }
                if(bizCode==null){
                    // report unknown
                    TraceLogger.w("DynamicRelease", new Exception("unknown bizCode"));
                }
            }
        }

        // When the bundle is not found, the entry is still written, with a null version and the
        // found flag false.
        Bundle bundle = QuinoxAgent.getInstance().findBundleByName(bundleName);
        String key = bundleName+"@"+bizCode;
        Long lastTime = mLastLogTime.get(key);
        // Logs when the key is new or more than a full day old. A key last logged 25 hours ago is
        // logged again and its time reset; one logged 23 hours ago is skipped.
        if ( lastTime == null ||
                System.currentTimeMillis()-lastTime>TimeUnit.DAYS.toMillis(1)) {
            //let's  log it once a day for one bundle!
            mLastLogTime.put(key, System.currentTimeMillis());
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(bundleName, bundle != null ? bundle.getVersion() : null);
            DynamicReleaseBehaveLogger.writeCoverageLog(map,
                    bundle != null ? true : false,
                    "scene", bizCode);
        }
    }

    public final void clearBundles(List<String> names) {
        if (names != null) {
            for (String name : names) {
                // Keys match on the name plus "@", so clearing "a" leaves the keys of bundle "ab"
                // alone.
                Iterator<String> i = mLastLogTime.keySet().iterator();
                while(i.hasNext()){
                    String key = i.next();
                    if(key.startsWith(name+"@")){
                        i.remove();
                    }
                }
            }
        }
    }
}
