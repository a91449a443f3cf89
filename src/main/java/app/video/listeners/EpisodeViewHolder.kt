/*
 * Holds the bindings of one episode row, a color filter for that row and padding and border sizes
 * that are read once from resources and shared by all holders.
 */
package app.video.listeners

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.recyclerview.widget.RecyclerView
import app.jump2.ResUtils
import app.ui.binding.LinearImageBinding

/**
 * View holder class for RecyclerViews showing episode list.
 */
class EpisodeViewHolder(val binding: LinearImageBinding) : RecyclerView.ViewHolder(binding.rootView) {

    /**
     * The color filter to request a transparent icon.
     */
    val clearFilter: PorterDuffColorFilter

    init {
        val color = Color.TRANSPARENT
        // The CLEAR mode makes every drawn pixel transparent, so the icon vanishes whatever color
        // is passed.
        clearFilter = PorterDuffColorFilter(color, PorterDuff.Mode.CLEAR)
    }

    companion object {
        val selectedBorderWidth = ResUtils.getDimensionPixelSize2(2131100136).toFloat()

        val smallPadding = ResUtils.getDimensionPixelSize2(2131100104)
        val largePadding = ResUtils.getDimensionPixelSize2(2131100118)
    }
}
