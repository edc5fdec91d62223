/*
 * Packs a directory into a zip archive and unpacks an archive into a directory, recording each
 * entry's metadata so a later repack can reproduce it. extract clears and recreates the target
 * directory, then readZipRecord unpacks every entry and returns a ZipFileRecord holding the
 * archive comment and MD5 plus, per entry, its type, MD5, time, CRC, sizes, method, flag bits,
 * extra bytes and comment. compress deletes any existing archive and hands off to writeZip.
 * writeZip either zips every file under the source with best compression or, given a record with
 * entries, replays that record's level, comment and per-entry metadata in record order.
 */
package com.alipay.mpaas.bundle.zip;

import com.alipay.mobile.quinox.log.Log;
import com.alipay.mobile.quinox.security.Md5Verifier;
import com.alipay.mobile.quinox.utils.FileUtil;
import com.alipay.mobile.quinox.utils.ReflectUtil;
import com.alipay.mobile.quinox.utils.StreamUtil;
import com.alipay.mpaas.bundle.checksum.FileChecksum;
import com.alipay.mpaas.bundle.record.EntryType;
import com.alipay.mpaas.bundle.record.ZipEntryRecord;
import com.alipay.mpaas.bundle.record.ZipFileRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import lombok.SneakyThrows;
import okio.ByteString;

public class ZipHandler implements Archiver{
    private static final String TAG = "ZipHandler";
    private SevenZHandler sevenZipDetector;

