/*
 * Appends timestamped log lines to a file in a given directory, inverting every byte before
 * writing, and rolls the file over into a timestamped .bak file once it grows past the size check.
 * writeLogToFile does the work: it validates the directory, creates or rotates the file, then
 * under mLock reuses or reopens the shared append stream, flushing at most every three seconds.
 * Rotation also drops .bak files older than two days and trims the rest to mBackFileNumLimit, both
 * in the directory given to setLogPath, so that must be called before any rollover. flush, close
 * and getLogOutputPaths share the same locked stream and path state.
 */
package com.cyvofen.x.shadduck.utils;

import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Log 保存到文件
 */
public class LogExternalStorage {


    private static final String TAG = "Shadduck_Log";

    public static final int DEFAULT_BUFF_SIZE = 32 * 1024;

    /**
     * Prefix written before every line; kk renders hours as 1–24.
     */
    private static final FastDateFormat LOG_FORMAT = FastDateFormat.getInstance("yyyy:MM:dd kk:mm:ss.SSS");
    /**
     * Inserted between the file name and ".bak" on rollover, so backups of one file sort by name
     * in time order.
     */
    private static final FastDateFormat FILE_NAME_FORMAT = FastDateFormat.getInstance("-yyyy-MM-dd-HH-mm-ss");

    private static final String BAK_EXT = ".bak";

    // 两天后自动删除
    private static final long DAY_DELAY = TimeUnit.DAYS.toMillis(2);

    /**
     * Minimum gap, measured with elapsedRealtime, between explicit flushes in writeLogToFile.
     */
    private static final long FLUSH_INTERVAL = 3 * 1000L;

    public static final int DEFAULT_BAK_FILE_NUM_LIMIT = 1;

    /**
     * Compared against the file length shifted right by 20, i.e. whole mebibytes.
     */
    public static final int MAX_FILE_SIZE = 1; // unit MB


    /**
     * Count of .bak files that limitVolume keeps.
     */
    private int mBackFileNumLimit = DEFAULT_BAK_FILE_NUM_LIMIT;

    private volatile String mLogPath = null;

    /**
     * uptimeMillis of the last creation attempt; frequent() refuses another creation within one
     * minute of it.
     */
    private long mLastCreateFileTime;

    /**
     * Guards mPath, mOutput and mLastMillis, which writeLogToFile, flush, close and
     * getLogOutputPaths all touch.
     */
    private final Object mLock = new Object();
    // 需要访问这些字段的时候要加锁
    private String mPath;
    private FileOutputStream mOutput; // close 时，自动flush

    private long mLastMillis = 0;


    public void setBackupLogLimitInMB(int limit) {
        // Ceiling division turns a megabyte budget into a backup file count; with MAX_FILE_SIZE 1,
        // limit 3 gives (3 + 0) / 1 = 3 files.
        mBackFileNumLimit = ( limit + MAX_FILE_SIZE - 1) / MAX_FILE_SIZE;
    }

    // 调用者负责初始化路径
    public boolean setLogPath(String logPath) {
        if (logPath == null || logPath.length() == 0) {
            return false;
        }
        mLogPath = logPath;
        // mkdirs also returns false when the directory already exists, so the warning can appear
        // harmlessly; isDirectory decides the result.
        if (!new File(logPath).mkdirs()) {
            Log.w(TAG, "failed to mkdirs " + logPath);
        }
        return new File(logPath).isDirectory();
    }

    public String getLogPath() {
        return mLogPath;
    }

    public void writeLogToFile(String dir, String file, String log, boolean immediateClose, long now) throws IOException {
        if (dir == null)
            return;
        File logDir = new File(dir);
        // A missing directory discards the line instead of creating anything.
        if (!logDir.isDirectory() || !logDir.exists()) {
            Log.e(TAG, "Unexpected occasion, dir not exists, discard log:" + log);
            return;
        }
        boolean mightChanged = false;
        File f = createFile(dir, file);
        if (!f.exists()) {
            // Creation is refused if another one was attempted in the last minute, and the line is
            // dropped.
            if (frequent()) {
                Log.w(TAG, "discard log for frequently creating file leads to busy file");
                return;
            }
            try {
                mLastCreateFileTime = time();
                if (!f.createNewFile()) { // 可能因为文件夹不存在而创建失败
                    Log.e(TAG, "failed to create file " + f);
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "failed to create file " + f, e);
                return;
            }
        } else if ((f.length() >>> 20) > MAX_FILE_SIZE) { // 超过1MB，备份一次
            deleteOldLogs();
            String date = FILE_NAME_FORMAT.format(now);
            // 先 close old file
            close();
            // Backup name is file + "-yyyy-MM-dd-HH-mm-ss" + ".bak". A failed rename is only logged and
            // writing continues.
            File bak = new File(dir + File.separator + file + date + BAK_EXT);
            if (!f.renameTo(bak)) {
                Log.e(TAG, "failed to rename file " + f + " to " + bak);
            }

            // The new file is not created here; mightChanged forces the append stream below to
            // reopen, which creates it.
            f = createFile(dir, file);
            limitVolume();
            mightChanged = true;
        }
        final String logData = LOG_FORMAT.format(now) + " " + log + "\n";

        // When the remembered path differs from the target file, the old stream is closed so
        // writes move to the new file.
        synchronized (mLock) {
            String oldPath = mPath;
            if (oldPath == null) {
                mPath = f.getAbsolutePath();
                mightChanged = true;
            } else {
                if (!equal(oldPath, f.getAbsolutePath())) {
                    if (mOutput != null) {
                        mOutput.close();
                    }
                    mOutput = null;
                    mPath = null;
                    mightChanged = true;
                }
            }
            FileOutputStream o = mOutput;
            if (mightChanged || o == null) {
                mPath = f.getAbsolutePath();
                // Append mode keeps earlier lines when the stream is reopened after a close or
                // rollover.
                o = new FileOutputStream(new File(mPath), true);
                mOutput = o;
            }
            o.write(encrypt(logData));

            long mills = SystemClock.elapsedRealtime();
            // Writes in between stay buffered until this interval passes or the stream is closed.
            if (mills - mLastMillis >= FLUSH_INTERVAL) {
                o.flush();
                mLastMillis = mills;
            }
            if (immediateClose) {
                o.close();
                // Clearing mPath makes the next call reopen the stream; the closed mOutput is
                // replaced then.
                mPath = null;
            }
        }
    }


