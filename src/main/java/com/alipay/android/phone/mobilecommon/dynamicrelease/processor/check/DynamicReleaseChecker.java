/*
 * Validates a dynamic-release resource description before it is processed, returning true only
 * when it is usable. checkLegal dispatches on the business type. Hotpatches check only their first
 * item, and may rewrite that item's id and version to the release version. Bundle and bird-nest
 * items must pass the per-item checks and a database apply/rollback check. Command items get the
 * per-item checks only. Rejected items are reported through the behaviour logger with the
 * "Start|Fail_Server" step, and a rejected bundle or bird-nest release also records its version in
 * the log context.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.check;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseBehaveLogger;
import com.alipay.android.phone.mobilecommon.dynamicrelease.storage.DynamicReleaseDatabaseHelper;
import com.alipay.mobile.common.logging.api.LogContext;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.StringUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceInfo;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceItem;

import java.util.Iterator;

/**
 * 动态下载合法性检测
 */
public final class DynamicReleaseChecker {
    
    /**
     * 合法性检测
     * @param info	DynamicResourceInfo whose bizType is CMD, HOTPATCH, BUNDLE or BIRDNEST
     */
    public static boolean checkLegal(Context context, DynamicResourceInfo info) {
        // Starts false, so a null info, an unsuccessful info, or a type outside the listed cases
        // all return false.
        boolean bRet = false;
        TraceLogger.i("DynamicRelease", "checkLegal begin : " + info);
        if (info != null && info.success) {
            final String drt = info.bizType.name();
            final String drv = info.version;
            
            // drt (the enum name) and drv (the info version) are passed down for logging; for
            // hotpatches drv also becomes the item's id and version.
            switch (info.bizType) {
                case HOTPATCH:
                {
                	// An empty version is accepted only for a rollback, because a hotpatch
                	// rollback may legitimately carry no item at all.
                	if (TextUtils.isEmpty(drv) && !info.rollback) {
                		TraceLogger.w("DynamicRelease", "checkLegal drt= " + drt + ", drv=" + "'" + drv + "'");
                	} else {
	                	bRet = checkHotPatch(info, drt, drv);
                	}
                }
                	break;
                	
                case BUNDLE:
                case BIRDNEST:
                	// Both types share one path that adds a database-state check per item on top
                	// of the structural check.
                	bRet = checkBundle(context, info, drt, drv);
                	break;
                	
                case CMD:
                	// Command items are checked structurally only; no database lookup is made for
                	// them.
                	bRet = checkCmd2(info, drt, drv);
                	break;
                default:
                	break;
            }
        }
        TraceLogger.i("DynamicRelease", "checkLegal end : bRet=" + bRet);
        return bRet;
    }
    
    // Validates a single item; failures are reported as "Start|Fail_Server"
    private static boolean checkItem(final String drt, final DynamicResourceItem item) {
        boolean bRet = false;
        if (item != null) {
        	// Items with the barcode issue description bypass every field check and are always
        	// legal.
        	if ("action.dynamic.release.barcode".equals(item.issueDesc)) {
        		return true;
        	}
        	
        	if (!TextUtils.isEmpty(item.resId) && !TextUtils.isEmpty(item.resVersion)) {
				// Status 0 marks a rollback, which needs only an id and a version, so file, MD5
				// and diff fields are not required.
				if (0 == item.resStatus) {
					bRet = true;
				} else if (TextUtils.isEmpty(item.fileMD5)) {
					DynamicReleaseBehaveLogger.writeLog(drt, item.resId, item.resVersion,
							item.resStatus, "Start|Fail_Server",
							new IllegalArgumentException("Invalid "
									+ item
									+ ": item.fileMD5 is empty."), item.getLogParams());
				} else {
					// A non-rollback item needs a fileMD5 plus inline content or a download URL.
					bRet = !TextUtils.isEmpty(item.fileContent)
							|| !TextUtils.isEmpty(item.fileUrl);
					if (bRet) {
						// Without any diff data the full file alone is enough.
						if (TextUtils.isEmpty(item.diffContent)
								&& TextUtils.isEmpty(item.diffUrl)) {
							bRet = true;
						} else {
							// When a diff is present its MD5 is required, e.g. fileMD5 "a",
							// fileUrl set, diffUrl set, diffMD5 empty gives false and a log entry.
							bRet = "action.dynamic.release.barcode".equals(item.issueDesc)
									|| !TextUtils.isEmpty(item.diffMD5);
							if (!bRet) {
								DynamicReleaseBehaveLogger.writeLog(drt, item.resId,
										item.resVersion, item.resStatus, "Start|Fail_Server",
										new IllegalArgumentException(
												"Invalid "
														+ item
														+ ": item.diffMD5 is empty, while item.diffContent||item.diffUrl is not empty."), item.getLogParams());
							}
						}
					} else {
						DynamicReleaseBehaveLogger.writeLog(drt, item.resId, item.resVersion,
								item.resStatus, "Start|Fail_Server",
								new IllegalArgumentException(
										"Invalid "
												+ item + ": item.fileContent&&item.fileUrl is empty."), item.getLogParams());
					}
				}
			} else {
				DynamicReleaseBehaveLogger.writeLog(
						drt,
						item.resId,
						item.resVersion,
						item.resStatus,
						"Start|Fail_Server",
						new IllegalArgumentException("Invalid item : " + item
								+ ", item.resId or item.resVersion is empty."), item.getLogParams());
			}
        }
        // A null item returns false without logging.
        return bRet;
    }
    
