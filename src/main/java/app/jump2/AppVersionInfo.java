package app.jump2;

import com.cyvofen.x.shadduck.BuildConfig;

/**
 * The app's version, as built: the name (e.g. "2.3.0") and the numeric version code, which is
 * also the build number.
 */
public class AppVersionInfo {

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static String getBuildVersion() {
        return String.valueOf(getVersionCode());
    }
}
