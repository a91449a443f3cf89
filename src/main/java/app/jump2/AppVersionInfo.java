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

    public static String versionName() {
        return getVersionName();
    }

    public static String getVersion() {
        return getVersionName();
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static int versionCode() {
        return getVersionCode();
    }

    public static int getBuildNumber() {
        return getVersionCode();
    }

    public static String getBuildVersion() {
        return String.valueOf(getVersionCode());
    }

    /**
     * Version name, as shown on the mine page.
     */
    public static String c() {
        return getVersionName();
    }

    /**
     * Version code; the mine page shows its last two digits in debug mode.
     */
    public static int b() {
        return getVersionCode();
    }
}
