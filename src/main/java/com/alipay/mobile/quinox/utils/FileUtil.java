/*
 * Recursive file helpers that copy a file or directory tree, delete one, and list every plain file
 * beneath a directory. Copying creates missing target directories and stops at the first failure,
 * while deleting carries on past failed children. Single-file copies stream through StreamUtil and
 * log failures through TraceLogger.
 */
package com.alipay.mobile.quinox.utils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public final class FileUtil {

    /**
     * 复制文件或整个目录；成功返回 true
     */
    public static boolean copyFile(File src, File dest) {
        if (src.isDirectory()) {
            // An existing target directory is reused; a missing one is created along with all its
            // parents.
            if (!dest.isDirectory() && !dest.mkdirs()) {
                return false;
            }
            // listFiles returns null when the directory cannot be read, and that case is treated
            // as empty.
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Returns false at the first failing child and leaves whatever was already
                    // copied in place.
                    if (!copyFile(child, new File(dest, child.getName()))) {
                        return false;
                    }
                }
            }
            return true;
        }
        // A missing src also lands here, and the FileInputStream failure turns into false.
        return copySingleFile(src, dest);
    }

    public static boolean copySingleFile(File src, File dest) {
        File parent = dest.getParentFile();
        // Creates the parent chain so a copy into a fresh path works; a dest with no parent skips
        // this step.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(src);
            StreamUtil.streamToFile(in, dest);
            return true;
        } catch (Exception e) {
            TraceLogger.w("FileUtil", "copySingleFile " + src + " => " + dest, e);
            return false;
        } finally {
            // Runs in finally so the source stream is released whether or not streamToFile fails.
            StreamUtil.closeSafely(in);
        }
    }

    /**
     * 删除文件或整个目录；不存在也算成功
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // listFiles returns null for a plain file, so recursion only descends into directories.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Child results are ignored; if any child remains, deleting the non-empty
                // directory below returns false.
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * 立即删除；失败返回 false
     */
    public static boolean deleteSingleFileImmediately(File file) {
        // Also returns true when the file is already absent.
        return !file.exists() || file.delete();
    }

    /**
     * 目录下所有文件（含子目录里的，不含目录本身）
     */
    public static File[] listFiles(File dir) {
        List<File> result = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Flattens subdirectory contents into the one result in listing order; an
                    // unreadable directory or a plain file yields an empty array.
                    for (File f : listFiles(child)) {
                        result.add(f);
                    }
                } else {
                    result.add(child);
                }
            }
        }
        return result.toArray(new File[0]);
    }
}