    /**
     * Returns true only if java.util.zip.ZipFile can open the file; any exception, including a
     * missing or non-zip file, yields false, and the opened handle is closed at once.
     */
    @Override
    public final boolean isZipFile(File zipFile) {
        ZipFile file = null;
        boolean bRet = false;
        try {
            file = new ZipFile(zipFile);
            bRet = true;
        } catch (Exception e) {
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                }
            }
        }
        return bRet;
    }

    @SneakyThrows
    @Override
    public final void compress(final File srcPath, final ZipFileRecord zipRec, final File zipFile) {
        Log.i(TAG, "zip : " + srcPath + " => " + zipFile);

        if (zipFile.exists() && !FileUtil.deleteSingleFileImmediately(zipFile)) {
            throw new IOException("Failed to delete file: " + zipFile);
        }

        writeZip(srcPath, zipRec, zipFile);
    }

    /**
     * Any existing tarPath is deleted and recreated empty, so the returned record covers only what
     * this call extracts; failing either step throws before the archive is opened.
     */
    @SneakyThrows
    @Override
    public ZipFileRecord extract(final File zipFile, final File tarPath) {
        Log.d(TAG, "unzip : " + zipFile + " => " + tarPath);

        if (tarPath.exists() && !FileUtil.deleteFile(tarPath)) {
            throw new IOException("Failed to delete dir: " + tarPath);
        }
        if (!tarPath.mkdirs()) {
            throw new IOException("Failed to mkdir: " + tarPath);
        }

        return readZipRecord(zipFile, tarPath);
    }

    @SneakyThrows
    private static void writeZip(File srcPath, final ZipFileRecord zipFileRecord, final File zipFile) {
        java.util.zip.ZipOutputStream zipOs = new ZipOutputStream(new FileOutputStream(zipFile));

        FileInputStream fis = null;

        File[] files;
        // With no record, or one with null or empty entries, every file under srcPath is zipped;
        // otherwise only the record's entries are written, in record order.
        if (zipFileRecord == null || zipFileRecord.entries == null || zipFileRecord.entries.isEmpty()) {
            zipOs.setLevel(Deflater.BEST_COMPRESSION);

            files = FileUtil.listFiles(srcPath);
            // Entry names are paths relative to srcPath: with srcPath /a/b, file /a/b/lib/x.so
            // becomes entry lib/x.so.
            final String srcRoot = srcPath.getAbsolutePath() + File.separator;
            for (File f : files) {
                Log.d(TAG, "PutNextEntry: " + f);
                ZipEntry zipEntry = new ZipEntry(f.getAbsolutePath().replace(srcRoot, ""));
                zipEntry.setSize(f.length());
                zipEntry.setMethod(ZipOutputStream.DEFLATED);
                // Entry times are the current clock here, so two runs of this branch give archives
                // with different timestamps.
                zipEntry.setTime(System.currentTimeMillis());
                zipOs.putNextEntry(zipEntry);
                fis = new FileInputStream(f);
                StreamUtil.copyStreamWithoutClosing(fis, zipOs);
                StreamUtil.closeSafely(fis);
                zipOs.closeEntry();
                zipOs.flush();
            }
        } else {
            // Level and comment apply only when the record carries them; readZipRecord never sets
            // level, so a record it produced keeps ZipOutputStream's default level.
            if (zipFileRecord.level != null) {
                zipOs.setLevel(zipFileRecord.level);
            }
            if (zipFileRecord.comment != null) {
                zipOs.setComment(zipFileRecord.comment);
            }
            for (ZipEntryRecord entry : zipFileRecord.entries) {
                File f = new File(srcPath, entry.name);
                // Records with no file in srcPath (REMOVE, the diff map) are left out.
                if (!f.exists()) {
                    continue;
                }
                Log.d(TAG, "PutNextEntry: " + f);
                ZipEntry zipEntry = new ZipEntry(entry.name);
                zipEntry.setTime(entry.time);
                // Missing values are filled in on the record itself, so the caller's ZipFileRecord
                // ends up holding the method and, for entries not typed SEVEN_Z, the CRC and size
                // actually used.
                if (entry.method == null) {
                    entry.method = ZipOutputStream.DEFLATED;
                }
                zipEntry.setMethod(entry.method);

                // SEVEN_Z entries take their size from the file now on disk rather than the
                // record; STORED ones also get a fresh CRC and a compressed size equal to the
                // length, since ZipOutputStream rejects a STORED entry whose size or CRC is unset.
                if (EntryType.SEVEN_Z == entry.type) {
                    zipEntry.setSize(f.length());
                    if (entry.method.intValue() == ZipOutputStream.STORED) {
                        zipEntry.setCrc(FileChecksum.computeCrc(f));
                        zipEntry.setCompressedSize(f.length());
                    }
                } else {
                    // Other entries trust the recorded CRC and size, so a file whose content
                    // differs from them makes closeEntry throw a ZipException for the mismatch.
                    if (entry.crc == null) {
                        entry.crc = FileChecksum.computeCrc(f);
                    }
                    zipEntry.setCrc(entry.crc);
                    if (entry.size == null) {
                        entry.size = f.length();
                    }
                    zipEntry.setSize(entry.size);
                    if (entry.method.intValue() == ZipOutputStream.STORED) {
                        zipEntry.setCompressedSize(entry.compressedSize);
                    }
                }

                // ZipEntry has no public setter for its general purpose flag bits, so they are
                // written reflectively into its private flag field; any failure is ignored and the
                // entry keeps its default flags.
                if (entry.flag != null) {
                    try {
                        ReflectUtil.setFieldValue(ZipEntry.class, zipEntry,
                                "flag", entry.flag);
                    } catch (Throwable e) {
                    }
                }
                if (entry.extra != null) {
                    zipEntry.setExtra(entry.extra.toByteArray());
                }
                if (entry.comment != null) {
                    zipEntry.setComment(entry.comment);
                }

                zipOs.putNextEntry(zipEntry);
                // An entry backed by a directory gets a header with no data.
                if (f.isFile()) {
                    fis = new FileInputStream(f);
                    StreamUtil.copyStreamWithoutClosing(fis, zipOs);
                    StreamUtil.closeSafely(fis);
                }
                zipOs.closeEntry();
                zipOs.flush();
            }
        }

        zipOs.close();
    }

    @SneakyThrows
    private ZipFileRecord readZipRecord(File zipFile, File tarPath) {
        ZipFileRecord zipFileRecord = new ZipFileRecord();
        ZipEntryRecord zipEntryRecord;
        ZipFile zFile = new ZipFile(zipFile);
        try {
            zipFileRecord.entries = new ArrayList<ZipEntryRecord>();
            try {
                // Catching Throwable also covers runtimes where ZipFile.getComment is missing; the
                // archive comment then stays null.
                zipFileRecord.comment = zFile.getComment();
            } catch (Throwable e) {
                Log.w(TAG, "java.lang.NoSuchMethodError: java.util.zip.ZipFile.getComment().");
            }
            // MD5 of the whole archive, taken before any entry is extracted.
            zipFileRecord.md5 = Md5Verifier.genFileMd5sum(zipFile);

            Enumeration<? extends ZipEntry> zipEntries = zFile.entries();
            while (zipEntries.hasMoreElements()) {
                ZipEntry entry = zipEntries.nextElement();
                String entryName = entry.getName();
                // Entry names containing "..", "\" or "%" abort extraction; nested names land in their
                // folders inside tarPath.
                if (!isSafePath(entryName)) {
                    throw new IOException("pathSecurityCheck fail: " + entryName);
                }
                zipEntryRecord = new ZipEntryRecord();

                if (entry.isDirectory()) {
                    zipEntryRecord.type = EntryType.DIRECTORY;
                    File dir = new File(tarPath, entryName);
                    Log.d(TAG, "ExtractEntry: " + dir);
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("Failed to mkdir: " + dir);
                    }
                } else {
                    File unzipFile = new File(tarPath, entryName);

                    // Parent folders are created here because a nested file's directory entry may
                    // be absent or may come later in the archive.
                    File parentFile = unzipFile.getParentFile();
                    if (!parentFile.exists() && !parentFile.mkdirs()) {
                        throw new IOException("Failed to mkdir: " + parentFile);
                    }
                    StreamUtil.streamToStream(zFile
                            .getInputStream(entry), new FileOutputStream(
                            unzipFile));
                    Log.d(TAG, "ExtractEntry: " + unzipFile);

                    zipEntryRecord.md5 = Md5Verifier.genFileMd5sum(unzipFile);

                    if (isZipFile(unzipFile)) {
                        zipEntryRecord.type = EntryType.ZIP;
                    } else if (sevenZipDetector != null &&
                            sevenZipDetector.isAvailable()) {
                        zipEntryRecord.type = EntryType.SEVEN_Z;
                    } else {
                        zipEntryRecord.type = EntryType.FILE;
                    }
                }

                // Directories and files alike get this metadata so writeZip can rebuild each entry
                // with the same name, time, CRC, sizes, method, flags, extra field and comment.
                zipEntryRecord.name = entryName;
                zipEntryRecord.time = entry.getTime();
                zipEntryRecord.crc = entry.getCrc();
                zipEntryRecord.size = entry.getSize();
                zipEntryRecord.compressedSize = entry.getCompressedSize();
                zipEntryRecord.method = entry.getMethod();
                try {
                    // If the reflective read fails, flag stays null and writeZip leaves that
                    // entry's flags at their default.
                    zipEntryRecord.flag = (Integer) ReflectUtil.getFieldValue(
                            ZipEntry.class, entry, "flag");
                } catch (Throwable e) {
                }

                byte[] extra = entry.getExtra();
                if (extra != null) {
                    zipEntryRecord.extra = ByteString.of(extra);
                }
                zipEntryRecord.comment = entry.getComment();

                zipFileRecord.entries.add(zipEntryRecord);
            }

            return zipFileRecord;
        } finally {
            // The archive handle is closed whether extraction finishes or throws; files already
            // extracted stay in tarPath.
            zFile.close();
        }
    }

    /**
     * A plain substring test: a/../b.txt, a\b.txt and a%2Fb all fail, while lib/arm64/x.so passes.
     */
    private static boolean isSafePath(String path) {
        return !(path.contains("..") || path.contains("\\") || path.contains("%"));
    }
}
