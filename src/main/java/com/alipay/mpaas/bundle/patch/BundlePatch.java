/*
 * Rebuilds a new archive from an old archive and a patch archive. Both are unzipped beside their
 * files. The entry list is read from entry_records.pb inside the patch. Each entry's old, new and
 * patch paths are handed to EntryPatcher, which writes the results into a fresh new folder.
 * Missing old entries are first recovered from the native library directories or from the assets
 * of so_old. The new folder is packed into zipFile_new only if every entry succeeded, and the
 * three working folders are then deleted.
 */
package com.alipay.mpaas.bundle.patch;

import com.alipay.mobile.quinox.log.Log;
import com.alipay.mobile.quinox.security.Md5Verifier;
import com.alipay.mobile.quinox.utils.FileUtil;
import com.alipay.mobile.quinox.utils.StreamUtil;
import com.alipay.mpaas.bundle.map.DiffFileMap;
import com.alipay.mpaas.bundle.record.EntryType;
import com.alipay.mpaas.bundle.record.ZipEntryRecord;
import com.alipay.mpaas.bundle.record.ZipFileRecord;
import com.squareup.wire.Wire;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Real patch processing.
 */
public final class BundlePatch {

    /**
     * Provides both per-entry patching and the Archiver used here to unzip and pack the outer
     * archives.
     */
    private final EntryPatcher entryPatcher;

    public BundlePatch(EntryPatcher entryPatcher) {
        this.entryPatcher = entryPatcher;
    }

