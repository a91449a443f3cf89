/*
 * Builds a NavBarConfig from a JSON object. Absent keys, or values for which
 * asStringOrNull/asBooleanOrNull give null, fall back to white colors, an empty title and false
 * flags. Color strings go through Color.parseColor. Any exception is logged as a warning and
 * yields null rather than a partial config.
 */
package com.cyvofen.x.shadduck.user_h5

import android.graphics.Color
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.asBooleanOrNull
import com.cyvofen.x.shadduck.utils.asStringOrNull
import com.google.gson.JsonObject

object NavBarUtil {
    fun parseNavBarConfigObj(configJson: JsonObject): NavBarConfig? {
        try {
            val navigationBarBackgroundColor =
                configJson["navigationBarBackgroundColor"]?.asStringOrNull() ?: "#ffffff"
            val autoGradientColor =
                configJson["autoGradientColor"]?.asStringOrNull() ?: "#ffffff"
            val backgroundColor = configJson["backgroundColor"]?.asStringOrNull() ?: "#ffffff"

            // Only this field accepts "transparent", matched case-insensitively. For example,
            // "Transparent" gives Color.TRANSPARENT, while the same value in autoGradientColor or
            // backgroundColor reaches parseColor and throws.
            val navigationBarBackgroundColorParsed = if (navigationBarBackgroundColor.lowercase() == "transparent")
                Color.TRANSPARENT
            else
                Color.parseColor(navigationBarBackgroundColor)
            val autoGradientColorParsed = Color.parseColor(autoGradientColor)
            val backgroundColorParsed = Color.parseColor(backgroundColor)

            return NavBarConfig(
                navigationBarBackgroundColor = navigationBarBackgroundColorParsed,
                autoGradientColor = autoGradientColorParsed,
                backgroundColor = backgroundColorParsed,
                navigationBarTitleText = configJson["navigationBarTitleText"]?.asStringOrNull() ?: "",
                canShare = configJson["canShare"]?.asBooleanOrNull() ?: false,
                useH5NavBar = configJson["useH5NavBar"]?.asBooleanOrNull() ?: false
            )
        } catch (e: Exception) {
            LogHelper.w("NavBarUtil", "Error parsing navBarConfig", e)
        }
        // This line is reached only after the catch block runs, so one malformed color string
        // makes the whole result null.
        return null
    }
}
