package com.cyvofen.shadduck.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyvofen.x.shadduck.utils.LogHelper;

import java.util.List;

/**
 * 日志工具: 输出到 logcat, {@link #install(Context)} 之后同时写入日志文件.
 * <p>
 * Every level method takes a tag (a String, a Class or any object, see
 * {@code CommonUtil.getSimpleTag}), a message in {@link String#format} style and its arguments.
 * A Throwable as the last argument is also printed as a stack trace. The file sink is the one of
 * {@link LogHelper}, so both loggers write into the same file.
 */
public class Logger {

    private Logger() {
    }

    public static void debug(Object tag, String fmt, Object... args) {
        LogHelper.println(Log.DEBUG, tag, fmt, args);
    }

    public static void info(Object tag, String fmt, Object... args) {
        LogHelper.println(Log.INFO, tag, fmt, args);
    }

    public static void warn(Object tag, String fmt, Object... args) {
        LogHelper.println(Log.WARN, tag, fmt, args);
    }

    public static void error(Object tag, String fmt, Object... args) {
        LogHelper.println(Log.ERROR, tag, fmt, args);
    }

    /**
     * Starts writing the log file. Callers do this once write access to storage is granted; until
     * then lines go to logcat only.
     */
    public static void install(Context context) {
        LogHelper.install(context);
    }

    /**
     * Writes buffered lines to the file, e.g. before leaving a class.
     */
    public static void flush() {
        LogHelper.flush();
    }

    /**
     * Joins the items only when the message is formatted, so building a log call stays cheap.
     */
    public static class Joiner<T> {
        private final List<T> items;
        private final String separator;

        public Joiner(List<T> items, String separator) {
            this.items = items;
            this.separator = separator;
        }

        @Override
        public String toString() {
            return items == null ? "null" : TextUtils.join(separator, items);
        }
    }
}