    @SuppressWarnings("e.message.indicates.serious.problem")
    public final boolean patch(File so_old, File[] libdirs, File zipFile, File zipFile_new, File patchFile) {
        ZipFile zFile = null;
        try {
            boolean bRet = false;
            String oldApk = zipFile.getName();
            // Strips only the last extension: "base.apk" gives folder "base", "a.b.zip" gives
            // "a.b", and a name without a dot is used whole.
            if (oldApk.contains(".")) {
                oldApk = oldApk.substring(0, oldApk.lastIndexOf("."));
            }
            File oldApk_folder = new File(zipFile.getParent(), oldApk);
            entryPatcher.getZipHandler().unzip(zipFile, oldApk_folder);

            String patchApk = patchFile.getName();
            if (patchApk.contains(".")) {
                patchApk = patchApk.substring(0, patchApk.lastIndexOf("."));
            }

            File patchApk_folder = new File(patchFile.getParent(), patchApk);
            entryPatcher.getZipHandler().unzip(patchFile, patchApk_folder);
            ZipFileRecord zipFileRecord;
            // entry_records.pb must sit at the root of the patch archive; if it is absent, the
            // FileNotFoundException is rethrown through sneakyThrow.
            InputStream inputStream = new FileInputStream(new File(patchApk_folder, "entry_records.pb"));
            byte[] records = StreamUtil.streamToBytes(inputStream);
            zipFileRecord = new Wire().parseFrom(records, ZipFileRecord.class);
            Log.w("ZipPatch", patchFile + "'zipFileRecord => " + zipFileRecord);
            StreamUtil.closeSafely(inputStream);

            String newApk = zipFile_new.getName();
            if (newApk.contains(".")) {
                newApk = newApk.substring(0, newApk.lastIndexOf("."));
            }
            File newApk_folder = new File(zipFile_new.getParent(), newApk);
            // Starts from an empty folder, so only entries written in this run are packed.
            if (newApk_folder.exists()) {
                FileUtil.deleteFile(newApk_folder);
            }
            if (!newApk_folder.mkdirs()) {
                throw new IOException("Failed to mkdirs: " + newApk_folder);
            }

            // Starts true and can only turn false, so one failed entry fails the whole patch.
            bRet = true;
            DiffFileMap map = new DiffFileMap(new File(patchApk_folder, "assets/diff_file_map.ini"));
            for (ZipEntryRecord record : zipFileRecord.entries) {
                String entryName = record.name;
                // The map file only drives name lookup here and is never written into the new
                // folder.
                if ("assets/diff_file_map.ini".equals(entryName)) {
                    continue;
                }
                // Each path goes through resolveEntry, so a record name such as "../x" throws
                // instead of reaching outside the working folders.
                File entryNewFile = resolveEntry(newApk_folder, entryName);
                File entryPatchFile = resolveEntry(patchApk_folder, entryName);
                String oldEntryName = map.getOldEntry(entryName);
                if (oldEntryName != null) {
                    // 存在差异化文件对应关系
                    Log.i("ZipPatch", "[diff map] map new entry: " + entryName + " to old entry: " + oldEntryName);
                }
                // Without a mapping, the old entry is looked up under the same name as the new
                // one.
                String searchEntry = (oldEntryName == null ? entryName : oldEntryName);
                File entryOldFile = resolveEntry(oldApk_folder, searchEntry);
                if (!entryOldFile.exists()) {
                    // 宿主侧已完全不存在这个文件
                    if (searchEntry.startsWith("lib/")) {
                        // search the lib/ folder
                        String soName = searchEntry.substring(searchEntry.lastIndexOf(File.separator) + 1);
                        // The .so name is the part after the last File.separator, e.g.
                        // "lib/armeabi/libfoo.so" gives "libfoo.so" where the separator is '/'.
                        // libdirs[0] is tried before libdirs[1], and the first hit is copied.
                        // libdirs must therefore hold at least two directories. If neither has the
                        // file, entryOldFile stays missing and patchEntry decides whether that is
                        // legal.
                        for(int i=0; i<2; i++) {
                            File soFile = new File(libdirs[i], soName);
                            boolean b = soFile.exists();
                            Log.i("ZipPatch", soFile + " exists=" + b);
                            if (b) {
                                FileUtil.copySingleFile(soFile, entryOldFile);
                                Log.d("ZipPatch", "copy file :" + soFile + "=>" + entryOldFile);
                                break;
                            }
                        }

                    } else if (searchEntry.startsWith("assets/")) {
                        // search the assets/ folder of the original archive
                        if (zFile == null) {
                            // Opened lazily on the first missing assets entry, reused for the
                            // rest, and closed in the finally block.
                            zFile = new ZipFile(so_old);
                        }
                        ZipEntry zipEntry = zFile.getEntry(searchEntry);
                        if (zipEntry != null) {
                            InputStream inputStream_entry = zFile.getInputStream(zipEntry);
                            StreamUtil.streamToFile(inputStream_entry, entryOldFile);
                            StreamUtil.closeSafely(inputStream_entry);
                        } else {
                            Log.w("ZipPatch", searchEntry + " is not exist in" + so_old);
                        }
                    }
                }

                //get patch md5
                String entryPatchMD5 = null;
                // Only plain files get a patch MD5; directories and nested archives pass null.
                if (record.type == EntryType.FILE) {
                    entryPatchMD5 = Md5Verifier.genFileMd5sum(entryPatchFile);
                }

                boolean bTemp;
                bTemp = entryPatcher.patchEntry(record, entryOldFile, entryNewFile, entryPatchFile, entryPatchMD5);
                // Equivalent to bRet = bRet && bTemp.
                if (!(bTemp && bRet)) {
                    bRet = false;
                }
                Log.d("ZipPatch", "BundlePatch.ZipPatch.patch("+entryName+" ["+record.type+"]) : bTemp="+bTemp+", bRet="+bRet);
                // 不要break，至少要让所有文件patch
            }

            // On any failure, zipFile_new is neither deleted nor rewritten.
            if (bRet) {
                if (zipFile_new.exists()) {
                    FileUtil.deleteFile(zipFile_new);
                }
                entryPatcher.getZipHandler().pack(newApk_folder, zipFileRecord, zipFile_new);
            }

            // These deletes run only on a normal return; an exception skips them.
            FileUtil.deleteFile(oldApk_folder);
            FileUtil.deleteFile(newApk_folder);
            FileUtil.deleteFile(patchApk_folder);
            return bRet;
        } catch (Throwable e) {
            // Callers see the original exception type, checked ones included, rather than a
            // wrapper.
            throw sneakyThrow(e);
        } finally {
            if (zFile != null) {
                try {
                    zFile.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Compares canonical paths, so ".." and symlinks are resolved first. The appended separator
     * stops base "/data/new" from accepting "/data/new2/x".
     */
    private static File resolveEntry(File baseDir, String entryName) throws IOException {
        File file = new File(baseDir, entryName);
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
            throw new IOException("Entry is outside of the target folder: " + entryName);
        }
        return file;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so the throw happens here and no value is ever returned.
        throw (T) thrown;
    }
}
