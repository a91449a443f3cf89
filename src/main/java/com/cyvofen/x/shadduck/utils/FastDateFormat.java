package com.cyvofen.x.shadduck.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Thread-safe date formatter, one shared instance per pattern (used by the log file sink).
 */
public class FastDateFormat {

    private static final ConcurrentHashMap<String, FastDateFormat> CACHE = new ConcurrentHashMap<>();

    /**
     * SimpleDateFormat is not thread-safe, so each thread keeps its own copy.
     */
    private final ThreadLocal<SimpleDateFormat> format;

    private FastDateFormat(String pattern) {
        this.format = ThreadLocal.withInitial(() -> new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    public static FastDateFormat getInstance(String pattern) {
        FastDateFormat instance = CACHE.get(pattern);
        if (instance == null) {
            FastDateFormat created = new FastDateFormat(pattern);
            instance = CACHE.putIfAbsent(pattern, created);
            if (instance == null) {
                instance = created;
            }
        }
        return instance;
    }

    public String format(long millis) {
        return format.get().format(new Date(millis));
    }
}
