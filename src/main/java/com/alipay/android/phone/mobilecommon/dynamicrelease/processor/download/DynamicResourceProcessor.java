/*
 * Turns dynamic release resource descriptions into local files whose MD5 matches the expected
 * value. downloadAll calls fetchResource2 for each item, which tries these sources in order: a
 * cached file, inline base64 content, a diff patch against the installed bundle, and finally a
 * full download, with a closing MD5 check. applyDiffPatch gets the diff file the same way (cache,
 * inline content, download) and merges it with either a zip bundle patcher or a binary patcher.
 * Per-URL failure counts live in a SharedPreferences file that is cleared when the day of month
 * changes: downloadAll writes them and fetchResource2 reads them to refuse items past maxRetry.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseBehaveLogger;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.request.IDynamicReleaseCallback;
import com.alipay.android.phone.mobilecommon.dynamicrelease.network.NetworkUtil;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.DownloadContext;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle.archive.BundleUnzipper;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle.archive.PatchApplier;
import com.alipay.android.phone.mobilecommon.dynamicrelease.strategy.StrategyFactory;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.patch.BasePatcher;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.common.transport.download.DownloadManager;
import com.alipay.mobile.common.transport.download.DownloadRequest;
import com.alipay.mobile.quinox.bundle.IBundle;
import com.alipay.mobile.quinox.bundle.bytedata.ByteDataBundleOperator;
import com.alipay.mobile.quinox.bundle.protobuf.ProtobufBundleOperator;
import com.alipay.mobile.quinox.security.Md5Verifier;
import com.alipay.mobile.quinox.startup.UpgradeHelper;
import com.alipay.mobile.quinox.utils.FileUtil;
import com.alipay.mobile.quinox.utils.StringUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceInfo;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceItem;
import com.alipay.mpaas.bundle.patch.BundlePatch;
import com.alipay.mpaas.bundle.patch.EntryPatcher;
import com.alipay.mpaas.bundle.zip.Archiver;
import com.alipay.mpaas.bundle.zip.ZipHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class DynamicResourceProcessor {
    private static final String LOG_TAG = "DynamicRelease";
    /**
     * SharedPreferences file that holds one failure counter per "when@fileUrl" key, plus the
     * day-of-month marker under RETRY_LAST_DAY_NAME.
     */
    private static final String RETRY_CFG_NAME = "DynamicReleaseRetry";
    private static final String RETRY_LAST_DAY_NAME = "LastRetryDay";
    private static final String SEPARATOR = "|";
    /**
     * Stage names joined with SEPARATOR into behaviour log statuses, such as
     * "Start|Download|Fail_Verify".
     */
    private static final String LOG_STATUS_START = "Start";
    private static final String LOG_STATUS_DOWNLOAD = "Download";
    private static final String LOG_STATUS_VERIFY = "Verify";
    private static final String LOG_STATUS_SUCCESS = "Success";
    private static final String LOG_STATUS_FAIL = "Fail";
    private static final String LOG_STATUS_FAIL_DOWNLOAD = "Fail_Download";
    private static final String LOG_STATUS_FAIL_VERIFY = "Fail_Verify";
    private static final String LOG_STATUS_FAIL_IO = "Fail_IO";
    private static final String LOG_STATUS_FAIL_MERGE = "Fail_Merge";

    private final Context context;

    public DynamicResourceProcessor(Context context) {
        this.context = context;
    }

    /**
     * Fetches every item independently; a failed item is logged and skipped rather than aborting
     * the loop, so the returned list can be shorter than downloadList and holds only verified file
     * paths.
     */
    public final List<DynamicReleaseEntity> downloadAll(DynamicResourceInfo resourceInfo, List<DynamicResourceItem> downloadList, DownloadContext downloadContext, long delay, int maxRetry, IDynamicReleaseCallback callback) {
        List<DynamicReleaseEntity> entities = new ArrayList<DynamicReleaseEntity>(downloadList.size());
        String resVersion = resourceInfo.version;
        DynamicResourceBizType bizType = resourceInfo.bizType;
        for (DynamicResourceItem res : downloadList) {
            DownloadItem downloadItem = new DownloadItem(bizType, resVersion, res);
            try {
                String fileMd5Path = fetchResource2(downloadItem, downloadContext, delay, maxRetry, callback);
                LoggerFactory.getTraceLogger().warn(LOG_TAG, "Downloaded item location: " + fileMd5Path);
                DynamicReleaseEntity entity = new DynamicReleaseEntity(resVersion, res.resId, res.resVersion, res.resType, res.issueDesc, fileMd5Path);
                entities.add(entity);
            } catch (Throwable t) {
                // Maps the failure to a log status: DynamicReleaseException is a download failure,
                // VerifyException a verify failure after download, and anything else an IO
                // failure.
                String logStatus;
                if (t instanceof DynamicReleaseException) {
                    logStatus = LOG_STATUS_START + SEPARATOR + LOG_STATUS_FAIL_DOWNLOAD;
                } else if (t instanceof VerifyException) {
                    logStatus = LOG_STATUS_START + SEPARATOR + LOG_STATUS_DOWNLOAD + SEPARATOR + LOG_STATUS_FAIL_VERIFY;
                } else {
                    logStatus = LOG_STATUS_START + SEPARATOR + LOG_STATUS_FAIL_IO;
                }
                DynamicReleaseBehaveLogger.writeLog(bizType.name(), res.resId, res.resVersion, res.resStatus, logStatus, t, res.getLogParams());

                // 记录重试次数
                SharedPreferences sharedPreferences = context.getSharedPreferences(RETRY_CFG_NAME, Context.MODE_PRIVATE);
                // Every failure, whatever its kind, bumps the counter that fetchResource2 compares
                // with maxRetry. For example, with maxRetry 3 the third failure on the same day
                // stores 3, and the next call throws VerifyException before any download; that
                // refusal is itself counted, raising the value to 4.
                int retryTimes = sharedPreferences.getInt(downloadContext.when + "@" + downloadItem.fileUrl, 0);
                sharedPreferences.edit().putInt(downloadContext.when + "@" + downloadItem.fileUrl, retryTimes + 1).commit();
            }
        }
        return entities;
    }

    /**
     * 返回要执行差分的原文件路径
     * @param bizType 业务类型
     * @param resId   资源ID
     * @return 原文件路径，找不到时为null
     */
    private static String resolveDiffSource(Context context, DynamicResourceBizType bizType, String resId) {
        // Only the BUNDLE type has a diff source, the installed bundle's location; every other
        // type yields null, which makes fetchResource2 skip the diff path.
        String diffSource = null;
        switch (bizType) {
            case BUNDLE:
                diffSource = findBundleLocation(context, resId);
                break;
        }
        return diffSource;
    }

    /**
     * Loads the bundle configuration for the current product version from the private plugins
     * directory and returns the location of the bundle whose key equals resId, or null if none
     * matches.
     */
    private static String findBundleLocation(Context context, String resId) {
        Map<String, IBundle> bundleMap = new HashMap<String, IBundle>();
        File plugins = context.getDir("plugins", Context.MODE_PRIVATE);
        String mCurrentVersion = UpgradeHelper.getInstance(context).getProductVersion();
        try {
            // The byte-data format is tried first; on IOException the same configuration is read
            // with the protobuf operator. If both fail, the map stays empty and the result is
            // null.
            new ByteDataBundleOperator(plugins, mCurrentVersion).readBundlesFromCfg(new ArrayList<>(), bundleMap);
        } catch (IOException e) {
            TraceLogger.w(LOG_TAG, e.getMessage());
            // 尝试用protobuf读取
            ProtobufBundleOperator bundleOperator = new ProtobufBundleOperator(plugins, mCurrentVersion);
            try {
                bundleOperator.readBundlesFromCfg(new ArrayList<>(), bundleMap);
            } catch (IOException e2) {
                TraceLogger.w(LOG_TAG, e2.getMessage());
            }
        }
        IBundle diffBundle = bundleMap.get(resId);
        return (diffBundle == null ? null : diffBundle.getLocation());
    }

    /**
     * Returns the absolute path of a file that passed the MD5 check. Throws VerifyException on an
     * MD5 mismatch or when the retry cap is reached, DynamicReleaseException on network or
     * download problems, and IOException when the target path can't be resolved or a stale file
     * can't be deleted.
     */
    private String fetchResource2(DownloadItem downloadItem, DownloadContext downloadContext, long delay, int maxRetry, final IDynamicReleaseCallback callback)
            throws IOException, DynamicReleaseException, VerifyException {
        LoggerFactory.getTraceLogger().info(LOG_TAG, "fetchResource(downloadItem=" + downloadItem + ", when=" + downloadContext.when + ", delay=" + delay + ", maxRetry=" + maxRetry + ")");

        // Check the targetFile and return if it's useable
        boolean useCachedFile = false;
        // The target path is filesDir/<bizType lowercased>/<bizVersion>/<fileName>; an empty
        // fileName gives null here.
        File targetFile = resolveTargetFile(downloadItem, downloadItem.fileName);
        if (targetFile == null) {
            throw new IOException("targetFile is null");
        }
        // A stale file with the wrong MD5 is deleted so a later download or decode starts from an
        // empty path.
        if (targetFile.exists()) {
            if (verifyFileMd5(downloadItem.fileMD5, targetFile)) {
                useCachedFile = true;
            } else {
                if (!targetFile.delete()) {
                    TraceLogger.w(LOG_TAG, "Failed to delete targetFile: " + targetFile);
                }
            }
        }
        if (!useCachedFile) {
            final String targetName = targetFile.getName();
            // When the exact path has no valid copy, a file with the same name under the bizType
            // directory is accepted if its MD5 matches, and that file's path is returned instead.
            File targetDir = new File(context.getFilesDir(), downloadItem.bizType.toLowerCase());
            File[] filesList = FileUtil.listFiles(targetDir, new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return StringUtil.equals(filename, targetName);
                }
            });
            if (filesList != null && filesList.length > 0) {
                File checkFile = null;
                for (File f : filesList) {
                    if (f.exists()) {
                        // verifyFileMd5 would also return false for a null MD5, so this check only
                        // skips the hash computation.
                        if (downloadItem.fileMD5 != null) {
                            if (verifyFileMd5(downloadItem.fileMD5, f)) {
                                useCachedFile = true;
                                checkFile = f;
                                break;
                            }
                        }
                    }
                }
                if (useCachedFile) {
                    targetFile = checkFile;
                }
            }
        }
        if (useCachedFile) {
            LoggerFactory.getTraceLogger().info(LOG_TAG, "Reused cached downloaded file:" + targetFile);
            return targetFile.getAbsolutePath();
        }

        // Check the validity of the fileContent
        if (!TextUtils.isEmpty(downloadItem.fileContent)) {
            if (targetFile.exists()) {
                if (!targetFile.delete()) {
                    throw new IOException("Failed to delete targetFile: " + targetFile);
                }
            }
            decodeBase64ToFile(downloadItem.fileContent, targetFile);
            boolean isSuccess = verifyFileMd5(downloadItem.fileMD5, targetFile);
            if (isSuccess) {
                LoggerFactory.getTraceLogger().info(LOG_TAG, "save fileContent to " + targetFile);
                return targetFile.getAbsolutePath();
            } else {
                if (!targetFile.delete()) {
                    TraceLogger.w(LOG_TAG, "Failed to delete targetFile: " + targetFile);
                }
            }
        }

        // 判断重试是否均超过最大次数
        if (maxRetry > 0) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(RETRY_CFG_NAME, Context.MODE_PRIVATE);
            int today = Calendar.getInstance().get(Calendar.DATE);
            if (sharedPreferences.getInt(RETRY_LAST_DAY_NAME, 0) != today) { // clear the retryCfg
                sharedPreferences.edit().clear().commit();
                sharedPreferences.edit().putInt(RETRY_LAST_DAY_NAME, today).commit();
            } else {
                int retryTimes = sharedPreferences.getInt(downloadContext.when + "@" + downloadItem.fileUrl, 0);
                if (retryTimes >= maxRetry) {
                    String errMsg = "reach max retryTimes, retryTimes=" + retryTimes + ", maxRetry=" + maxRetry + ", url=" + downloadItem.fileUrl;
                    LoggerFactory.getTraceLogger().error(LOG_TAG, errMsg);
                    throw new VerifyException(errMsg);
                }
            }
        }

        // Check the validity of the diffContent
        boolean diffSuccess = false;
        // The diff route is attempted only when a diff MD5 is given and an installed source bundle
        // is found.
        if (!TextUtils.isEmpty(downloadItem.diffMD5)) {
            // 找到原来的资源文件，进行差分
            String diffSource = resolveDiffSource(context, DynamicResourceBizType.valueOf(downloadItem.bizType), downloadItem.resId);
            TraceLogger.d(LOG_TAG, downloadItem.resId + "@" + downloadItem.resVersion + " : diffSource=" + diffSource);
            if (!TextUtils.isEmpty(diffSource)) {
                DownloadCallbackAdapter downloadCallbackAdapter = new DownloadCallbackAdapter(downloadItem.resId, true, callback);
                try {
                    diffSuccess = applyDiffPatch(downloadItem, targetFile, diffSource, downloadContext, downloadCallbackAdapter);
                    if (diffSuccess) {
                        LoggerFactory.getTraceLogger().info(LOG_TAG, "Success to use diff_file to merge :" + targetFile);
                        return targetFile.getAbsolutePath();
                    }
                } catch (Throwable t) {
                    if (t instanceof DynamicReleaseException) {
                        if (android.text.TextUtils.isEmpty(downloadItem.fileUrl)) {
                            throw (DynamicReleaseException)t;
                        }
                    }
                }
            }
        }

        // Check the validity of the fileUrl
        if (!TextUtils.isEmpty(downloadItem.fileUrl)) {
            // The full download is refused when the current network does not match the item's
            // allowed types; downloadAll logs this as a download failure and counts a retry.
            if (!NetworkUtil.matchesNetworkType(context, downloadItem.netTypes)) {
                throw new DynamicReleaseException("mismatch network type");
            }

            DownloadRequest request = new DownloadRequest(downloadItem.fileUrl);
            request.setPath(targetFile.getAbsolutePath());
            if (StrategyFactory.getInstance(context).getSetOnlyWifiRequest() && NetworkUtil.isWifiOnly(downloadItem.netTypes)) {
                request.setOnlyWifiRequest(true);
            }
            // The request is registered with the download context only when there is a listener,
            // so requests without a callback are not tracked there.
            if (callback != null) {
                DownloadCallbackAdapter downloadCallbackAdapter = new DownloadCallbackAdapter(downloadItem.resId, false, callback);
                request.setTransportCallback(downloadCallbackAdapter);
                downloadContext.addRequest(request);
            }

            // The download is queued before the sleep, so delay only postpones the blocking wait.
            // delay is in seconds: a delay of 3 sleeps 3 × 1000 = 3000 ms. Any failure, including
            // an interrupt during the sleep or wait, is wrapped in DynamicReleaseException.
            Future<?> future = new DownloadManager(context).addDownload(request);
            try {
                if (delay > 0) {
                    Thread.sleep(TimeUnit.SECONDS.toMillis(1) * delay);
                }
                LoggerFactory.getTraceLogger().info(LOG_TAG, "go to download :" + downloadItem.fileUrl);
                future.get();
            } catch (Throwable t) {
                throw new DynamicReleaseException(t);
            }
        }

        // 检查是不是能满足我们的校验和检查，满足再使用
        if (targetFile.exists()) {
            if (!verifyFileMd5(downloadItem.fileMD5, targetFile)) {
                if (!targetFile.delete()) {
                    TraceLogger.w(LOG_TAG, "Failed to delete targetFile: " + targetFile);
                }
                throw new VerifyException("download fail: checkFileInMd5 fail. fileMD5=" + downloadItem.fileMD5);
            }
        } else {
            throw new DynamicReleaseException("target file not exist");
        }

        return targetFile.getAbsolutePath();
    }

    /**
     * Returns true only when a verified diff file was obtained and merged into targetFile.
     * DynamicReleaseException (the diff size cap) is rethrown; every other failure is logged and
     * gives false, so the caller can fall back to a full download.
     */
    private boolean applyDiffPatch(DownloadItem downloadItem, File targetFile, String diffSource, DownloadContext downloadContext, TransportCallback downloadCallbackAdapter)
            throws DynamicReleaseException {
        boolean bRet = false;
        try {
            // An empty diffFileName makes diffFile null. The exception from the next call is
            // caught by the outer handler, which then returns false.
            File diffFile = resolveTargetFile(downloadItem, downloadItem.diffFileName);

            // Check the validity of the diffFile
            boolean useCachedDiffFile = false;
            if (diffFile.exists()) {
                if (verifyFileMd5(downloadItem.diffMD5, diffFile)) {
                    useCachedDiffFile = true;
                } else {
                    if (!diffFile.delete()) {
                        TraceLogger.w(LOG_TAG, "Failed to delete diffFile: " + diffFile);
                    }
                }
            }
            // Same fallback as for the target file: a same-name file under the bizType directory
            // with a matching diff MD5 is reused.
            if (!useCachedDiffFile) {
                final String targetName = diffFile.getName();
                File targetDir = new File(context.getFilesDir(), downloadItem.bizType.toLowerCase());
                File[] filesList = FileUtil.listFiles(targetDir, new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        return StringUtil.equals(filename, targetName);
                    }
                });
                if (filesList != null && filesList.length > 0) {
                    File checkFile = null;
                    for (File f : filesList) {
                        if (f.exists()) {
                            if (verifyFileMd5(downloadItem.diffMD5, f)) {
                                useCachedDiffFile = true;
                                checkFile = f;
                                break;
                            }
                        }
                    }
                    if (useCachedDiffFile) {
                        diffFile = checkFile;
                    }
                }
            }
            if (useCachedDiffFile) {
                LoggerFactory.getTraceLogger().info(LOG_TAG, "Reused cached downloaded file:" + diffFile);
            }

            bRet = useCachedDiffFile;
            // Inline diff content is used only when no cached diff file verified. A mismatch after
            // decoding deletes the file and leaves bRet false, so a diff URL download is tried
            // next.
            if (!bRet && !TextUtils.isEmpty(downloadItem.diffContent)) {
                // 使用增量文件进行差分合并
                if (diffFile.exists()) {
                    if (!diffFile.delete()) {
                        IOException e = new IOException("Failed to delete old diffFile: " + diffFile);
                        writeDiffLog(downloadItem, LOG_STATUS_START + SEPARATOR + LOG_STATUS_FAIL_IO, e);
                        throw e;
                    }
                }
                decodeBase64ToFile(downloadItem.diffContent, diffFile);
                TraceLogger.d(LOG_TAG, "save base64 success: " + diffFile);
                bRet = verifyFileMd5(downloadItem.diffMD5, diffFile);
                if (!bRet) {
                    if (!diffFile.delete()) {
                        TraceLogger.w(LOG_TAG, "Failed to delete diffFile: " + diffFile);
                    }
                } else {
                    LoggerFactory.getTraceLogger().info(LOG_TAG, "save diffContent to:" + diffFile);
                }
            }
            if (!bRet) {
                // 下载增量文件
                if (!TextUtils.isEmpty(downloadItem.diffUrl)) { // Check the validity of the diffUrl
                    int maxDiffSize = StrategyFactory.getInstance(context).getMaxDiffSize();
                    // The cap includes equality: with maxDiffSize 1048576, a diffFileSize of
                    // 1048576 is already rejected. The exception escapes the outer catch and
                    // reaches fetchResource2.
                    if (downloadItem.diffFileSize >= maxDiffSize) {
                        TraceLogger.w(LOG_TAG, "diffFileSize is " + downloadItem.diffFileSize + " but max is " + maxDiffSize);
                        throw new DynamicReleaseException("reach diff max size");
                    }

                    // A diff file that can't be deleted aborts the diff with an IOException. The
                    // outer catch turns that into false after the specific IO log entry.
                    if (diffFile.exists()) {
                        if (!diffFile.delete()) {
                            IOException e = new IOException("Failed to delete old diffFile: " + diffFile);
                            writeDiffLog(downloadItem, LOG_STATUS_START + SEPARATOR + LOG_STATUS_FAIL_IO, e);
                            throw e;
                        }
                    }

                    DownloadRequest request = new DownloadRequest(downloadItem.diffUrl);
                    request.setPath(diffFile.getAbsolutePath());
                    if (StrategyFactory.getInstance(context).getSetOnlyWifiRequest() && NetworkUtil.isWifiOnly(downloadItem.netTypes)) {
                        request.setOnlyWifiRequest(true);
                    }
                    // Progress and results of this request reach the listener through the adapter
                    // built with isDiff true.
                    request.setTransportCallback(downloadCallbackAdapter);
                    downloadContext.addRequest(request);

                    Future<?> future = new DownloadManager(context).addDownload(request);
                    // Download errors are logged but not thrown, so bRet stays false and the
                    // method returns false without merging.
                    try {
                        future.get();

                        TraceLogger.d(LOG_TAG, diffFile + " download success.");
                        if (diffFile.exists()) {
                            bRet = verifyFileMd5(downloadItem.diffMD5, diffFile);
                            if (!bRet) {
                                writeDiffLog(downloadItem, LOG_STATUS_START + SEPARATOR + LOG_STATUS_DOWNLOAD + SEPARATOR + LOG_STATUS_FAIL_VERIFY, null);
                                if (!diffFile.delete()) {
                                    TraceLogger.w(LOG_TAG, "Failed to delete diffFile: " + diffFile);
                                }
                            }
                        } else {
                            writeDiffLog(downloadItem, LOG_STATUS_START + SEPARATOR + LOG_STATUS_FAIL_DOWNLOAD, new IOException("download fail: diffFile doesn't exist."));
                        }
                    } catch (Throwable t) {
                        writeDiffLog(downloadItem, LOG_STATUS_START + SEPARATOR + LOG_STATUS_FAIL_DOWNLOAD, t);
                    }
                }
            }

            // 使用差分文件进行合并
            if (bRet) {
                // The target is deleted before merging so the patchers write a fresh file. If the
                // delete fails, the IOException ends in the outer catch and the method returns
                // false.
                if (targetFile.exists()) {
                    if (!targetFile.delete()) {
                        throw new IOException("Failed to delete targetFile: " + targetFile);
                    }
                }

                Archiver hander = new ZipHandler();
                // A zip diff goes through the bundle patcher and anything else through the binary
                // patcher. Both paths log success or Fail_Merge, and turn any Throwable into
                // false.
                boolean isZipFile = hander.isZipFile(diffFile);
                TraceLogger.v(LOG_TAG, "isZipFile(" + diffFile + ") : " + isZipFile);
                if (isZipFile) {
                    // 复制原有文件到临时文件，合并时使用该临时文件
                    File diffSourceFile = new File(context.getApplicationInfo().sourceDir);
                    File diffSourceLibDir = context.getDir("plugins_lib", Context.MODE_PRIVATE);
                    File nativeLibDir = new File(context.getApplicationInfo().nativeLibraryDir);
                    // The source bundle is copied next to the diff file, and this copy, not the
                    // installed bundle, is handed to the patcher, together with the app package,
                    // the plugins_lib directory and the native library directory.
                    File diffSourceTempFile = new File(diffFile.getParentFile(), new File(diffSource).getName());
                    FileUtil.copySingleFile(new File(diffSource), diffSourceTempFile);
                    TraceLogger.d(LOG_TAG, "copy File " + diffSource + " to " + diffSourceTempFile);

                    try {
                        EntryPatcher bundlePatcher = new EntryPatcher(hander, new BundleUnzipper(context), new PatchApplier());
                        BundlePatch bundlePatch = new BundlePatch(bundlePatcher);
                        bRet = bundlePatch.patch(diffSourceFile, new File[] {diffSourceLibDir, nativeLibDir}, diffSourceTempFile, targetFile, diffFile);
                        TraceLogger.i(LOG_TAG, "Finish bundlePatch.patch: " + targetFile + ", bRet=" + bRet);
                        if (bRet) {
                            writeDiffLog(downloadItem, LOG_STATUS_START + SEPARATOR + LOG_STATUS_DOWNLOAD + SEPARATOR + LOG_STATUS_VERIFY + SEPARATOR + LOG_STATUS_SUCCESS, null);
                        } else {
                            writeDiffLog(downloadItem, LOG_STATUS_START + SEPARATOR + LOG_STATUS_DOWNLOAD + SEPARATOR + LOG_STATUS_VERIFY + SEPARATOR + LOG_STATUS_FAIL_MERGE, null);
                        }
                    } catch (Throwable t) {
                        writeDiffLog(downloadItem, LOG_STATUS_START + SEPARATOR + LOG_STATUS_DOWNLOAD + SEPARATOR + LOG_STATUS_VERIFY + SEPARATOR + LOG_STATUS_FAIL_MERGE, t);
                        bRet = false;
                    } finally {
                        TraceLogger.i(LOG_TAG, "Delete diffSourceTempFile: " + diffSourceTempFile);
                        // The temporary copy is removed whatever the patch result; if immediate
                        // deletion reports failure, the ordinary delete is tried.
                        if (!FileUtil.deleteSingleFileImmediately(diffSourceTempFile.getAbsolutePath())) {
                            FileUtil.deleteSingleFile(diffSourceTempFile.getAbsolutePath());
                        }
                    }
                } else {
                    try {
                        // The binary patcher receives the target, source and diff paths plus the
                        // expected target and diff MD5 values, and its boolean result becomes the
                        // method's result.
                        bRet = BasePatcher.patcher(targetFile.getAbsolutePath(), diffSource, diffFile.getAbsolutePath(), downloadItem.fileMD5, downloadItem.diffMD5);
                        TraceLogger.d(LOG_TAG, diffFile + " merge patch => " + targetFile + ", result=" + bRet);
                        if (bRet) {
                            writeDiffLog(downloadItem, LOG_STATUS_START + SEPARATOR + LOG_STATUS_DOWNLOAD + SEPARATOR + LOG_STATUS_VERIFY + SEPARATOR + LOG_STATUS_SUCCESS, null);
                        } else {
                            writeDiffLog(downloadItem, LOG_STATUS_START + SEPARATOR + LOG_STATUS_DOWNLOAD + SEPARATOR + LOG_STATUS_VERIFY + SEPARATOR + LOG_STATUS_FAIL_MERGE, null);
                        }
                    } catch (Throwable t) {
                        writeDiffLog(downloadItem, LOG_STATUS_START + SEPARATOR + LOG_STATUS_DOWNLOAD + SEPARATOR + LOG_STATUS_VERIFY + SEPARATOR + LOG_STATUS_FAIL_MERGE, t);
                        bRet = false;
                    }
                }
            }
        } catch (Throwable t) {
            bRet = false;
            writeDiffLog(downloadItem, LOG_STATUS_START + SEPARATOR + LOG_STATUS_FAIL, t);
            if (t instanceof DynamicReleaseException) {
                throw (DynamicReleaseException)t;
            }
        }

        return bRet;
    }

    /**
     * Routes diff-stage statuses to the separate diff log together with the item's biz type, id,
     * version and status.
     */
    private static void writeDiffLog(DownloadItem downloadItem, String logStatus, Throwable e) {
        DynamicReleaseBehaveLogger.writeDiffLog(downloadItem.bizType, downloadItem.resId, downloadItem.resVersion, downloadItem.resStatus, logStatus, e);
    }

    /**
     * Writes the decoded bytes to targetPath and overwrites any existing file. Errors are only
     * logged, and an uncreatable parent directory returns silently, so callers detect either case
     * through the MD5 check that follows.
     */
    private static void decodeBase64ToFile(String base64Code, File targetPath) {
        FileOutputStream out = null;
        try {
            if (!targetPath.getParentFile().exists() && !targetPath.getParentFile().mkdirs()) {
                return;
            }

            byte[] buff = Base64.decode(base64Code, Base64.DEFAULT);
            out = new FileOutputStream(targetPath);
            out.write(buff);
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(LOG_TAG, t);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * The comparison ignores case, so an uppercase expected hash matches a lowercase computed one.
     * A null MD5, a null file or a missing file gives false without hashing.
     */
    private static boolean verifyFileMd5(String fileMd5, File targetFile) {
        boolean success = false;
        if (fileMd5 != null && targetFile != null && targetFile.exists()) {
            String calculated = Md5Verifier.genFileMd5sum(targetFile);
            success = fileMd5.equalsIgnoreCase(calculated);
        }
        return success;
    }

    /**
     * 获取到要下载后待放入的File
     * @return 如果downloadItem为null或targetFileName为空，则返回null
     */
    private File resolveTargetFile(DownloadItem downloadItem, String targetFileName) {
        // Creates the bizVersion directory as a side effect but ignores the mkdirs result. For
        // example, bizType "BUNDLE", bizVersion "10" and name "a.apk" give
        // filesDir/bundle/10/a.apk.
        if (downloadItem == null || TextUtils.isEmpty(targetFileName)) {
            return null;
        }

        File targetParentDir = new File(context.getFilesDir(), downloadItem.bizType.toLowerCase());
        File bizVersionDir = new File(targetParentDir, downloadItem.bizVersion);
        if (!bizVersionDir.exists()) {
            bizVersionDir.mkdirs();
        }
        File targetFile = new File(bizVersionDir, targetFileName);
        return targetFile;
    }
}
