/*
 * Applies a binary patch to an old file to produce a new file by passing absolute paths and the
 * expected MD5 strings to BasePatcher, then logs and returns its boolean result.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle.archive;

import com.alipay.mobile.common.patch.BasePatcher;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mpaas.bundle.patch.BsPatch;

import java.io.File;

public final class PatchApplier implements BsPatch {

    @Override
    public final boolean applyPatch(File oldFile, File newFile, File patchFile,
                                    String newFileMD5, String patchFileMD5) {
        // BasePatcher.patcher takes the new file path first and the old file path second, the
        // reverse of this method's parameter order.
        boolean bRet = BasePatcher.patcher(newFile.getAbsolutePath(), oldFile.getAbsolutePath(),
                patchFile.getAbsolutePath(), newFileMD5, patchFileMD5);
        TraceLogger.d("DynamicRelease", "AndroidBSPatch.patch(oldFile=" + oldFile + ", newFile=" + newFile + "[" + newFileMD5 + "]"
                + ", patchFile=" + patchFile + "[" + patchFileMD5 + "]): bRet=" + bRet);
        return bRet;
    }

}
