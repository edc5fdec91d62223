/*
 * Applies one patch record to one entry, dispatching on entry type and operation. Directories are
 * created. Files are bspatched, copied from the patch or the old side, or dropped. A ZIP or
 * SEVEN_Z entry that CHANGEs is unpacked, its own entry_records.pb is read, and each inner entry
 * is patched by a recursive patchEntry call before the folder is repacked. Any operation whose
 * required old or patch file is missing throws IllegalArgumentException instead of returning
 * false.
 */
package com.alipay.mpaas.bundle.patch;

import com.alipay.mobile.quinox.log.Log;
import com.alipay.mobile.quinox.security.Md5Verifier;
import com.alipay.mobile.quinox.utils.FileUtil;
import com.alipay.mobile.quinox.utils.StreamUtil;
import com.alipay.mpaas.bundle.record.EntryType;
import com.alipay.mpaas.bundle.record.ZipEntryRecord;
import com.alipay.mpaas.bundle.record.ZipFileRecord;
import com.alipay.mpaas.bundle.zip.Archiver;
import com.alipay.mpaas.bundle.zip.SevenZHandler;
import com.squareup.wire.Wire;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Deflater;

/**
 * Single entry patch for a zip structure.
 */
public final class EntryPatcher {
    /**
     * Unzips old ZIP entries and every nested patch archive, and packs every rebuilt archive,
     * SEVEN_Z ones included.
     */
    private final Archiver zipHandler;
    /**
     * Used only to unpack the old side of a SEVEN_Z entry.
     */
    private final SevenZHandler sevenZHandler;
    /**
     * Applies the binary diff for a CHANGE file entry, given the expected new MD5 and the patch
     * MD5.
     */
    private final BsPatch bsPatch;

    public EntryPatcher(Archiver zipHandler, SevenZHandler sevenZHandler, BsPatch bsPatch) {
        this.zipHandler = zipHandler;
        this.sevenZHandler = sevenZHandler;
        this.bsPatch = bsPatch;
    }

    /**
     * Exposed so BundlePatch unzips and packs the outer archive with the same Archiver.
     */
    public final Archiver getZipHandler() {
        return zipHandler;
    }

