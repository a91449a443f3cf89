/*
 * Debug mode is on while the file from FileUtil.getDebugFile, resolved once at class load, exists.
 */
package com.cyvofen.x.shadduck.utils;

import java.io.File;

public class DebugUtil {
    private static final File FORCE_DEBUG_FILE = FileUtil.getDebugFile();

    public static boolean isDebug() {
        return FORCE_DEBUG_FILE.exists();
    }
}
