/*
 * Robolectric tests for the dynamic-release module. Each test drives its static entry points and
 * checks the results through LogContext versions, the applied-items database, cache folders,
 * behaviour log lines and the calls recorded from a proxy callback. Helper methods build server
 * answers and resource items, wrap result handling, read the applied items and install a fake
 * active network. JUnit creates a fresh instance per test, so calls starts empty each time, and
 * within a test each step sees the state left by the one before.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseProcessResult;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.request.IDynamicReleaseCallback;
import com.alipay.android.phone.mobilecommon.dynamicrelease.env.MpaasPropertiesUtil;
import com.alipay.android.phone.mobilecommon.dynamicrelease.env.NetworkUtil;
import com.alipay.android.phone.mobilecommon.dynamicrelease.env.NetworkUtil.NetworkLevel;
import com.alipay.android.phone.mobilecommon.dynamicrelease.monitor.CoverageRecorder;
import com.alipay.android.phone.mobilecommon.dynamicrelease.monitor.DynamicReleaseMonitor;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.check.CoverageMonitor;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.check.DynamicReleaseChecker;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.check.DynamicReleaseResultHandler;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.download.DownloadCallbackAdapter;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.download.DownloadItem;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.request.BirdNestRequestParameter;
import com.alipay.android.phone.mobilecommon.dynamicrelease.storage.DynamicReleaseDatabaseHelper;
import com.alipay.mobile.common.logging.api.LogContext;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.api.QuinoxAgent;
import com.alipay.mobile.quinox.bundle.Bundle;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceInfo;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceItem;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceParam;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.ExtraData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DynamicReleaseTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final LogContext logContext = LoggerFactory.getLogContext();
    private final List<String> calls = new ArrayList<>();
    /**
     * Every method called on this proxy is recorded as its name followed by its arguments, such as
     * onFinish[false], and null is returned. The ternary only lets add run inside the lambda
     * expression.
     */
    private final IDynamicReleaseCallback callback = (IDynamicReleaseCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{IDynamicReleaseCallback.class}, (proxy, m, args) -> calls.add(m.getName() + Arrays.toString(args)) ? null : null);

    /** Job 2: a legal and an illegal answer of each biz type. */
    @Test
    public void checkLegal() {
        // A HOTPATCH answer with status 1 needs an MD5 and a URL; status 0 without them is
        // rejected.
        assertTrue(legal(DynamicResourceBizType.HOTPATCH, item("p", "7", 1, "md5", "url")));
        assertFalse(legal(DynamicResourceBizType.HOTPATCH, item("p", "7", 0, null, null)));
        assertTrue(legal(DynamicResourceBizType.BUNDLE, item("b", "1.0", 1, "md5", "url")));
        // a rollback of a version that is not applied; the answer's version is still taken
        assertFalse(legal(DynamicResourceBizType.BUNDLE, item("b", "1.0", 0, null, null)));
        // 7 is the version that legal() puts on every answer.
        assertEquals("7", logContext.getBundleVersion());
        assertTrue(legal(DynamicResourceBizType.BIRDNEST, item("n", "2", 1, "md5", "url")));
        // BIRDNEST is rejected without an MD5, even when a URL is present.
        assertFalse(legal(DynamicResourceBizType.BIRDNEST, item("n", "2", 1, null, "url")));
        // CMD accepts status 0 with no file data, but an answer with no items fails.
        assertTrue(legal(DynamicResourceBizType.CMD, item("c", "1", 0, null, null)));
        assertFalse(legal(DynamicResourceBizType.CMD));
    }

    /** Job 3: success, success needing a restart (stale release folders go, the old one stays), failure. */
    @Test
    public void handleProcessResult() {
        DynamicReleaseEntity b10 = new DynamicReleaseEntity("5", "b", "1.0", "jar", null, null);
        DynamicReleaseEntity b11 = new DynamicReleaseEntity("6", "b", "1.1", "jar", null, null);
        // A plain success applies b10 and records onFinish[false], the first entry in calls.
        assertTrue(handle(DynamicReleaseProcessResult.SUCCESS, "BUNDLE", "5", null, b10));
        assertEquals("{b=1.0}", applied());
        assertEquals("5", logContext.getBundleVersion());
        File cache = new File(app.getFilesDir(), "bundle");
        // Three cache folders are created. After the restart result that names rollback b10, which
        // was built with 5, folders 50 and 60 are gone and folder 5 stays.
        for (String version : new String[]{"5", "50", "60"}) {
            assertTrue(new File(cache, version).mkdirs());
        }
        assertTrue(handle(DynamicReleaseProcessResult.SUCCESS_NEED_RESTART, "BUNDLE", "6", b10, b11));
        String[] kept = cache.list();
        // File.list gives no guaranteed order, so the names are sorted before comparing.
        Arrays.sort(kept);
        assertEquals("[5]", Arrays.toString(kept));
        assertEquals("{b=1.1}", applied());
        // A BIRDNEST success sets the bird-nest version to 8 and records onFinish[false].
        assertTrue(handle(DynamicReleaseProcessResult.SUCCESS, "BIRDNEST", "8", null, new DynamicReleaseEntity("8", "n", "2", null, null, null)));
        assertEquals("8", logContext.getBirdNestVersion());
        // FAILED returns false, leaves the bundle version at 6 from the restart step, and reports
        // onError with the code shown in the last assertion instead of onFinish.
        assertFalse(handle(DynamicReleaseProcessResult.FAILED, "BUNDLE", "9", null, b10));
        assertEquals("6", logContext.getBundleVersion());
        // The boolean in onFinish is true only for the SUCCESS_NEED_RESTART result.
        assertEquals("[onFinish[false], onFinish[true], onFinish[false], onError[-7, null]]", calls.toString());
    }

    /** Job 4: the coverage and release monitors write behaviour logs (the recorder once a day per bundle). */
    @Test
    public void monitorsWriteBehaviourLogs() {
        // Applies b at 1.0 first, so the global coverage line has an applied item to report. The
        // log is then cleared so that only the monitors' lines are counted.
        handle(DynamicReleaseProcessResult.SUCCESS, "BUNDLE", "5", null, new DynamicReleaseEntity("5", "b", "1.0", null, null, null));
        ShadowLog.clear();
        CoverageMonitor.monitorCoverage2(app, true);
        // The bundle installed at 1.2 is what the scene line lists.
        QuinoxAgent.getInstance().installBundle(new Bundle("android-phone-x", "1.2"));
        CoverageRecorder recorder = new CoverageRecorder();
        recorder.recordCoverage("android-phone-x", "biz");
        // The second identical record writes no line, which is why three lines are expected.
        recorder.recordCoverage("android-phone-x", "biz");
        DynamicReleaseMonitor.recordEvent("hotpatch", "apply", 42L);
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BehavorLogger")) {
            logs.add(item.msg);
        }
        assertEquals(3, logs.size());
        // The first line is global coverage, the second is the scene record with the installed
        // bundles, and the third is the monitor event carrying its 42.
        assertTrue(logs.get(0), logs.get(0).startsWith("null|DynamicRelease|Coverage|global|true|") && logs.get(0).contains("b=1.0"));
        assertEquals("null|DynamicRelease|Coverage|scene|true|biz|null|{android-phone-x=1.2}", logs.get(1));
        assertEquals("null|dynamicReleaseMonitor|hotpatch|apply|42|null|null|{}", logs.get(2));
    }

    /** Job 5: mPaaS keys from the manifest's meta-data; network type and level. */
    @Test
    public void envReadsMetaDataAndNetwork() throws Exception {
        // Writes the meta-data straight into the shadow package's application info, where the
        // manifest would otherwise supply it.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = new android.os.Bundle();
        info.metaData.putString("appkey", " KEY1 ");
        info.metaData.putString("mpaasapi", "api-1");
        // The app key is trimmed of the spaces around it.
        assertEquals("KEY1", MpaasPropertiesUtil.getAppKey(app));
        assertEquals("api-1", MpaasPropertiesUtil.getMpaasApi(app));
        // A connected Wi-Fi network gives the lowercase type wifi, which an allow-list containing
        // wifi accepts.
        network(ConnectivityManager.TYPE_WIFI, 0, "WIFI", "");
        assertEquals("wifi", NetworkUtil.getNetworkType(app));
        assertTrue(NetworkUtil.isNetworkAllowed(app, Arrays.asList("4g", "wifi")));
        // Subtype 13 named LTE maps to 4G, so a wifi-only list now refuses the network.
        network(ConnectivityManager.TYPE_MOBILE, 13, "MOBILE", "LTE");
        assertEquals(NetworkLevel.LEVEL_4G, NetworkUtil.getNetworkLevel(app));
        assertFalse(NetworkUtil.isNetworkAllowed(app, Collections.singletonList("wifi")));
        // The wifi-only check accepts an uppercase WIFI entry.
        assertTrue(NetworkUtil.isWifiOnly2(Collections.singletonList("WIFI")));
    }

    /** S4: 5G, WCDMA and subtypes that come without a name get their level. */
    @Test
    public void networkLevels() {
        // A subtype named NR passes a list that allows only 5g.
        network(ConnectivityManager.TYPE_MOBILE, 20, "MOBILE", "NR");
        assertTrue(NetworkUtil.isNetworkAllowed(app, Collections.singletonList("5g")));
        network(ConnectivityManager.TYPE_MOBILE, 3, "MOBILE", "WCDMA");
        assertEquals(NetworkLevel.LEVEL_3G, NetworkUtil.getNetworkLevel(app));
        // With both names null the level still comes out as 3G, so it is derived from the subtype
        // number 17 alone.
        network(ConnectivityManager.TYPE_MOBILE, 17, null, null);
        assertEquals(NetworkLevel.LEVEL_3G, NetworkUtil.getNetworkLevel(app));
    }

    /** Job 6: the BIRDNEST request parameter, a download item and the download callback adapter. */
    @Test
    public void requestParameterDownloadItemAndCallbackAdapter() {
        // The request parameter carries the stored bird-nest version as its update version.
        logContext.setBirdNestVersion("9");
        DynamicResourceParam param = new BirdNestRequestParameter(app).getRequestParam();
        assertEquals(DynamicResourceBizType.BIRDNEST + "/9", param.bizType + "/" + param.updateVersion);
        DynamicResourceItem item = item("r", "1", 1, "md5", "url");
        ExtraData net = new ExtraData();
        net.key = "NET";
        net.value = "wifi,4g";
        // The NET extra data lists the allowed networks, which are split on the comma into [wifi,
        // 4g].
        item.resExtraData = Collections.singletonList(net);
        DownloadItem download = new DownloadItem(DynamicResourceBizType.BUNDLE, "5", item);
        // The file name is resId@resVersion followed by .jar, and the diff file has _diff before
        // .jar.
        assertEquals("r@1.jar r@1_diff.jar [wifi, 4g] url md5", download.fileName + " " + download.diffFileName + " "
                + download.netTypes + " " + download.fileUrl + " " + download.fileMD5);
        // The adapter forwards each download event to the callback with resId r first and the flag
        // true last, passing the 0.5 progress and the 404 failure through unchanged.
        DownloadCallbackAdapter adapter = new DownloadCallbackAdapter("r", true, callback);
        adapter.onPreExecute(null);
        adapter.onProgressUpdate(null, 0.5);
        adapter.onPostExecute(null, null);
        adapter.onFailed(null, 404, "not found");
        adapter.onCancelled(null);
        assertEquals("[onPreDownload[r, true], onDownloadProgressUpdate[r, 0.5, true], onPostDownload[r, true], "
                + "onDownloadFailed[r, 404, not found, true], onDownloadCancelled[r, true]]", calls.toString());
    }

    /**
     * Wraps the items in a successful answer of the given type with version 7 and runs the checker
     * on it.
     */
    private boolean legal(DynamicResourceBizType type, DynamicResourceItem... items) {
        DynamicResourceInfo info = new DynamicResourceInfo();
        info.success = true;
        info.bizType = type;
        info.version = "7";
        info.item = Arrays.asList(items);
        return DynamicReleaseChecker.checkLegal(app, info);
    }

    /**
     * Builds one item; md5 and url may be null to test an answer with missing file data.
     */
    private static DynamicResourceItem item(String resId, String resVersion, int status, String md5, String url) {
        DynamicResourceItem item = new DynamicResourceItem();
        item.resId = resId;
        item.resVersion = resVersion;
        item.resStatus = status;
        item.fileMD5 = md5;
        item.fileUrl = url;
        return item;
    }

    /**
     * Wraps the rollback and apply entities in one-element lists; a null rollback passes a null
     * list, not an empty one.
     */
    private boolean handle(DynamicReleaseProcessResult result, String drt, String drv, DynamicReleaseEntity rollback, DynamicReleaseEntity apply) {
        return DynamicReleaseResultHandler.handleProcessResult(app, result, drt, drv,
                rollback == null ? null : Collections.singletonList(rollback), Collections.singletonList(apply), callback);
    }

    /**
     * Returns the toString of the queried applied items, for example {b=1.0}.
     */
    private String applied() {
        return DynamicReleaseDatabaseHelper.getInstance(app).queryAppliedDynamicResourceItem().toString();
    }

    private void network(int type, int subtype, String typeName, String subtypeName) {
        // Builds a connected network. mTypeName has no public setter, so it is written by
        // reflection, and setSubtype sets both the subtype number and its name before the info
        // becomes the active network.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        info.setSubtype(subtype, subtypeName);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }
}
