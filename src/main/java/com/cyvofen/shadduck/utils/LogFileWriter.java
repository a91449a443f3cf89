/*
 * Appends timestamped log lines to a named file under a base directory, keeping one append stream
 * open across calls and rotating the file once it reaches 2 MiB. writeLog first checks the
 * directory and the file. It creates a missing file, at most once a minute, or renames an
 * oversized one to a ".bak" backup and prunes old backups found under logDir. Then, under lock, it
 * reopens the stream if the target path changed, writes the inverted UTF-8 bytes and flushes at
 * most every three seconds. The stream and current path are shared state guarded by lock, while
 * the existence, size and rename steps before it run outside the lock.
 */
package com.cyvofen.shadduck.utils;

import android.os.SystemClock;
import android.util.Log;

import jump2.CourseViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class LogFileWriter {

    /**
     * Pattern for the prefix placed before each line, followed by one space.
     */
    public static final CourseViewModel DATE_TIME_FORMAT = CourseViewModel.getInstance("yyyy:MM:dd kk:mm:ss.SSS");

    /**
     * Appended to the log name when rotating, so a backup is named log name + this timestamp +
     * ".bak".
     */
    public static final CourseViewModel FILE_SUFFIX_FORMAT = CourseViewModel.getInstance("-MM-dd-kk-mm-ss");

    // 日志保留天数
    public static final long EXPIRE_MILLIS = TimeUnit.DAYS.toMillis(2);

    // 保留日志个数
    public int maxFileCount = 1;

    /**
     * Guards outputStream, currentFilePath and lastFlushTime; the file checks, creation and rename
     * in writeLog happen outside it.
     */
    public final Object lock = new Object();

    /**
     * Absolute path the open stream writes to; null means the stream must be reopened before the
     * next write.
     */
    public String currentFilePath;
    public FileOutputStream outputStream;
    public long lastFlushTime = 0;

    /**
     * Directory scanned by both cleanup methods; it is set apart from the baseDir passed to
     * writeLog.
     */
    public volatile String logDir;
    /**
     * Uptime of the last creation attempt, stored before createNewFile so a failed attempt also
     * starts the one-minute wait.
     */
    public long lastCreateTime;

    public void writeLog(String baseDir,
                         String logName,
                         String log,
                         boolean forceFlush,
                         long time) throws IOException {

        if (baseDir == null) {
            return;
        }

        // Set when the stream must be reopened on the file resolved in this call, after a rotation
        // or a path change.
        boolean needClear = false;

        // 校验文件夹
        final File dir = new File(baseDir);
        if (!dir.isDirectory() || !dir.exists()) {
            Log.e("Shadduck_Log", "Unexpected occasion, dir not exists, discard log:" + log);
            return;
        }

        // 校验文件是否存在, 以及文件大小是否超限
        File file = resolveFile(baseDir, logName);
        if (!file.exists()) {
            // 防止文件创建频率过高导致的文件繁忙异常
            if (SystemClock.uptimeMillis() - lastCreateTime < TimeUnit.MINUTES.toMillis(1)) {
                Log.w("Shadduck_Log", "discard log for frequently creating file leads to busy file");
                return;
            }

            try {
                lastCreateTime = SystemClock.uptimeMillis();
                final boolean ret = file.createNewFile();
                if (!ret) {
                    Log.e("Shadduck_Log", "failed to create file " + file);
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("Shadduck_Log", "failed to create file " + file, e);
                return;
            }
        } else if ((file.length() >>> 20) > 1) {
            clearOldFiles();

            final String suffix = FILE_SUFFIX_FORMAT.format(time);
            // The old stream is closed before the rename so nothing more goes to the file being
            // moved; clearing the path forces a reopen below.
            synchronized (lock) {
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                currentFilePath = null;
            }

            final File renameFile = new File(baseDir + File.separator + logName + suffix + ".bak");
            // A failed rename is only logged, and writing goes on to the same file.
            if (!file.renameTo(renameFile)) {
                Log.e("Shadduck_Log", "failed to rename file " + file + " to " + renameFile);
            }
            // Same path as before; after a successful rename it no longer exists, and the
            // append-mode open below creates it anew.
            file = resolveFile(baseDir, logName);

            // Runs after the rename so the backup just made is counted among those kept.
            clearLessFiles();

            needClear = true;
        }

        final String finalLog = DATE_TIME_FORMAT.format(time) + " " + log + "\n";

        synchronized (lock) {
            if (currentFilePath == null) {
                currentFilePath = file.getAbsolutePath();
                needClear = true;
            } else {
                String absolutePath = file.getAbsolutePath();
                // A path other than the open one closes the old stream so this line goes to the
                // file resolved in this call.
                if (absolutePath != null ? !currentFilePath.equals(absolutePath) : /* Never */ true) {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    outputStream = null;
                    currentFilePath = null;

                    needClear = true;
                } else {
                    // match current file path
                }
            }

            // Append mode keeps the earlier lines of an existing file.
            if (needClear || outputStream == null) {
                currentFilePath = file.getAbsolutePath();
                outputStream = new FileOutputStream(new File(currentFilePath), true);
            }

            byte[] bytes = null;
            try {
                bytes = finalLog.getBytes("utf-8");

                // 逐字节取反，混淆写入的日志内容
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) ~bytes[i];
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            outputStream.write(bytes);

            // lastFlushTime starts at 0, so the first write flushes, and after that at most one
            // flush happens every 3000 ms of elapsed realtime.
            final long now = SystemClock.elapsedRealtime();
            if (now - lastFlushTime >= TimeUnit.SECONDS.toMillis(3)) { // flush interval
                outputStream.flush();
                lastFlushTime = now;
            }

            // Closing and clearing the path makes the next call open a new stream, because a null
            // currentFilePath sets needClear.
            if (forceFlush) {
                outputStream.close();
                currentFilePath = null;
            }
        }
    }

    /**
     * Deletes each ".bak" file under logDir last modified more than two days ago; other files
     * stay, and a missing or unlistable directory does nothing.
     */
    private void clearOldFiles() {
        File root = new File(logDir);
        if (!root.exists()) {
            return;
        }

        // 删除过期文件
        final long now = System.currentTimeMillis();
        File[] files = root.listFiles();
        if (files != null) {
            for (File file : files) {
                if (isBakFile(file.getName())) {
                    if (now - file.lastModified() > EXPIRE_MILLIS) {
                        boolean ret = file.delete();
                        if (!ret) {
                            Log.e("Shadduck_Log", "failed to delete log file " + file);
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps only the maxFileCount newest ".bak" files under logDir by lastModified. With
     * maxFileCount 1 and three backups, the sorted array keeps index 0 and deletes indexes 1 and
     * 2.
     */
    private void clearLessFiles() {
        File root = new File(logDir);
        if (!root.exists()) {
            return;
        }

        File[] files = root.listFiles();
        // This early exit compares all entries, not only backups, with the limit; a negative limit
        // counts as 0 here.
        if (files == null || files.length <= Math.max(0, maxFileCount)) {
            return;
        }

        int lowerCount = 0;
        for (File file : files) {
            if (isBakFile(file.getName())) {
                lowerCount++;
            }
        }
        if (lowerCount <= 0) {
            return;
        }

        int index = 0;
        File[] lowerFiles = new File[lowerCount];
        for (File file : files) {
            if (index >= lowerCount) {
                Log.e("Shadduck_Log", "Unexpected case : index " + index + " out of bound " + lowerCount);
                break;
            }
            if (isBakFile(file.getName())) {
                lowerFiles[index] = file;
                ++index;
            }
        }

        if (lowerCount <= maxFileCount) {
            return;
        }

        // 按文件更迭时间排序
        Arrays.sort(lowerFiles, (lhs, rhs) -> Long.compare(rhs.lastModified(), lhs.lastModified()));

        for (int i = maxFileCount; i < lowerCount; i++) {
            final File file = lowerFiles[i];
            if (!file.delete()) {
                Log.e("Shadduck_Log", "LogExternalStorage failed to delete file " + file);
            }
        }
    }

    /**
     * Adds a separator only when baseDir lacks a trailing one, so "logs" and "logs/" give the same
     * file.
     */
    public static File resolveFile(String baseDir, String fileName) {
        final String baseFilePath = baseDir.endsWith(File.separator) ? baseDir : baseDir + File.separator;
        return new File(baseFilePath + fileName);
    }

    /**
     * Backups are recognized only by the ".bak" ending that rotation appends.
     */
    public static boolean isBakFile(String filename) {
        return filename.endsWith(".bak");
    }

}
