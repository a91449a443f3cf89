package app.video.listeners

import android.view.View
import app.ui.banner.ThrottledClickListener

/**
 * The item click listener of the episode list
 */
class TagClickListener(
    private val adapter: EpisodeListAdapter
) : ThrottledClickListener() {

    /**
     * Reads the position that onBindViewHolder stores in the row's tag. A null view or a non-Int
     * tag is ignored.
     */
    override fun onSafeClick(view: View) {
        val uncheckedPosition = view?.tag
        var checkedPosition: Int? = null
        when (uncheckedPosition) {
            is Int -> checkedPosition = uncheckedPosition
            else -> {
                // Only an integer tag carries the item position
                return
            }
        }

        adapter.selectPosition(checkedPosition)
    }

}
