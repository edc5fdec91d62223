/*
 * Finds asset paths or package ids that the application's old Resources loaded but a given
 * AssetManager lacks, and passes them to BundleResourcesHelper to add. Device flags are computed
 * once from Build fields at class init. fixResourcesCommon2 and fixChromeResources each build
 * their list once per process under a lock on the class, cache it in a static field, and reuse it
 * for every later AssetManager. getAssetPaths reads an AssetManager's loaded paths for
 * fixResourcesCommon2, and preloadWebViewProvider is a standalone reflective call.
 */
package com.alipay.mobile.quinox.compat;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.alipay.mobile.quinox.LauncherApplication;
import com.alipay.mobile.quinox.bundle.tools.BundleResHelper;
import com.alipay.mobile.quinox.log.Log;
import com.alipay.mobile.quinox.resources.BundleResourcesHelper;
import com.alipay.mobile.quinox.startup.UpgradeHelper;
import com.alipay.mobile.quinox.utils.MonitorLogger;
import com.alipay.mobile.quinox.utils.ReflectUtil;
import com.alipay.mobile.quinox.utils.SharedPreferenceUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class WebViewCompat {
    public static boolean isOppoA53Sdk22;
    public static boolean isC106Android6;
    public static boolean isOppoR9Sdk22;
    public static boolean isG8Sdk26;
    public static boolean isHtcSdk26;
    /**
     * Read only by fixChromeResources, where it enables the source-dir gathering without the
     * package-name check.
     */
    private static boolean isOnePlusA3000;

    static {
        isOnePlusA3000 = "ONEPLUS A3000".equals(Build.MODEL);

        Set<String> oppoModels = new HashSet<>();
        oppoModels.addAll(
            Arrays.asList("OPPO A53m", "OPPO A53", "R7Plusm", "OPPO R7sm", "OPPO A33", "OPPO A33m",
                "OPPO A33t", "OPPO R7sPlus", "A51", "A51kc", "OPPO A30", "OPPO A53t"));
        // A model match is not enough: the SDK level must be exactly 22, so the same model on 23
        // leaves the flag false.
        isOppoA53Sdk22 = oppoModels.contains(Build.MODEL) && Build.VERSION.SDK_INT == 22;

        isC106Android6 = "C106-9".equals(Build.MODEL) && "6.0.1".equals(Build.VERSION.RELEASE);

        Set<String> oppoR9Models = new HashSet<>();
        oppoR9Models.addAll(Arrays.asList("OPPO R9 Plusm A", "OPPO R9m", "OPPO R7s", "OPPO R9tm", "OPPO R9t", "OPPO A59m", "OPPO A37m", "OPPO R9km", "OPPO R9 Plustm A", "OPPO A37t", "OPPO R7", "OPPO R9 Plust A"));
        isOppoR9Sdk22 = oppoR9Models.contains(Build.MODEL) && Build.VERSION.SDK_INT == 22;

        isG8Sdk26 = ("G8142".equals(Build.MODEL) || "G8441".equals(Build.MODEL) || "G8342".equals(Build.MODEL)) && Build.VERSION.SDK_INT == 26;
        // Brand is compared ignoring case while the two models must match exactly; SDK must be 26
        // in every case.
        isHtcSdk26 = ("htc".equalsIgnoreCase(Build.BRAND) || "HTC U-3w".equals(Build.MODEL) || "HTC U11".equals(Build.MODEL)) && Build.VERSION.SDK_INT == 26;
    }

    /**
     * Adds to assetManager the resource packages the old Resources loaded but assetManager lacks,
     * excluding the app's own files and any package whose ids could clash. Returns false when the
     * preference switch is off, when nothing qualifies, or when doAddResPackages fails.
     */
    @SuppressWarnings("unchecked")
    public static boolean fixResourcesCommon2(LauncherApplication application, String path,
                                              final AssetManager assetManager,
                                              final Method protect) {
        // The key quinox_fix_resource_common defaults to false, so the fix stays off until it is
        // set true.
        boolean shouldFixResources = SharedPreferenceUtil.getInstance().getDefaultSharedPreference(application)
            .getBoolean("quinox_fix_resource_common", false);
        if (!shouldFixResources) {
            Log.i("WebViewCompat", "config say we can't do fixResourcesCommon()");
            return false;
        }
        Log.i("WebViewCompat", "start do fixResourcesCommon()");
        // Double-checked init: the candidate list is built once, and later calls with other asset
        // managers reuse it without rescanning.
        if (otherResourcePackages == null) {
            synchronized (WebViewCompat.class) {
                if (otherResourcePackages == null) {
                    LinkedHashSet<Pair<String, Boolean>> otherResources = new LinkedHashSet<>();
                    try {
                        Resources oldResources = LauncherApplication.getInstance().getOldResources();
                        AssetManager oldAssets = oldResources.getAssets();

                        // Stored as a side effect so getCurrentAssetPaths can return the paths of
                        // the first asset manager scanned here.
                        currentAssetPaths = getAssetPaths(assetManager);
                        LinkedHashSet<String> oldAssetsPaths = getAssetPaths(oldAssets);
                        // Leaves only paths the old Resources had that the new manager lacks; old
                        // {A, B, C} minus current {A, C} gives {B}.
                        oldAssetsPaths.removeAll(currentAssetPaths);
                        String dataDir = application.getApplicationInfo().dataDir;
                        for (String assetPath : oldAssetsPaths) {
                            // Paths under the app's data dir or containing its package name are
                            // skipped as the app's own files.
                            if (assetPath.startsWith(dataDir) ||
                                assetPath.contains(File.separator + application.getPackageName())) {
                                continue;
                            }
                            // Maps each package id in the path's resource table to its name; a
                            // null or empty result drops the path silently.
                            SparseArray<String> pkgs = BundleResHelper.readPackageFromArsc(assetPath);
                            if (pkgs != null && pkgs.size() > 0) {
                                // Id 0x7f naming the app's own package marks the app's own table,
                                // which is skipped.
                                if (TextUtils.equals(pkgs.get(0x7f), application.getPackageName())) {
                                    continue;
                                }
                                boolean conflict = false;
                                boolean isSharedLibrary = false;
                                // Any other table holding 0x7f is kept as a shared library, and a
                                // table with 0x00 as not shared, both without the id check below.
                                if (pkgs.indexOfKey(0x7f) >= 0) {
                                    isSharedLibrary = true;
                                } else if (pkgs.indexOfKey(0x00) >= 0) {
                                    isSharedLibrary = false;
                                } else {
                                    // Otherwise each id is looked up in the old Resources via
                                    // resource id 0x10000 | (pkgId << 24); pkgId 0x20 gives
                                    // 0x20010000.
                                    for (int i = 0; i < pkgs.size(); ++i) {
                                        int pkgId = pkgs.keyAt(i);
                                        String pkgName = pkgs.get(pkgId);
                                        String name = null;
                                        try {
                                            name = oldResources.getResourcePackageName(0x10000 | (pkgId << 24));
                                        } catch (Throwable t) {
                                            if (t instanceof Resources.NotFoundException) {
                                                Log.i("WebViewCompat", "pkgId:" + pkgId + " name not found, it's a shared library");
                                            } else {
                                                Log.w("WebViewCompat", "getResourcePackageName failed", t);
                                            }
                                        }
                                        // A failed lookup leaves name null, which differs from the
                                        // table's name and so marks a shared library; once set,
                                        // the flag stays true for all later ids of this table.
                                        isSharedLibrary = isSharedLibrary || !TextUtils.equals(name, pkgName);
                                        // Conflict means a non-shared id within 0x1b..0x7e, e.g.
                                        // 0x20 whose name matched; ids 0x1a or 0x7f never
                                        // conflict.
                                        if (! (isSharedLibrary || pkgId < 0x1b || pkgId > 0x7e)) {
                                            conflict = true;
                                        }
                                    }
                                }

                                if (!conflict) {
                                    Log.i("WebViewCompat", "join other resources pkg, path:" + assetPath + " isSharedLibrary:" + isSharedLibrary + " pkgs:" + pkgs);
                                    otherResources.add(new Pair<>(assetPath, isSharedLibrary));
                                } else {
                                    Log.w("WebViewCompat", "found conflict res pkg, path:" + assetPath + " isSharedLibrary:" + isSharedLibrary + " pkgs:" + pkgs);
                                    SharedPreferences sp = SharedPreferenceUtil.getInstance().getDefaultSharedPreference(application);
                                    // The conflict_res_reported flag limits the monitor report to
                                    // the first conflict, except that every conflict is reported
                                    // again while UpgradeHelper returns an upgrade other than
                                    // NONE.
                                    boolean reported = sp.getBoolean("conflict_res_reported", false);
                                    // 升级后回退重试, 其他情况只报告一次
                                    if (!reported || UpgradeHelper.getInstance(application).getUpgrade() != UpgradeHelper.UpgradeEnum.NONE) {
                                        if (!reported) {
                                            sp.edit().putBoolean("conflict_res_reported", true).apply();
                                        }
                                        MonitorLogger.exception("conflictResPkg", null, "source=" + assetPath + ", pkgs=" + pkgs);
                                    }
                                }
                            }
                        }
                    } catch (Throwable t) {
                        TraceLogger.w("WebViewCompat", t);
                    }
                    // Assigned even after an exception, so a partial or empty set is cached and
                    // the scan is not retried in this process.
                    otherResourcePackages = otherResources;
                }
            }
        }
        // With no candidates doAddResPackages is never called and false is returned.
        return otherResourcePackages.size() > 0 &&
                BundleResourcesHelper.doAddResPackages(path, assetManager, protect, otherResourcePackages);
    }

    /**
     * Null until fixResourcesCommon2 passes its preference check and runs its first scan.
     */
    public static LinkedHashSet<String> getCurrentAssetPaths() {
        return currentAssetPaths;
    }

    private static Set<String> chromeSourceDirs;
    private static LinkedHashSet<Pair<String, Boolean>> otherResourcePackages;
    private static LinkedHashSet<String> currentAssetPaths;

    /**
     * Adds the source dirs of packages whose ids the old asset manager had assigned but
     * assetManager has not; returns doAddChromeSourceDirs' result, or false when no dir was found.
     */
    public static boolean fixChromeResources(LauncherApplication application, String path,
                                             final AssetManager assetManager,
                                             final Method protect) {
        boolean result = false;
        if (chromeSourceDirs == null) {
            synchronized (WebViewCompat.class) {
                if (chromeSourceDirs == null) {
                    Set<String> sourceDirs = new LinkedHashSet<>();
                    PackageManager pm = application.getPackageManager();
                    AssetManager oldAssetManager = application.getOldResources().getAssets();
                    try {
                        @SuppressWarnings("unchecked")
                        SparseArray<String> rawAry = (SparseArray<String>) ReflectUtil.invokeMethod(
                                AssetManager.class, oldAssetManager, "getAssignedPackageIdentifiers", null, null
                        );
                        if (rawAry != null && rawAry.size() > 0) {
                            @SuppressWarnings("unchecked")
                            SparseArray<String> ary = (SparseArray<String>) ReflectUtil.invokeMethod(
                                    AssetManager.class, assetManager, "getAssignedPackageIdentifiers", null, null
                            );
                            // Removing each id the new manager assigned leaves ids only the old
                            // one had, e.g. old {0x01, 0x02} minus new {0x01} leaves {0x02}.
                            for (int i = 0, N = ary.size(); i < N; ++i) {
                                rawAry.remove(ary.keyAt(i));
                            }
                            TraceLogger.w("WebViewCompat", "getAssignedPackageIdentifiers=> " + rawAry.toString());

                            int M;
                            // Dirs are gathered only on the flagged devices or when a particular
                            // package name remains among those ids.
                            if ((M = rawAry.size()) > 0 &&
                                    (isOnePlusA3000 || isOppoA53Sdk22 || containsLeWebView(rawAry))) {
                                for (int i = 0; i < M; ++i) {
                                    String packageName = rawAry.valueAt(i);
                                     String sourceDir = BundleResourcesHelper.getChromeSourceDir(pm, packageName);
                                    TraceLogger.d("WebViewCompat", "Get chrome dir: packageName=" + packageName + ", chromeDir=" + sourceDir);
                                    if (!TextUtils.isEmpty(sourceDir)) {
                                        sourceDirs.add(sourceDir);
                                    }
                                }
                            }
                        }
                    } catch (Throwable t) {
                        TraceLogger.w("WebViewCompat", t);
                    }
                    // Cached even when empty or after an exception, so later calls skip the scan
                    // and return false.
                    chromeSourceDirs = new LinkedHashSet<>(sourceDirs);
                }
            }
        }
        if (!chromeSourceDirs.isEmpty()) {
            result = BundleResourcesHelper.doAddChromeSourceDirs(path, assetManager, protect, chromeSourceDirs);
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean containsLeWebView(SparseArray<String> rawAry) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int size = rawAry.size();
            if (size > 0) {
                HashSet<String> set = new HashSet<>(size);
                for (int i = 0; i < size; ++i) {
                    set.add(rawAry.valueAt(i));
                }
                return set.contains("com.le.android.webview");
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static LinkedHashSet<String> getAssetPaths(AssetManager assetManager) {
        LinkedHashSet<String> result = new LinkedHashSet<>();
        // Before API 28 paths are read by cookie: getCookieName gets 1, 2, 3, ... (i++ passes i,
        // then increments) until it returns an empty or null string.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            try {
                String cookieName;
                for (int i = 1; ! TextUtils.isEmpty(cookieName = (String) ReflectUtil.invokeMethod(assetManager,
                        "getCookieName", new Class[]{int.class}, new Object[]{i++})); ) {
                    result.add(cookieName);
                }
            } catch (Throwable t) {
                // An IndexOutOfBoundsException wrapped by the reflective call marks running past
                // the last cookie and is not logged; other errors are.
                if (! (t.getCause() instanceof IndexOutOfBoundsException)) {
                    Log.w("WebViewCompat", t);
                }
            }
        } else {
            try {
                // From API 28 the hidden getApkAssets array is used instead, taking getAssetPath
                // from each non-null entry.
                Object[] apkAssets = (Object[]) ReflectUtil.invokeMethod(assetManager, "getApkAssets");
                if (apkAssets != null && apkAssets.length > 0) {
                    for (Object apkAsset : apkAssets) {
                        if (apkAsset != null) {
                            String assetPath = (String) ReflectUtil.invokeMethod(apkAsset, "getAssetPath");
                            result.add(assetPath);
                        }
                    }
                }
            } catch (Throwable t) {
                Log.w("WebViewCompat", t);
            }
        }
        return result;
    }

    /**
     * Calls one hidden static WebViewFactory method chosen by exact API level (21-22, 23, or
     * 24-25) to run the provider class lookup early; other levels do nothing, and errors are only
     * logged.
     */
    public static void preloadWebViewProvider() {
        try {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                ReflectUtil.invokeMethod("android.webkit.WebViewFactory", "getFactoryClass");
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                ReflectUtil.invokeMethod("android.webkit.WebViewFactory", "getChromiumProviderClass");
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                ReflectUtil.invokeMethod("android.webkit.WebViewFactory", "getProviderClass");
            }
        } catch (Throwable t) {
            Log.w("WebViewCompat", t);
        }
    }
}
