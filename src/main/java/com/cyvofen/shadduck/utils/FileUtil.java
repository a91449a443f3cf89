/*
 * Filesystem helpers: recursive clearing of a directory's contents, quiet closing, child-path
 * joining, and cache folders built under a lazily resolved static root. getCacheRoot fills the
 * static cacheDir on first use, and getDownloadDir and getLogDir build on it, so all three need
 * ShadduckApp.instance to be set. zipFiles packs a list of files into one archive, using a byte
 * buffer it borrows from the shared ByteCache pool and returns there when done.
 */
package com.cyvofen.shadduck.utils;

import androidx.annotation.NonNull;

import com.cyvofen.x.shadduck.ShadduckApp;

import app.jump2.ByteArrayCache;
import app.jump2.ByteCache;
import app.jump2.StringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtil {

    public static File cacheDir;

    /**
     * Deletes everything under dir but never dir itself. Returns the number of files and folders
     * removed, -1 when dir is not a directory or cannot be checked, and 0 when it cannot be
     * listed. For dir holding a.txt and sub/ with b.txt, the recursion on sub returns 1, sub is
     * then empty and deleted for 2, and a.txt makes 3.
     */
    public static int deleteContents(@NonNull File dir) {
        try {
            if (!dir.isDirectory())
                return -1;
        } catch (SecurityException ex) {
            Logger.warn("FileUtil", "Lack permission for target dir %s", dir.getAbsolutePath());
            return -1;
        }

        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }

        int cnt = 0;
        for (File f : files) {
            try {
                if (!f.exists())
                    continue;

                if (f.isDirectory()) {
                    cnt += deleteContents(f);

                    // A subfolder is removed only if its recursive clear left it empty; one still
                    // holding undeletable entries stays.
                    File[] inner = f.listFiles();
                    if (inner != null && inner.length == 0) {
                        if (f.delete()) {
                            ++cnt;
                        }
                    }
                } else {
                    if (f.delete()) {
                        ++cnt;
                    }
                }
            } catch (SecurityException ex) {
                // A permission failure on one entry is logged and skipped, so the rest of the
                // listing is still processed.
                Logger.warn("FileUtil", "File without permission found in target dir %s", f.getAbsolutePath());
            }
        }

        return cnt;
    }

    public static void closeQuietly(Closeable closeable) {
        if (null == closeable) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static File getChildFile(File dir, String child) {
        String dirPath = dir.getAbsolutePath();
        // Joined as a string so no doubled separator appears when the absolute path already ends
        // in one, as a root path does.
        String childPath = dirPath.endsWith(File.separator)
                ? dirPath + child
                : dirPath + File.separator + child;
        return new File(childPath);
    }

    public static void deleteFile(File file) {
        if (file.exists()) {
            if (!file.delete()) {
                Logger.warn("FileUtil", "failed to delete file %s", file);
            }
        }
    }

    public static boolean fileExists(String path) {
        return null != path && new File(path).exists();
    }

    public static File getDownloadDir() {
        File dir = new File(getCacheRoot(), "downloads");
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Logger.warn("FileUtil", "create download cache dir failed");
            }
        }
        return dir;
    }

    /**
     * Prefers the external cache over the internal one and stores the answer in cacheDir, so later
     * calls skip both lookups. If both are null, a relative File named Dummy is returned but not
     * stored, so the next call tries again.
     */
    public static File getCacheRoot() {
        if (cacheDir == null) {
            cacheDir = ShadduckApp.instance.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = ShadduckApp.instance.getCacheDir();
        }
        if (cacheDir == null) {
            return new File("Dummy");
        }
        return cacheDir;
    }

    public static File getLogDir() {
        File dir = new File(getCacheRoot(), "");
        if (!dir.exists()) {
            try {
                if (!dir.mkdirs()) {
                    Logger.warn("FileUtil", "create sys log file failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dir;
    }

    /**
     * Each non-empty path becomes a flat entry named after its last slash-separated segment. A
     * missing input file throws FileNotFoundException out of the method after the finally closes
     * the archive. Other per-file IOExceptions are logged and the loop moves on; this includes the
     * duplicate-entry error ZipOutputStream raises when two paths share a final name.
     */
    public static void zipFiles(List<String> filePaths, String zipPath) throws FileNotFoundException {
        if (StringUtil.isEmptyList(filePaths) || StringUtil.isEmpty(zipPath)) {
            Logger.warn("FileUtil", "no files to zip");
            return;
        }

        ZipOutputStream zos = null;
        ByteArrayCache byteCache = ByteCache.Holder.cache;
        byte[] buf = null;
        // take a pooled buffer of at least 8192 bytes, or allocate a new one
        synchronized (byteCache) {
            // Taking an array removes it from both pool lists and lowers currentSize, so the
            // pool's accounting matches what it still holds; the lock stops two borrowers from
            // claiming the same array.
            for (int i = 0; i < byteCache.sortedEntries.size(); i++) {
                byte[] cached = byteCache.sortedEntries.get(i);
                if (cached.length >= 8192) {
                    byteCache.currentSize -= cached.length;
                    byteCache.sortedEntries.remove(i);
                    byteCache.entries.remove(cached);
                    buf = cached;
                    break;
                }
            }
            if (buf == null) {
                buf = new byte[8192];
            }
        }
        try {
            zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipPath)));
            for (String path : filePaths) {
                if (StringUtil.isEmpty(path)) {
                    continue;
                }

                FileInputStream fi = new FileInputStream(path);
                BufferedInputStream bi = new BufferedInputStream(fi, 8192);
                try {
                    ZipEntry si = new ZipEntry(path.substring(path.lastIndexOf("/") + 1));
                    zos.putNextEntry(si);
                    int c;
                    // Reads at most 8192 bytes per pass even when the borrowed array is larger,
                    // matching the guaranteed minimum size.
                    while ((c = bi.read(buf, 0, 8192)) != -1) {
                        zos.write(buf, 0, c);
                    }
                } catch (IOException e) {
                    Logger.error("FileUtil", "zip failed % %s", new Logger.Joiner<>(filePaths, ","), zipPath, e);
                } finally {
                    FileUtil.closeQuietly(bi);
                }
            }
        } finally {
            closeQuietly(zos);
            // The buffer goes back to the pool on every exit, including a thrown
            // FileNotFoundException.
            ByteCache.add(buf);
        }
    }
}
