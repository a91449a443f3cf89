/*
 * Resolves and creates the app's on-disk locations and offers small file helpers. initFileSystem
 * picks the root directory once at startup, and getRootDir falls back to the external, then
 * internal, cache directory if it was never set. Each directory getter builds its path under that
 * root (or the internal files dir), calls mkdirs when the path is missing, logs on failure and
 * still returns the path. Around this sit helpers for recursive clearing, MD5 hashing, zipping,
 * path joining, URI checks and temp files.
 */
package com.cyvofen.x.shadduck.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.cyvofen.x.shadduck.ShadduckApp;
import com.cyvofen.x.shadduck.model.login.LoginPersistence;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtil {
    private static final String TAG = "FileUtil";

    private static final String HTTP_DIR_NAME = "http_local";

    private static final String TMP_DIR_NAME = "tmp";

    // 缓存目录名称
    private static final String CACHE_DIR_NAME = "shadduck";

    private static final String VIDEOS_CACHE_DIR_NAME = "videos";
    private static final String VIDEOS_PLAYER_CACHE_DIR_NAME = "player_cache";

    private static final String VIDEO_META_DIR = "video_meta_dir";

    // 文件下载目录名称
    private static final String DOWNLOAD_DIR_NAME = "downloads";

    // 日志目录名称
    private static final String LOG_FILE_NAME = "sys_logs";
    private static final String RTC_LOG_FILE = "rtc.log";
    private static final String RTM_LOG_FILE = "rtm.log";
    private static final String JNI_LOG_FILE_NAME = "jnilogs.txt";
    private static final String CRASH_FILE_NAME = "shadduck_crash.txt";

    private static final String DEBUG_FILE_NAME = "FORCE_DEBUG";

    // 存储根目录，外部存储已挂载时放在外部缓存目录，否则放在应用 files 目录
    private static File RootDir;

    /**
     * Call this early, before the directory getters: when external storage is mounted the root is
     * a "shadduck" subfolder of the external cache dir, otherwise the internal files dir, whereas
     * the lazy fallback in getRootDir uses the cache dirs themselves with no subfolder.
     */
    public static void initFileSystem(Context application) {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                RootDir = new File(application.getExternalCacheDir(), CACHE_DIR_NAME);
            } else {
                RootDir = application.getFilesDir();
            }

            if (!RootDir.exists()) {
                boolean success = RootDir.mkdirs();
                if (!success) {
                    LogHelper.w(TAG, "Init file system failed");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nested inside the per-user videos dir, so it shares that directory's user scoping and is
     * created along with it.
     */
    public static File getVideoPlayerCacheDir() {
        File videoPlayerCacheDir = connect(getVideosCacheDir(), VIDEOS_PLAYER_CACHE_DIR_NAME);
        if (!videoPlayerCacheDir.exists()) {
            boolean ret = videoPlayerCacheDir.mkdirs();
            if (!ret) {
                LogHelper.w(TAG, "Create video player cache failed");
            }
        }

        return videoPlayerCacheDir;
    }

    /**
     * A null path gives false instead of throwing.
     */
    public static boolean existsFile(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Close a Closeable object
     * @param closeable the Closeable object
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes everything below dir but keeps dir itself, returning the number of deleted entries,
     * or -1 if dir is not a directory or cannot be inspected. Example: dir holding file a and
     * subdir b with file c deletes c (1), then the now-empty b (2), then a (3) and returns 3.
     */
    public static int clearDirQuiet(File dir) {
        try {
            if (!dir.isDirectory()) {
                return -1;
            }
        } catch (SecurityException e) {
            LogHelper.w(TAG, "Lack permission for target dir %s",
                    dir.getAbsolutePath());
            return -1;
        }

        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error, which is reported as nothing deleted rather than
        // as a failure.
        if (null == files) {
            return 0;
        }

        int count = 0;
        for (File f: files) {
            try {
                if (f.exists()) {
                    if (f.isDirectory()) {
                        count += clearDirQuiet(f);
                        // The subdirectory is re-listed after the recursive clear and removed only
                        // if it is now empty, so one undeletable child keeps its parent too.
                        final File[] subFiles = f.listFiles();
                        if ( (null != subFiles) && (subFiles.length == 0) && f.delete() ) {
                            count++;
                        }
                    } else if (f.delete()) {
                        count++;
                    }
                }
            } catch (SecurityException e) {
                LogHelper.w(TAG, "File without permission found in target dir %s",
                        f.getAbsolutePath());
            }
        }

        return count;
    }

    public static void deleteFileQuiet(File file) {
        if (file != null && file.exists()) {
            if (!file.delete()) {
                LogHelper.w(TAG, "failed to delete file %s", file);
            }
        }
    }

    // Compute MD5 of a file
    public static String md5(File file) {
        InputStream is = null;
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");

            byte[] buf = new byte[1024];
            is = new FileInputStream(file);
            new DigestInputStream(is, md5);

            int readByte;
            do {
                readByte = is.read(buf);
                if (readByte > 0) {
                    md5.update(buf, 0, readByte);
                }
            } while (readByte != -1);
        } catch (NoSuchAlgorithmException e) {
            LogHelper.w(TAG, "MD5 algorithm not found");
            e.printStackTrace();
        } catch (IOException e) {
            LogHelper.w(TAG, "Error opening file to get md5");
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogHelper.w(TAG, "Error closing file input stream");
                }
            }
        }

        if (md5 == null) {
            return null;
        }

        byte[] resultByteArray = md5.digest();

        // Bytes below 0x10 get a leading zero so every byte gives two hex digits, e.g. 0x0a
        // becomes "0a" and the result is 32 chars. It returns null when MD5 is unavailable or the
        // file cannot be read.
        StringBuilder builder = new StringBuilder(resultByteArray.length * 2);
        for (byte b : resultByteArray) {
            int v = b & 0xFF;
            if (v < 0x10) {
                builder.append("0");
            }

            builder.append(Integer.toHexString(v));
        }
        return builder.toString();
    }

    /**
     * Each source becomes one entry named after the text following its last '/', so sources with
     * the same file name collide: putNextEntry rejects the second as a duplicate and the error is
     * caught and logged. Empty source strings are skipped. A source that cannot be opened throws
     * FileNotFoundException and abandons the rest, while the finally block still closes the
     * archive and returns the pooled buffer.
     */
    public static void zip(List<String> srcFiles , String zipFile) throws FileNotFoundException {
        if (ContainerUtil.isEmpty(srcFiles) || ContainerUtil.isEmpty(zipFile)) {
            LogHelper.w(TAG, "no files to zip");
            return;
        }

        ZipOutputStream out = null;
        byte[] data = SharedByteArrayPool.getBuf(8192);
        try {
            out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));

            int count;
            for (String srcFile : srcFiles) {
                if (ContainerUtil.isEmpty(srcFile)) {
                    continue;
                }
                FileInputStream fi = new FileInputStream(srcFile);
                BufferedInputStream origin = new BufferedInputStream(fi, 8192);
                try {
                    ZipEntry entry = new ZipEntry(srcFile.substring(srcFile.lastIndexOf("/") + 1));
                    out.putNextEntry(entry);
                    while ( (count = origin.read(data, 0, 8192)) != -1) {
                        out.write(data, 0, count);
                    }
                } catch (IOException e) {
                    LogHelper.e(TAG, "zip failed % %s", LogHelper.ListFormatter.obtain(srcFiles),
                            zipFile, e);
                } finally {
                    close(origin);
                }
            }
        } finally {
            close(out);
            SharedByteArrayPool.returnBuf(data);
        }
    }

    /**
     * The subfolder name is an MD5 of the user id plus a fixed suffix, so each logged-in user gets
     * a separate video cache under videos/; the path changes whenever LoginPersistence reports a
     * different user.
     */
    public static File getVideosCacheDir() {
        File videoCacheDir = new File(getRootDir(),
                connect(VIDEOS_CACHE_DIR_NAME, CommonUtil.md5(LoginPersistence.getUserId() + "video_cache")));
        if (!videoCacheDir.exists()) {
            boolean ret = videoCacheDir.mkdirs();
            if (!ret) {
                LogHelper.w(TAG, "create video cache dir failed");
            }
        }

        return videoCacheDir;
    }

    public static File getVideoMetaDir() {
        File videoMetaCacheDir = connect(getRootDir(), VIDEO_META_DIR);
        if (!videoMetaCacheDir.exists()) {
            boolean ret = videoMetaCacheDir.mkdirs();
            if(!ret) {
                LogHelper.w(TAG, "Create video player cache failed");
            }
        }

        return videoMetaCacheDir;
    }

    /**
     * Built on the internal files dir rather than the root dir, so it does not depend on
     * initFileSystem or on external storage.
     */
    public static File getHttpCacheDir() {
        File httpCacheDir = new File(getContext().getFilesDir(), HTTP_DIR_NAME);

        if (!httpCacheDir.exists()) {
            boolean ret = httpCacheDir.mkdirs();
            if (!ret) {
                LogHelper.w(TAG, "create http cache dir failed");
            }
        }

        return httpCacheDir;
    }

    /**
     * Despite the name, the path is created as a directory via mkdirs; the RTC and RTM log paths
     * below are files inside it.
     */
    public static File getSysLogFile() {
        File sysLog = new File(getRootDir(), LOG_FILE_NAME);
        if (!sysLog.exists()) {
            try {
                boolean ret = sysLog.mkdirs();
                if (!ret) {
                    LogHelper.w(TAG, "create sys log file failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sysLog;
    }

    public static File getRTCLogFile() {
        return connect(getSysLogFile(), RTC_LOG_FILE);
    }

    public static File getRTMLogFile() {
        return connect(getSysLogFile(), RTM_LOG_FILE);
    }

    /**
     * check if the filePath is a raw path or a url path
     * @param filePath the target to check with
     */
    public static boolean isLocalFile(String filePath) {
        // Only URIs whose scheme is exactly "file" count; a bare path such as /sdcard/a.mp4 has no
        // scheme and gives false.
        return TextUtils.equals(Uri.parse(filePath).getScheme(), "file");
    }

    /**
     * Fallback order is the initialised value, then the external cache dir, then the internal
     * cache dir; if all are null a relative "Dummy" path is returned so callers never receive
     * null.
     */
    private static File getRootDir() {
        if (RootDir == null) {
            RootDir = getContext().getExternalCacheDir();
        }
        if (RootDir == null) {
            RootDir = getContext().getCacheDir();
        }
        return RootDir == null ? new File("Dummy") : RootDir;
    }

    public static File getDebugFile() {
        return connect(getRootDir(), DEBUG_FILE_NAME);
    }

    /**
     * Adds a separator only when path1 lacks a trailing one, so "a/" + "b" and "a" + "b" both give
     * "a/b".
     */
    public static String connect(String path1, String path2) {
        if (path1.endsWith(File.separator)) {
            return path1 + path2;
        } else {
            return path1 + File.separator + path2;
        }
    }

    public static File getDownloadCacheDir() {
        File file = new File(getRootDir(), DOWNLOAD_DIR_NAME);
        if (!file.exists()) {
            boolean ret = file.mkdirs();
            if (!ret) {
                LogHelper.w(TAG, "create download cache dir failed");
            }
        }

        return file;
    }

    public static File connect(File base, String path) {
        return new File(connect(base.getAbsolutePath(), path));
    }

    /**
     * Same test as isLocalFile: true only for a "file" scheme.
     */
    public static boolean isFilePath(String url) {
        return TextUtils.equals(Uri.parse(url).getScheme(), "file");
    }

    /**
     * Keeps the text after the last '/' and turns dots into underscores, e.g. "dir/clip.v1.mp4"
     * becomes "clip_v1_mp4"; with no '/' the index is -1 and the whole string is used.
     */
    public static String trimFileName(String url) {
        final int index = url.lastIndexOf('/');
        return url.substring(index+1).replace('.', '_');
    }

    /**
     * The argument is used as the complete file name inside root/tmp, and an existing file of that
     * name is returned as is, not recreated. It returns null when the directory or file cannot be
     * created.
     */
    public static File createTmpFile(String suffix) {
        File dir = new File(getRootDir(), TMP_DIR_NAME);
        // The exists check after a failed mkdirs accepts a directory created by someone else in
        // the meantime.
        if (!dir.exists() && (!dir.mkdirs() && !dir.exists())) {
            LogHelper.w(TAG, "Failed to create tmp dir");
            return null;
        }
        File tmpFile = new File(dir, suffix);
        if (tmpFile.exists()) {
            return tmpFile;
        }
        try {
            // createNewFile returns false when the file already exists, so only a false result
            // with no file on disk counts as failure.
            if (!tmpFile.createNewFile() && !tmpFile.exists()) {
                LogHelper.w(TAG, "Error creating tmp file %s", tmpFile.getName());
                return null;
            }
        } catch (IOException e) {
            LogHelper.w(TAG, "Error creating tmp file %s", tmpFile.getName(), e);
            return null;
        }
        return tmpFile;
    }

    private static Context getContext() {
        return ShadduckApp.instance;
    }
}
