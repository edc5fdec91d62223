package com.alipay.mpaas.bundle.zip;

import com.alipay.mpaas.bundle.record.ZipFileRecord;

import java.io.File;

/**
 * Unpacks an archive into a folder (recording its entries) and packs a folder back by such a record.
 * Callers say unzip/pack, implementations extract/compress: the same two operations.
 */
public interface Archiver {

    boolean isZipFile(File file);

    void compress(File srcPath, ZipFileRecord zipRec, File zipFile);

    ZipFileRecord extract(File zipFile, File tarPath);

    /**
     * unzip and pack only forward; implementations override extract and compress.
     */
    default ZipFileRecord unzip(File zipFile, File tarPath) {
        return extract(zipFile, tarPath);
    }

    default void pack(File srcPath, ZipFileRecord zipRec, File zipFile) {
        compress(srcPath, zipRec, zipFile);
    }
}
