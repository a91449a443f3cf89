// Stand-in for Logan's control centre (com.dianping.logan, obfuscated name a_2), whose real writer
// is native (clogan) and encrypts. Plain Java here: each line is appended as plain text to a file
// per day, <logDir>/<yyyy-MM-dd>.log; a day's file stops growing at maxFileSize bytes.
// Reads from app.logging.LoganConfig: getLogDir() (String) and getMaxFileSize() (long or Long).
package com.dianping.logan;

import app.logging.LoganConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class a_2 {
    /** The single instance, set once by the app. */
    public static a_2 l;

    private final File dir;
    private final long maxFileSize;

    public a_2(LoganConfig config) {
        this.dir = new File(config.getLogDir());
        this.maxFileSize = config.getMaxFileSize();
        dir.mkdirs();
    }

    /** Appends one line: time, type, thread name and the text. */
    public synchronized void write(String log, int type) {
        Date now = new Date();
        File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log");
        if (maxFileSize > 0 && file.length() >= maxFileSize) {
            return;
        }
        String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now)
                + '\t' + type + '\t' + Thread.currentThread().getName() + '\t' + log + '\n';
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(line.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write drops the line.
        }
    }

    /** Lines are written at once, so there is nothing to flush. */
    public void flush() {
    }

    public File getDir() {
        return dir;
    }
}
