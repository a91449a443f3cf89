package app.jump2

import android.os.Build
import com.cyvofen.x.shadduck.BuildConfig
import java.util.UUID

/**
 * Identity of this install and device, sent with requests (X-CLIENT-DEVICEID), stats and
 * feedback.
 */
object DeviceInfo {

    /**
     * Same key as the old SharedPreferences store, whose content CommonConfigs imports.
     */
    private const val KEY_USER_UUID = "key_user_uuid"

    /**
     * A random UUID made on first use and kept in CommonConfigs, so it stays the same across
     * launches until the app data is cleared.
     */
    @get:Synchronized
    val device_id: String
        get() {
            var id = CommonConfigs.store.decodeString(KEY_USER_UUID, "")
            if (id.isNullOrEmpty()) {
                id = UUID.randomUUID().toString()
                CommonConfigs.store.encode(KEY_USER_UUID, id)
            }
            return id
        }

    /**
     * The app's key in the stats data: its application id.
     */
    val appKey: String = BuildConfig.APPLICATION_ID

    const val platform: String = "android"

    val os: Int = Build.VERSION.SDK_INT

    val device: String = Build.MODEL ?: ""

    val module: String = Build.MODEL ?: ""

    val product: String = Build.PRODUCT ?: ""
}