    /**
     * @param drt bizType.name()
     * @param drv HotPatch resVersion
     */
    private static boolean checkHotPatch(final DynamicResourceInfo info, final String drt, final String drv) {
    	boolean bRet = false;
    	if (info.rollback) {// 回滚
    		// A rollback with no items is legal.
    		if (info.item == null || info.item.isEmpty()) {
    			bRet = true;
    		} else {
    			DynamicResourceItem item = info.item.get(0);
    			// Only the first item is examined, and it must have status 1; any other status is
    			// logged as a server failure.
    			if (1 == item.resStatus) {
    				if (!TextUtils.equals(drv, item.resId)) {
    					TraceLogger.w("DynamicRelease", "Adjust HotPatch Item.resId: " + item.resId + "=> " + drv);
                        // This mutates the item inside info.item, so later stages see drv as both
                        // its id and its version.
                        item.resId = drv;
                    }
                    if (!TextUtils.equals(drv, item.resVersion)) {
                    	TraceLogger.w("DynamicRelease", "Adjust HotPatch Item.resVersion: " + item.resVersion + "=> " + drv);
                        item.resVersion = drv;
                    }
    				bRet = checkItem(drt, item);
    			} else {
    				bRet = false;
    				DynamicReleaseBehaveLogger.writeLog(drt, drv, drv,
							1, "Start|Fail_Server",
							new IllegalArgumentException("info.rollback=true && Invalid HotPatch item(RES_STATE_APPLY != item.resStatus):" + item), item.getLogParams());
    			}
    		}
    	} else {// 非回滚
    		// A non-rollback hotpatch with no items leaves bRet false and logs nothing.
    		if (info.item == null || info.item.isEmpty()) {
    		} else {
	    		DynamicResourceItem item = info.item.get(0);
    			if (1 == item.resStatus) {
    				if (!TextUtils.equals(drv, item.resId)) {
    					TraceLogger.w("DynamicRelease", "Adjust HotPatch Item.resId: " + item.resId + "=> " + drv);
                        item.resId = drv;
                    }
                    if (!TextUtils.equals(drv, item.resVersion)) {
                    	TraceLogger.w("DynamicRelease", "Adjust HotPatch Item.resVersion: " + item.resVersion + "=> " + drv);
                        item.resVersion = drv;
                    }
    				bRet = checkItem(drt, item);
    			} else {
    				bRet = false;
    				DynamicReleaseBehaveLogger.writeLog(drt, drv, drv,
							1, "Start|Fail_Server",
							new IllegalArgumentException("info.rollback=false && Invalid HotPatch item(RES_STATE_APPLY != item.resStatus):" + item), item.getLogParams());
    			}
    		}
    	}
    	return bRet;
    }
    
    private static boolean checkDatabaseLegal(Context applicationContext, final String drt, DynamicResourceItem item) {
    	boolean bRet = false;
        // Status 1 asks the database whether applying is allowed and status 0 whether rolling back
        // is allowed; any other status is illegal.
        switch (item.resStatus) {
        case 1:
        	bRet = DynamicReleaseDatabaseHelper.getInstance(applicationContext).checkApplyOperationLegal(applicationContext, drt, item.resId, item.resVersion);
            break;
        case 0:
        	bRet = DynamicReleaseDatabaseHelper.getInstance(applicationContext).checkRollbackOperationLegal(applicationContext, drt, item.resId, item.resVersion);
        	break;
    	default:
    		break;
        }
        return bRet;
    }
    
    private static boolean checkBundle(Context context, DynamicResourceInfo info, final String drt, final String drv) {
        // An absent or empty item list is illegal and skips the log-context update below.
        boolean bRet = info.item!= null && !info.item.isEmpty();
        if (bRet) {
	        // The bRet test in the loop condition stops iteration at the first failing item, so
	        // its database check is the last one made.
	        for (final Iterator<DynamicResourceItem> itor = info.item.iterator(); bRet && itor.hasNext();) {
	            final DynamicResourceItem item = itor.next();
	            bRet = checkItem(drt, item) && checkDatabaseLegal(context, drt, item);
	        }
	        
	        // Update LogContext.BundleVersion if parse result is NOT legal
	        if (!bRet) {
	        	LogContext log = LoggerFactory.getLogContext();
	        	// The version is written only when it differs, and only for the matching type.
	        	if (info.bizType == DynamicResourceBizType.BUNDLE && !StringUtil.equals(drv, log.getBundleVersion())) {
        			log.setBundleVersion(drv);
        		} else if (info.bizType == DynamicResourceBizType.BIRDNEST && !StringUtil.equals(drv, log.getBirdNestVersion())) {
        			log.setBirdNestVersion(drv);
        		}
	        }
        }
        return bRet;
    }
    
    private static boolean checkCmd2(DynamicResourceInfo info, final String drt, final String drv) {
        // As for bundles, an empty or absent list is illegal; the loop likewise stops at the first
        // bad item.
        boolean bRet = info.item!= null && !info.item.isEmpty();
        if (bRet) {
	        for (final Iterator<DynamicResourceItem> itor = info.item.iterator(); bRet && itor.hasNext();) {
	            final DynamicResourceItem item = itor.next();
	            bRet = checkItem(drt, item);
	        }
	        
        } else {
        	// The warning is logged only for a missing or empty list, not for a bad item.
        	TraceLogger.w("DynamicRelease", "checkCmd(info=" + info + ", drt=" + drt + ", drv=" + drv + ")");
        }
        return bRet;
    }

}
