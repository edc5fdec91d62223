package com.alipay.mpaas.bundle.patch;

import java.io.File;

/**
 * Applies a bsdiff patch to oldFile, writing newFile; the MD5 values check the patch and the result.
 * Callers say apply, implementations applyPatch: the same operation.
 */
public interface BsPatch {

    boolean applyPatch(File oldFile, File newFile, File patchFile, String newFileMD5, String patchFileMD5);

    /**
     * Implementations override applyPatch only; apply just forwards, so both names give the same
     * result.
     */
    default boolean apply(File oldFile, File newFile, File patchFile, String newFileMD5, String patchFileMD5) {
        return applyPatch(oldFile, newFile, patchFile, newFileMD5, patchFileMD5);
    }
}
