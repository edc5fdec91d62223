/*
 * Acts on the outcome of processing a dynamic release and returns whether the follow-up steps
 * completed. handleProcessResult maps the type name back to its enum and hands off to a per-type
 * handler. For bundles and bird-nests, a successful result prunes stale version cache directories
 * and marks the entities as processed in the database. It then logs each entity's outcome,
 * notifies the callback, stores the new version in the log context and deletes the new version's
 * cache directory. Failures report error codes through the callback. For hotpatches, a SUCCESS
 * result whose first entity has quick-rollback set to 1 updates the log context and the
 * "DynamicReleaseTools" preferences.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.check;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseBehaveLogger;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseProcessResult;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.request.IDynamicReleaseCallback;
import com.alipay.android.phone.mobilecommon.dynamicrelease.storage.DynamicReleaseDatabaseHelper;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.FileUtil;
import com.alipay.mobile.quinox.utils.StringUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.Set;

public final class DynamicReleaseResultHandler {

    /**
     * Handle dynamic release processor {@link DynamicReleaseProcessResult} for each process
     * 
     * @param drt the {@link DynamicResourceBizType} name()
     * @param drv the version of current dynamic release
     * @return boolean
     */
    public static boolean handleProcessResult(final Context applicationContext, DynamicReleaseProcessResult processResult, final String drt, final String drv,
    		List<DynamicReleaseEntity> rollbackEntities, List<DynamicReleaseEntity> applyEntities, IDynamicReleaseCallback callback) {
    	LoggerFactory.getTraceLogger().debug("DynamicRelease", "HandleResult.handleProcessResult(result=" + processResult + ", drt=" + drt + ", drv=" + drv
    			+ ", rollbackEntities=" + StringUtil.collection2String(rollbackEntities)
    			+ ", applyEntities=" + StringUtil.collection2String(applyEntities) + ")");
    	
    	// A null result is treated as EXCEPTION, which the bundle handler routes to its default
    	// branch (error code -8).
    	if (processResult == null) {
    		processResult = DynamicReleaseProcessResult.EXCEPTION;
    	}
    	boolean isSuccess = false;
    	
        // Enum valueOf throws if drt is not exactly a constant's name, so callers must pass
        // bizType.name().
        DynamicResourceBizType bizType = DynamicResourceBizType.valueOf(drt);
        switch (bizType) {
        case HOTPATCH:
        	isSuccess = handleHotpatchResult2(applicationContext, processResult, drt, drv, rollbackEntities, applyEntities);
        	break;
        case BUNDLE:
        case BIRDNEST:
        	isSuccess = handleBundleResult2(applicationContext, processResult, drt, drv, rollbackEntities, applyEntities, bizType, callback);
        	break;
        // No follow-up is done for these types, and they always report false.
        case CMD:
        case RESOURCE:
        	break;
        default:
        	LoggerFactory.getTraceLogger().error("DynamicRelease", "Not support dynamic release type: " + bizType);
        	break;
        }
        return isSuccess;
    }
    
    private static void clearOldCache(final Context context, final DynamicResourceBizType bizType, final String drv) {
    	// The cache root is the type name lower-cased under the app files dir, e.g. BUNDLE gives
    	// files/bundle.
    	final String bundlesPath = bizType.name().toLowerCase();
    	final File bundlesCache = new File(context.getFilesDir(), bundlesPath);
    	final String oldDynamicReleaseVersion;
    	switch (bizType) {
    	case BUNDLE:
    		oldDynamicReleaseVersion = LoggerFactory.getLogContext().getBundleVersion();
    		break;
    	case BIRDNEST:
    		oldDynamicReleaseVersion = LoggerFactory.getLogContext().getBirdNestVersion();
    		break;
    	default:
    		oldDynamicReleaseVersion = null;
    		break;
    	}
    	// clear old files
		if (oldDynamicReleaseVersion != null && !"0".equals(oldDynamicReleaseVersion)) {
			final String oldDir = new File(bundlesCache, oldDynamicReleaseVersion).getAbsolutePath();
			// Example: with a recorded old version 12, new version 13 and directories 11, 12 and
			// 13, only 11 is deleted.
			final String newDir = new File(bundlesCache, drv).getAbsolutePath();
			// The old and new version dirs are kept.
			// Every other subdirectory is deleted; plain files are untouched.
			File[] dirs = bundlesCache.listFiles(new FileFilter() {
    			@Override
    			public boolean accept(File pathName) {
    				return pathName.isDirectory() && !pathName.getAbsolutePath().equals(oldDir)
    						&& !pathName.getAbsolutePath().equals(newDir);
    			}
    		});
			// delete old cached files
			if (dirs != null && dirs.length > 0) {
				for (final File dir : dirs) {
					FileUtil.deleteFile(dir);
					TraceLogger.d("DynamicRelease", "Clear old cache files => dir: " + dir + ": \r\n" + StringUtil.join(dir.list(), "\r\n"));
				}
			}
		}
    }
    
    private static boolean handleBundleResult2(final Context applicationContext, final DynamicReleaseProcessResult processResult, final String drt, final String drv,
    		final List<DynamicReleaseEntity> rollbackEntities, final List<DynamicReleaseEntity> applyEntities, final DynamicResourceBizType bizType,
    		final IDynamicReleaseCallback callback) {
    	boolean isSuccess = false;
    	switch (processResult) {
    	case SUCCESS_NEED_RESTART:
    	case SUCCESS:
    		// Pruning must run before the log-context version is overwritten below, because it
    		// reads the old version from there.
    		clearOldCache(applicationContext, bizType, drv);
    		
    		try {
    			// The combined set built from both lists is passed to the database update along
    			// with the lists themselves; a throw here skips all success logging.
    			Set<DynamicReleaseEntity> applyRollbackItems = DynamicReleaseEntityHelper.getApplyRollbackItems(applyEntities, rollbackEntities, true);
    			TraceLogger.d("DynamicRelease", "handleBundleResult() -> applyRollbackItems=" + StringUtil.collection2String(applyRollbackItems));
        		DynamicReleaseDatabaseHelper.getInstance(applicationContext).updateDynamicResourceItemProcessed(drt, drv, rollbackEntities, applyEntities, applyRollbackItems);

    			// Rollback entities are logged with status 0 and apply entities with status 1,
    			// matching the checker's status codes.
    			if (rollbackEntities != null && !rollbackEntities.isEmpty()) {
    				for (DynamicReleaseEntity item : rollbackEntities) {
    					DynamicReleaseBehaveLogger.writeLog(drt, item.resId, item.resVersion, 0, "Start|Success", item.getLogParams());
    				}
    			}
    			if (applyEntities != null && !applyEntities.isEmpty()) {
    				for (DynamicReleaseEntity item : applyEntities) {
    					DynamicReleaseBehaveLogger.writeLog(drt, item.resId, item.resVersion, 1, "Start|Download|Verify|Success", item.getLogParams());
    				}
    				
    				// for CallBack
    				if (callback != null) {
    					try {
    						// onFinish is reached only when there are apply entities, and receives
    						// true only for SUCCESS_NEED_RESTART.
    						callback.onFinish(processResult == DynamicReleaseProcessResult.SUCCESS_NEED_RESTART);
    					} catch (Throwable e) {
    						TraceLogger.w("DynamicRelease", e);
    					}
    				}
    			}
    			
    			// The version is recorded only after the database update succeeded; on a throw the
    			// catch path runs and the old version stays.
    			if (DynamicResourceBizType.BUNDLE == bizType) {
    				TraceLogger.w("DynamicRelease", "Update LogContext.BundleVersion : " + LoggerFactory.getLogContext().getBundleVersion() + "=>" + drv);
    				LoggerFactory.getLogContext().setBundleVersion(drv);
				} else if (DynamicResourceBizType.BIRDNEST == bizType) {
					TraceLogger.w("DynamicRelease", "Update LogContext.BirdNestVersion : " + LoggerFactory.getLogContext().getBirdNestVersion() + "=>" + drv);
					LoggerFactory.getLogContext().setBirdNestVersion(drv);
				} else {
					TraceLogger.w("DynamicRelease", "Unknown DynamicResourceBizType : " + bizType);
				}
    			
    			// Clears cache of current device after installation
    			final String bundlesPath = bizType.name().toLowerCase();
    			// This removes files/<type>/<drv>, the directory clearOldCache kept as the new
    			// version.
    			final File bundlesCache = new File(applicationContext.getFilesDir(), bundlesPath);
    			final File bundleCacheDir = new File(bundlesCache, drv);
    			boolean isDelete = FileUtil.deleteFile(bundleCacheDir);
    			TraceLogger.w("DynamicRelease", isDelete + ", delete bundleCacheDir fail:"
    					+ bundleCacheDir);
    			
    			// handle status
    			isSuccess = true;
    		} catch (Throwable e) {
    			// Any failure in the success path is logged per entity as a database failure, and
    			// the method returns false.
    			if (rollbackEntities != null && !rollbackEntities.isEmpty()) {
    				for (DynamicReleaseEntity item : rollbackEntities) {
    					DynamicReleaseBehaveLogger.writeLog(drt, item.resId, item.resVersion, 0, "Start|Fail_Database", e, item.getLogParams());
    				}
    			}
    			if (applyEntities != null && !applyEntities.isEmpty()) {
    				for (DynamicReleaseEntity item : applyEntities) {
    					DynamicReleaseBehaveLogger.writeLog(drt, item.resId, item.resVersion, 1, "Start|Download|Verify|Fail_Database", e, item.getLogParams());
    					// for CallBack
        				if (callback != null) {
        					try {
        						// onError(-6) fires once for each apply entity, not once per call.
        						callback.onError(-6, e.getMessage());
        					} catch (Throwable t) {
        						TraceLogger.w("DynamicRelease", t);
        					}
        				}
    				}
    			}
    			LoggerFactory.getTraceLogger().error("DynamicRelease", e);
    		}
    		break;
    	case FAILED:
    		// for CallBack
			if (callback != null) {
				try {
					// A plain failure reports -7 with no message and returns false.
					callback.onError(-7, null);
				} catch (Throwable t) {
					TraceLogger.w("DynamicRelease", t);
				}
			}
    		break;
    	// Nothing is logged or reported when processing did not happen.
    	case NOT_PROCESSED:
    		break;
    	default:
	    	// Covers EXCEPTION and any other unlisted result: rollback entities are logged, the
	    	// callback gets -8, then apply entities are logged.
	    	RuntimeException e = new RuntimeException("DynamicReleaseProcessResult:" + processResult);
			LoggerFactory.getTraceLogger().error("DynamicRelease", e);
			
			if (rollbackEntities != null && !rollbackEntities.isEmpty()) {
				for (DynamicReleaseEntity item : rollbackEntities) {
					DynamicReleaseBehaveLogger.writeLog(drt, item.resId, item.resVersion, 0, "Start|Fail_Remote", e, item.getLogParams());
				}
			}
			
			// for CallBack
			try {
				callback.onError(-8, e.getMessage());
			} catch (Throwable t) {
				TraceLogger.w("DynamicRelease", t);
			}
			
			if (applyEntities != null && !applyEntities.isEmpty()) {
				for (DynamicReleaseEntity item : applyEntities) {
					DynamicReleaseBehaveLogger.writeLog(drt, item.resId, item.resVersion, 1, "Start|Download|Verify|Fail_Remote", e, item.getLogParams());
				}
			}
	    	break;
    	}
    	return isSuccess;
    }

    private static boolean handleHotpatchResult2(final Context context, final DynamicReleaseProcessResult processResult, final String drt, final String drv,
    		final List<DynamicReleaseEntity> rollbackEntities, final List<DynamicReleaseEntity> applyEntities) {
    	// Every SUCCESS is logged at warning level before handling; other results fall to the
    	// default branch and return false.
    	if (DynamicReleaseProcessResult.SUCCESS == processResult) {
			LoggerFactory.getTraceLogger().warn("DynamicRelease",
					"Force to handleHotpatchResult(result=" + processResult + ", drt=" + drt + ", drv=" + drv
						+ ", rollbackEntities=" + StringUtil.collection2String(rollbackEntities)
						+ ", applyEntities=" + StringUtil.collection2String(applyEntities) + ")");
		}
        boolean isSuccess = false;
        switch (processResult) {
        case SUCCESS:
        	// Apply entities take precedence; rollback entities are examined only when the apply
        	// list is null or empty.
        	if (applyEntities != null && !applyEntities.isEmpty()) {
        		DynamicReleaseEntity item = applyEntities.get(0);
        		// Only the first entity decides, and only a quick-rollback flag of 1 counts as
        		// success.
        		if (1 == item.getQuickRollback()) {
        			isSuccess = true;
        			LoggerFactory.getLogContext().setHotpatchVersion(item.getDynamicReleaseVersion());
        			LoggerFactory.getLogContext().setHotpatchDesc(item.getIssueDesc());
        			
        			// Persist the issue desc in the "DynamicReleaseTools" preferences
					final String newIssueDesc = item.getIssueDesc();
					// An empty issue description leaves the stored preference as it is.
					if (!TextUtils.isEmpty(newIssueDesc)) {
						SharedPreferences sp = context.getSharedPreferences("DynamicReleaseTools", Context.MODE_PRIVATE);
						final String curIssueDesc = sp.getString("hotpatch_issue_desc", "");
						// The preference is rewritten only when the value changes.
						if (TextUtils.equals(newIssueDesc, curIssueDesc)) {
							LoggerFactory.getTraceLogger().info("DynamicRelease", "KEY_HOTPATCH_ISSUE_DESC: " + newIssueDesc + ", not updated (equals).");
						} else {
							sp.edit().putString("hotpatch_issue_desc", newIssueDesc).apply();
							LoggerFactory.getTraceLogger().info("DynamicRelease", "KEY_HOTPATCH_ISSUE_DESC: \"" + curIssueDesc + "\" -> \"" + newIssueDesc + "\"");
						}
					} else {
						LoggerFactory.getTraceLogger().info("DynamicRelease", "KEY_HOTPATCH_ISSUE_DESC: newIssueDesc=" + newIssueDesc + ", not updated (empty).");
					}
        		}
        	} else if (rollbackEntities != null && !rollbackEntities.isEmpty()) {
        		// A rollback resets the hotpatch version and description to "0" and the hotpatch
        		// bundle version to "-", and removes the stored issue description.
        		DynamicReleaseEntity item = rollbackEntities.get(0);
        		if (1 == item.getQuickRollback()) {
        			isSuccess = true;
        			LoggerFactory.getLogContext().setHotpatchVersion("0");
        			LoggerFactory.getLogContext().setHotpatchDesc("0");
        			LoggerFactory.getLogContext().setHotpatchBundleVersion("-");
            		context.getSharedPreferences("DynamicReleaseTools", Context.MODE_PRIVATE).edit().remove("hotpatch_issue_desc").apply();
            		LoggerFactory.getTraceLogger().info("DynamicRelease", "KEY_HOTPATCH_ISSUE_DESC: 0");
        		}
        	}
        	break;
	        default:
	        	break;
        }
        return isSuccess;
    }
    
}