    /**
     * Returns true when the entry's output was produced (or deliberately left out for REMOVE), and
     * false on a failed step or an unsupported type. Exceptions from any depth of recursion
     * propagate unchanged.
     */
    @SuppressWarnings("e.message.indicates.serious.problem")
    public final boolean patchEntry(ZipEntryRecord zER, File oldFile, File newFile, File patchFile, String patchFileMD5) {
        try {
            boolean bRet = false;
            boolean isLegalOperate = false;
            // Expected MD5 of the rebuilt file, taken from the record rather than computed.
            String mNewFileMD5 = zER.md5;

            // A directory succeeds whether it already existed or was just created, and its op is
            // never checked.
            if (zER.type == EntryType.DIRECTORY) {
                if (!newFile.exists()) {
                    if (!newFile.mkdirs()) {
                        throw new IOException("Failed to mkdirs: " + newFile);
                    } else {
                        Log.d("ZipPatch", "mkdirs: " + newFile);
                    }
                }
                return true;
            }
            Log.d("ZipPatch", "enter patch. entryType: " + zER.type + ", opType: " + zER.op + "\noldFile: "
            + oldFile + " exists: " + oldFile.exists() + "\npatchFile: " + patchFile + " exists: " + patchFile.exists());
            if (zER.type == EntryType.FILE) {
                // Legality per op: CHANGE needs both old and patch files, ADD needs the patch
                // file, REMOVE needs the patch file to be absent, and NOCHANGE needs the old file.
                // Any other op leaves isLegalOperate false.
                switch (zER.op) {
                    case CHANGE:
                        // file 文件且在包中存在(即所patch文件在包中存在)
                        if (patchFile.exists() && oldFile.exists()) {
                            isLegalOperate = true;
                            bRet = bsPatch.apply(oldFile, newFile, patchFile, mNewFileMD5, patchFileMD5);
                            Log.i("ZipPatch", "bspatch: " + oldFile + " vs " + patchFile + "[" + patchFileMD5 + "]"
                            + " => " + newFile + "[" + mNewFileMD5 + "], bRet=" + bRet);
                        }
                        break;
                    case ADD:
                        // 包不存在但是patch文件在生成环境存在则直接copy之(不需要bsdiff文件)
                        if (patchFile.exists()) {
                            isLegalOperate = true;
                            bRet = FileUtil.copyFile(patchFile, newFile);
                            Log.i("ZipPatch", "copyFile(add): " + patchFile + " => " + newFile + " because old file not exist.");
                        }
                        break;
                    case REMOVE:
                        // 包中文件被删除
                        if (!patchFile.exists()) {
                            isLegalOperate = true;
                            bRet = true;
                            Log.i("ZipPatch", "removeFile: " + oldFile);
                        }

                        break;
                    case NOCHANGE:
                        // file且直接copy
                        if (oldFile.exists()) {
                            isLegalOperate = true;
                            bRet = FileUtil.copyFile(oldFile, newFile);
                            Log.i("ZipPatch", "copyFile(no-change): " + oldFile + " => " + newFile);
                        }
                        break;
                }
                // For example, CHANGE with the old file missing arrives here unhandled and throws
                // rather than returning false.
                if (!isLegalOperate) {
                    Log.e("ZipPatch", "isLegalOperate! FILE OP:"+zER.op+" not legal operate! " +
                            "\npatchFile " + patchFile + ",  exists: " + patchFile.exists() +
                            "\noldFile " + oldFile + ", exists: " + oldFile.exists());
                    throw new IllegalArgumentException("isLegalOperate: " + zER.op);
                }
                return bRet;
            } else if (zER.type == EntryType.ZIP || zER.type == EntryType.SEVEN_Z) {
                // zip处理的方式，递归调用EntryPatcher处理zip中的每一项Entry
                switch (zER.op) {
                    case CHANGE:
                        if (patchFile.exists() && oldFile.exists()) {
                            isLegalOperate = true;
                            // 解压缩旧包
                            String oldBunle = oldFile.getName();
                            if (oldBunle.contains(".")) {
                                oldBunle = oldBunle.substring(0, oldBunle.lastIndexOf("."));
                            }

                            // The extraction folder sits beside oldFile without its extension,
                            // e.g. ".../assets/x.zip" unpacks to ".../assets/x", inside the
                            // parent's working folder.
                            File oldBunle_folder = new File(oldFile.getParent(), oldBunle);
                            // oldFile 可能是zip文件(或者apk?)
                            if (EntryType.ZIP==zER.type) {
                                zipHandler.unzip(oldFile, oldBunle_folder);
                            } else {
                                sevenZHandler.unzip(oldFile, oldBunle_folder);
                            }

                            // 解压缩patch包
                            String patchBundle = patchFile.getName();
                            if (patchBundle.contains(".")) {
                                patchBundle = patchBundle.substring(0, patchBundle.lastIndexOf("."));
                            }
                            File patchBundle_folder = new File(patchFile.getParent(), patchBundle);
                            // 先unzip，不管是sevenzip还是zip文件
                            if (EntryType.ZIP==zER.type) {
                                zipHandler.unzip(patchFile, patchBundle_folder);
                            } else {
                                // Patch archives are unpacked with the zip handler even for
                                // SEVEN_Z entries.
                                zipHandler.unzip(patchFile, patchBundle_folder);
                            }

                            // 解析patch包的 entries list
                            ZipFileRecord zipFileRecord;
                            InputStream inputStream = new FileInputStream(new File(patchBundle_folder, "entry_records.pb"));
                            byte[] records = StreamUtil.streamToBytes(inputStream);
                            zipFileRecord = new Wire().parseFrom(records, ZipFileRecord.class);
                            Log.w("ZipPatch", patchFile + "'zipFileRecord => " + zipFileRecord);
                            StreamUtil.closeSafely(inputStream);

                            // new bundle
                            String newBundle = newFile.getName();
                            if (newBundle.contains(".")) {
                                newBundle = newBundle.substring(0, newBundle.lastIndexOf("."));
                            }
                            File newBundle_folder = new File(newFile.getParentFile(), newBundle);
                            // Emptied first so that stale files from an earlier run cannot be
                            // packed.
                            if (newBundle_folder.exists()) {
                                FileUtil.deleteFile(newBundle_folder);
                            }
                            if (!newBundle_folder.mkdirs()) {
                                throw new IOException("Failed to mkdirs: " + newBundle_folder);
                            }

                            bRet = true;
                            // Inner names are resolved under each folder through resolveEntry,
                            // which throws for names escaping it.
                            for (ZipEntryRecord record : zipFileRecord.entries) {
                                // 分别设置新、旧、Patch文件，并进行递归patch
                                boolean bTemp;
                                File entryNewFile = resolveEntry(newBundle_folder, record.name);
                                File entryPatchFile = resolveEntry(patchBundle_folder, record.name);
                                File entryOldFile = resolveEntry(oldBunle_folder, record.name);

                                String entryPatchMD5 = null;
                                if (record.type == EntryType.FILE) {
                                    //get patch md5
                                    entryPatchMD5 = Md5Verifier.genFileMd5sum(entryPatchFile);
                                }

                                // once an entry has failed, the remaining entries are skipped
                                bTemp = bRet && patchEntry(record, entryOldFile, entryNewFile, entryPatchFile, entryPatchMD5);
                                // Net effect: bRet = bTemp, since bTemp is already false whenever
                                // bRet was false.
                                if (!(bTemp && bRet)) {
                                    bRet = false;
                                } else {
                                    bRet = true;
                                }
                            }

                            // On failure, newFile is not written and false is returned to the
                            // outer loop.
                            if (bRet) {
                                if (newFile.exists()) {
                                    FileUtil.deleteFile(newFile);
                                }
                                if (EntryType.ZIP == zER.type) {
                                    zipHandler.pack(newBundle_folder, zipFileRecord, newFile);
                                } else {
                                    // For SEVEN_Z entries, the record's level is set to 9 before
                                    // packing. ZIP records are packed with their level unchanged.
                                    zipFileRecord.level = Deflater.BEST_COMPRESSION;
                                    zipHandler.pack(newBundle_folder, zipFileRecord, newFile);
                                }
                            }

                            // These run whether or not the inner patch succeeded, but not when an
                            // exception is thrown.
                            FileUtil.deleteFile(oldBunle_folder);
                            FileUtil.deleteFile(newBundle_folder);
                            FileUtil.deleteFile(patchBundle_folder);
                        }
                        break;
                    case ADD:
                        if (patchFile.exists()) {
                            isLegalOperate = true;
                            // The whole archive is copied from the patch without unpacking.
                            bRet = FileUtil.copyFile(patchFile, newFile);
                            Log.i("ZipPatch", "copyFile(add): " + oldFile + " => " + newFile + " because no patch file!");
                        }
                        break;
                    case REMOVE:
                        // Like the file case, nothing is written, so the archive is dropped from
                        // the output.
                        if (!patchFile.exists()) {
                            isLegalOperate = true;
                            bRet = true;
                            Log.i("ZipPatch", "removeFile: " + oldFile);
                        }

                        break;
                    case NOCHANGE:
                        if (oldFile.exists()) {
                            isLegalOperate = true;
                            // The old archive is copied as is, without unpacking.
                            bRet = FileUtil.copyFile(oldFile, newFile);
                            Log.i("ZipPatch", "copyFile(no-change-zip): " + oldFile + " => " + newFile + " because no patch file!");
                        }
                        break;
                }
                if (!isLegalOperate) {
                    throw new IllegalArgumentException("ZIP OP:"+zER.op+" not legal operate! patchFile exists: "
                    + patchFile.exists() + " oldFile exists: " + oldFile.exists());
                }
                return bRet;
            } else {
                // unsupported entry type
                return false;
            }
        } catch (Throwable e) {
            // An IllegalArgumentException thrown in an inner recursive call passes up through
            // every level unchanged.
            throw sneakyThrow(e);
        }
    }

    /**
     * Same containment check as in BundlePatch, applied to nested archive folders.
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
        // Erased cast, so the original throwable leaves here as is.
        throw (T) thrown;
    }
}
