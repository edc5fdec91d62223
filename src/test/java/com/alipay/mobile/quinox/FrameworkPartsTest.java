/*
 * Robolectric tests for framework pieces: clear-data white lists that merge user-held lists with a
 * strategy class named in manifest meta-data, ClassLoaderCompat on an unlisted device,
 * LinearAllocLogger's mapping of log priorities, and generated meta-info classes that fill a map
 * of app and service descriptions per bundle. User white lists live in static holders, and the
 * strategy is found through the package's application meta-data. The first test therefore sets
 * both before calling WhiteListProvider.
 */
package com.alipay.mobile.quinox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;

import com.alipay.mobile.framework.MetaInfoCfg;
import com.alipay.mobile.framework.MicroDescription;
import com.alipay.mobile.framework.app.ApplicationDescription;
import com.alipay.mobile.framework.service.ServiceDescription;
import com.alipay.mobile.quinox.compat.ClassLoaderCompat;
import com.alipay.mobile.quinox.linearalloc.LinearAllocLogger;
import com.alipay.mobile.quinox.mpaas.wrapper.UserWhiteListHolder;
import com.alipay.mobile.quinox.mpaas.wrapper.WhiteListProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FrameworkPartsTest {

    /** A clear-data strategy as an app names it in its manifest meta-data. */
    public static class KeepStrategy {
        public boolean enableClearDataStrategy() {
            return true;
        }

        public List<String> getSPWhiteList() {
            return Arrays.asList("sp_strategy", "sp_both");
        }

        public List<String> getDBWhiteList() {
            return Arrays.asList("db_strategy");
        }
    }

    @Test
    public void whiteListsMergeUserListsAndManifestStrategy() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // A test package may have no meta-data bundle, so one is created before the strategy class
        // name is stored.
        info.metaData = info.metaData == null ? new Bundle() : info.metaData;
        // getName gives the binary name, so the nested KeepStrategy is stored with its $
        // separator.
        info.metaData.putString("ClearDataStrategy", KeepStrategy.class.getName());
        UserWhiteListHolder.getSpWhiteList().addAll(Arrays.asList("sp_user", "sp_both"));
        UserWhiteListHolder.getDbWhiteList().add("db_user");

        assertTrue(WhiteListProvider.isStartupSafeguardEnabled(app));
        // The result holds the passed set, both user entries and the strategy's list; sp_both
        // comes from two sources but appears once because the result is a set.
        Set<String> sp = WhiteListProvider.addWhiteList(app, WhiteListProvider.TYPE_SHAREDPREF, new HashSet<>(Arrays.asList("kept")));
        assertEquals(new HashSet<>(Arrays.asList("kept", "sp_user", "sp_both", "sp_strategy")), sp);
        // A null starting set still yields the user's database entry plus the strategy's entry.
        assertEquals(new HashSet<>(Arrays.asList("db_user", "db_strategy")),
                WhiteListProvider.addWhiteList(app, WhiteListProvider.TYPE_DATABASE, null));
    }

    @Test
    public void classLoaderCompatLeavesUnlistedModelAlone() {
        // The LocalBroadcastManager class name must not be reported as a support-v4 class.
        assertFalse(ClassLoaderCompat.isSupportV4Class("android.support.v4.content.LocalBroadcastManager"));
        ClassLoaderCompat.movePluginCoreToEnd(getClass().getClassLoader());
        // Nothing may be logged under that device-specific tag for this class loader.
        assertTrue(ShadowLog.getLogsForTag("Qiku").isEmpty());
    }

    @Test
    public void linearAllocLoggerForwardsEachPriority() {
        int[] priorities = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.ASSERT};
        // Expected priority for each input: every one passes through except ASSERT, which must be
        // logged as DEBUG.
        int[] logged = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.DEBUG};
        for (int p : priorities) {
            new LinearAllocLogger().println(p, "LinearAlloc", "line " + p);
        }
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("LinearAlloc");
        // There must be one log item per call, in call order, with the message unchanged.
        assertEquals(priorities.length, items.size());
        for (int i = 0; i < priorities.length; i++) {
            assertEquals(logged[i], items.get(i).type);
            assertEquals("line " + priorities[i], items.get(i).msg);
        }
    }

    @Test
    public void descriptorsFillTheMap() throws Exception {
        Map<String, List<MicroDescription<?>>> map = new HashMap<>();
        for (String bundle : new String[]{"beecapture", "beephoto"}) {
            // For beecapture this names
            // android.phone.wallet.beecapture.android_phone_wallet_beecapture_FrameworkMetaInfo;
            // each class is loaded by reflection and fills the same map.
            String name = "android.phone.wallet." + bundle + ".android_phone_wallet_" + bundle + "_FrameworkMetaInfo";
            ((MetaInfoCfg) Class.forName(name).newInstance()).initDescriptionsWithMap(map);
        }
        // Entries are keyed by the hyphenated bundle name.
        List<MicroDescription<?>> capture = map.get("android-phone-wallet-beecapture");
        // beecapture contributes an application description first and a service description
        // second.
        assertEquals(2, capture.size());
        ApplicationDescription app = (ApplicationDescription) capture.get(0);
        // The descriptions are checked through their private fields, read by reflection.
        assertEquals("com.alipay.mobile.beehive.capture.CaptureApp", ReflectionHelpers.getField(app, "mClassName"));
        assertEquals("20000911", ReflectionHelpers.getField(app, "mAppId"));
        assertService((ServiceDescription) capture.get(1), "com.alipay.mobile.beehive.capture.service.CaptureService");
        List<MicroDescription<?>> photo = map.get("android-phone-wallet-beephoto");
        assertEquals(1, photo.size());
        assertService((ServiceDescription) photo.get(0), "com.alipay.mobile.beehive.service.PhotoService");
    }

    /**
     * Checks a service description's interface class and that its mLazy field holds Boolean.TRUE.
     */
    private static void assertService(ServiceDescription service, String interfaceClass) {
        assertEquals(interfaceClass, ReflectionHelpers.getField(service, "mInterfaceClass"));
        assertEquals(Boolean.TRUE, ReflectionHelpers.getField(service, "mLazy"));
    }
}
