/*
 * Throttled click handler for one measure row that passes its bound request to the holder's
 * callback, doing nothing when that callback is null.
 */
package com.cyvofen.x.shadduck.courses

import android.view.View
import app.courses.MeasureRequest
import app.ui.banner.ThrottledClickListener

class ItemClickListener(
    val holder: MeasureActivity.MeasureAdapter.MeasureViewHolder,
    val item: MeasureRequest
) : ThrottledClickListener() {
    override fun onSafeClick(view: View) {
        holder.onItemClick?.invoke(item)
    }
}
