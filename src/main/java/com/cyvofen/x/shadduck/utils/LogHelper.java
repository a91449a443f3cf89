package com.cyvofen.x.shadduck.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.jump2.CommonUtil;

import io.sentry.Attachment;
import io.sentry.Sentry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志工具: 输出到 logcat, 安装后同时写入日志文件 (见 {@link LogExternalStorage}).
 * <p>
 * Messages are in {@link String#format} style. A Throwable as the last argument is also printed
 * as a stack trace. The tag may be a String, a Class or any object (its simple class name is
 * used).
 */
public class LogHelper {

    private static final String TAG = "LogHelper";

    /**
     * Name of the open log file inside the log dir; rotated copies get a date and ".bak" appended.
     */
    private static final String LOG_FILE_NAME = "shadduck.log";

    private static final LogExternalStorage STORAGE = new LogExternalStorage();

    /**
     * File writes leave the calling thread and keep their order on this one.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "LogHelper");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Null until {@link #install(Context)}; while null, lines go to logcat only.
     */
    private static volatile String sLogDir;

    public static void d(Object tag, String fmt, Object... args) {
        println(Log.DEBUG, tag, fmt, args);
    }

    public static void w(Object tag, String fmt, Object... args) {
        println(Log.WARN, tag, fmt, args);
    }

    public static void e(Object tag, String fmt, Object... args) {
        println(Log.ERROR, tag, fmt, args);
    }

    /**
     * Formats one line and writes it to logcat and, once installed, to the log file.
     */
    public static void println(int priority, Object tag, String fmt, Object... args) {
        String tagText = CommonUtil.getSimpleTag(tag);
        if (tagText == null) {
            tagText = "null";
        }
        String msg = format(fmt, args);
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            msg = msg + '\n' + Log.getStackTraceString((Throwable) args[args.length - 1]);
        }
        Log.println(priority, tagText, msg);
        writeToFile(priority, tagText, msg);
    }

    /**
     * A message with no arguments is used as it is, so a '%' in it does no harm. A format that
     * does not match its arguments is logged as the raw format followed by the arguments.
     */
    private static String format(String fmt, Object... args) {
        if (fmt == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return fmt;
        }
        try {
            return String.format(fmt, args);
        } catch (IllegalFormatException ex) {
            return fmt + " " + Arrays.toString(args);
        }
    }

    private static void writeToFile(int priority, String tag, String msg) {
        final String dir = sLogDir;
        if (dir == null) {
            return;
        }
        final long now = System.currentTimeMillis();
        final String line = levelChar(priority) + "/" + tag + ": " + msg;
        WRITER.execute(() -> {
            try {
                STORAGE.writeLogToFile(dir, LOG_FILE_NAME, line, false, now);
            } catch (IOException ex) {
                Log.w(TAG, "failed to write log file", ex);
            }
        });
    }

    private static char levelChar(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return 'V';
            case Log.DEBUG:
                return 'D';
            case Log.INFO:
                return 'I';
            case Log.WARN:
                return 'W';
            default:
                return 'E';
        }
    }

    /**
     * Starts the file log in the sys_logs dir. Needs write access to storage, so callers run it
     * once that is granted. Calling it again is harmless.
     */
    public static void install(Context context) {
        File dir = FileUtil.getSysLogFile();
        if (STORAGE.setLogPath(dir.getAbsolutePath())) {
            sLogDir = dir.getAbsolutePath();
        } else {
            Log.w(TAG, "log dir not available: " + dir);
        }
    }

    /**
     * Writes out what is buffered, after the lines already queued.
     */
    public static void flush() {
        WRITER.execute(STORAGE::flush);
    }

    /**
     * Sends the log with the next error report: the open log file and the newest backup are
     * attached to the Sentry scope, so the event that the caller captures next carries them.
     * Does nothing before {@link #install(Context)}.
     */
    public static void upload() {
        if (sLogDir == null) {
            return;
        }
        try {
            WRITER.submit(STORAGE::flush).get();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException ex) {
            Log.w(TAG, "failed to flush log file", ex);
        }
        LogOutputPaths paths = new LogOutputPaths();
        if (!STORAGE.getLogOutputPaths(paths, LOG_FILE_NAME)) {
            return;
        }
        final List<String> files = new ArrayList<>();
        if (paths.currentLogFile != null && new File(paths.currentLogFile).isFile()) {
            files.add(paths.currentLogFile);
        }
        if (paths.latestBackupFile != null && new File(paths.latestBackupFile).isFile()) {
            files.add(paths.latestBackupFile);
        }
        if (files.isEmpty()) {
            w(TAG, "no log file to upload in %s", paths.dir);
            return;
        }
        Sentry.configureScope(scope -> {
            scope.clearAttachments();
            for (String file : files) {
                scope.addAttachment(new Attachment(file));
            }
        });
    }

    /**
     * Where the log is written: filled by {@link LogExternalStorage#getLogOutputPaths}.
     */
    public static class LogOutputPaths {
        public String dir;
        public String currentLogFile;
        public String latestBackupFile;
    }

    /**
     * Prints a list joined with ",", built only when the message is formatted.
     */
    public static class ListFormatter {
        private final List<?> list;

        private ListFormatter(List<?> list) {
            this.list = list;
        }

        public static ListFormatter obtain(List<?> list) {
            return new ListFormatter(list);
        }

        @Override
        public String toString() {
            return list == null ? "null" : TextUtils.join(",", list);
        }
    }
}
