package app.home

import com.cyvofen.shadduck.utils.UiUtils

/**
 * Sizes shared by the home page's rows.
 */
object LayoutConstants {
    /** The screen width in pixels: full-width images are requested at this width. */
    val gridSpan: Int
        get() = UiUtils.DisplayUtils.getScreenWidth()
}
