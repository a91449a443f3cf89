/*
 * Passes a row click to the adapter's onItemClick with the bound item; with no callback set,
 * nothing happens.
 */
package app.growth.relative

import android.view.View
import app.ui.banner.ThrottledClickListener

class ItemClickListener(
    val adapter: RelativeAdapter<RelativeItem>,
    val item: RelativeItem
) : ThrottledClickListener() {

    override fun onSafeClick(v: View) {
        adapter.onItemClick?.invoke(item)
    }


}
