/*
 * Stands in for the framework's BasePatcher, a native bspatch (its library is not available here). Hands the
 * patch on to jbsdiff's Java bspatch, writing the new file (and its folder); a given MD5 of the patch or of
 * the result must match, else false.
 */
package com.alipay.mobile.common.patch;

import com.alipay.mobile.quinox.security.Md5Verifier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import io.sigpipe.jbsdiff.Patch;

public final class BasePatcher {

    public static boolean patcher(String newFile, String oldFile, String patchFile, String newMd5, String patchMd5) {
        if (patchMd5 != null && !patchMd5.equalsIgnoreCase(Md5Verifier.genFileMd5sum(new File(patchFile)))) {
            return false;
        }
        new File(newFile).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(newFile)) {
            Patch.patch(Files.readAllBytes(new File(oldFile).toPath()), Files.readAllBytes(new File(patchFile).toPath()), out);
        } catch (Exception e) {
            new File(newFile).delete();
            return false;
        }
        if (newMd5 != null && !newMd5.equalsIgnoreCase(Md5Verifier.genFileMd5sum(new File(newFile)))) {
            new File(newFile).delete();
            return false;
        }
        return true;
    }
}
