/*
 * Debug mode is forced while a FORCE_DEBUG file exists under the cache root, checked again on each
 * call.
 */
package app.jump2;

import java.io.File;

import com.cyvofen.shadduck.utils.FileUtil;

public class DebugFlags {

    public static final File FORCE_DEBUG_FILE = FileUtil.getChildFile(FileUtil.getCacheRoot(), "FORCE_DEBUG");

    public static boolean isForceDebug() {
        return FORCE_DEBUG_FILE.exists();
    }

}
