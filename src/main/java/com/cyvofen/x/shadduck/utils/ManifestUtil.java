package com.cyvofen.x.shadduck.utils;

import app.jump2.AppVersionInfo;

/**
 * 应用版本信息, the values the app was built with (see {@link AppVersionInfo}).
 */
public class ManifestUtil {

    public static String getVersionName() {
        return AppVersionInfo.getVersionName();
    }

    /**
     * The version code as a long, for comparing with the version the server offers.
     */
    public static long getVersionCodeLong() {
        return AppVersionInfo.getVersionCode();
    }
}
