// Stand-in for Agora RTC's internal DeviceUtils (io.agora.rtc.internal): a device id for log uploads.
package io.agora.rtc.internal;

import android.os.Build;

public class DeviceUtils {

    /**
     * Built from the build fingerprint fields, so it is the same on every call on one device.
     */
    public static String getDeviceId() {
        String raw = Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.PRODUCT + "/" + Build.DEVICE;
        return Integer.toHexString(raw.hashCode());
    }
}
