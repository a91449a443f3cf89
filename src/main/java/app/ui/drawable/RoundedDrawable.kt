package app.ui.drawable

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * A white panel background with rounded corners ([RADIUS] px).
 */
class RoundedDrawable : GradientDrawable() {
    init {
        setColor(Color.WHITE)
        cornerRadius = RADIUS
    }

    companion object {
        const val RADIUS = 24f
    }
}