    /**
     * Inverts every UTF-8 byte with XOR 0xFF; applying the same step again restores the text.
     */
    private byte[] encrypt(String info) {
        try {
            byte[] bytes = info.getBytes("utf-8");
            for (int i = 0; i < bytes.length; i ++) {
                bytes[i] = (byte) (bytes[i] ^ 0xFF);
            }
            return bytes;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    private long time() {
        return SystemClock.uptimeMillis();
    }

    private boolean frequent() {
        long now = time();
        return now - mLastCreateFileTime < TimeUnit.MINUTES.toMillis(1);
    }

    /**
     * Avoids a doubled separator when dir already ends with one.
     */
    private static File createFile(String dir, String file) {
        String path;
        if (dir.endsWith(File.separator)) {
            path = dir + file;
        } else {
            path = dir + File.separator + file;
        }
        return new File(path);
    }

    // 返回是否是相同的路径
    private static boolean equal(String f1, String f2) {
        // Two nulls count as the same path; one null does not.
        if(f1 == null || f2 == null) {
            return f1 == null && f2 == null;
        }
        return f1.equals(f2);
    }

    /**
     * 删除过期的 bak 文件
     */
    private void deleteOldLogs() {
        String dir = getLogPath();
        File logDir = new File(dir);
        if(!logDir.exists())
            return;
        long now = System.currentTimeMillis();
        File[] files = logDir.listFiles();
        if(files == null)
            return;
        for(File f : files) {
            if (isBakFile(f.getName())) {
                // Age uses wall-clock time against lastModified, so backups older than two days
                // go.
                if (now - f.lastModified() > DAY_DELAY) {
                    if (!f.delete()) {
                        Log.e(TAG, "failed to delete log file " + f);
                    }
                }
            }
        }
    }


    /**
     * Fills in the directory, the open file (or the default path when none is open) and the newest
     * .bak by modification time; returns false without a log path or file name.
     */
    public boolean getLogOutputPaths(LogHelper.LogOutputPaths outputPaths, String logfile) {
        String dir = getLogPath();
        if (dir == null || logfile == null)
            return false;
        outputPaths.dir = dir;
        String current = null;
        synchronized (mLock) {
            current = mPath;
        }
        if (current == null) {
            current = createFile(dir, logfile).getAbsolutePath();
        }
        outputPaths.currentLogFile = current;
        File logDir = new File(dir);
        File[] files = logDir.listFiles();
        if (files != null) {
            long lastModify = 0;
            String lastModifyFile = null;
            for (File file : files) {
                if (isBakFile(file.getAbsolutePath())) {
                    if (file.lastModified() > lastModify) {
                        lastModify = file.lastModified();
                        lastModifyFile = file.getAbsolutePath();
                    }
                }
            }
            // Null when no backup exists; left untouched if the directory cannot be listed.
            outputPaths.latestBackupFile = lastModifyFile;
        }
        return true;
    }


    private static boolean isBakFile(final String file) {
        return file.endsWith(BAK_EXT);
    }


    private void limitVolume() {
        String dir = getLogPath();
        File logDir = new File(dir);
        if(!logDir.exists())
            return;
        File[] files = logDir.listFiles();
        // Counts every entry, not only backups: with limit 1, the live file plus one backup gives
        // 2 entries and continues, then deleteIfOutOfBound keeps that single backup.
        if (files == null || files.length <= Math.max(0, mBackFileNumLimit)) {
            return;
        }
        int bakSize = 0;
        for (File f : files) {
            if (isBakFile(f.getName())) {
                bakSize ++;
            }
        }
        if (bakSize <= 0) {
            return;
        }
        File[] bakFiles = new File[bakSize];
        int index = 0;
        for (File f : files) {
            if (index >= bakFiles.length) {
                Log.e(TAG, "Unexpected case : index " + index + " out of bound " + bakFiles.length);
                break;
            }
            if (isBakFile(f.getName())) {
                bakFiles[index ++] = f;
            }
        }
        deleteIfOutOfBound(bakFiles);
    }


    private void deleteIfOutOfBound(final File[] bakFiles) {
        if (bakFiles.length <= mBackFileNumLimit) {
            return;
        }
        // 数组下标小的，文件名较晚
        Arrays.sort(bakFiles, (o1, o2) -> o2.getName().compareTo(o1.getName()));

        for (int k = mBackFileNumLimit; k < bakFiles.length; k ++) {
            File f = bakFiles[k];
            if (!f.delete()) {
                Log.e(TAG, "LogExternalStorage failed to delete file " + f);
            }
        }
    }


    public void flush() {
        synchronized (mLock) {
            if (mOutput != null) {
                try {
                    mOutput.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * mOutput keeps the closed stream, but the cleared mPath makes the next write reopen a fresh
     * one.
     */
    public void close() {
        synchronized (mLock) {
            if (mOutput != null) {
                try {
                    mOutput.flush();
                    mOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mPath = null;
        }
    }

}
