/*
 * On a throttled click, reads the BaseMedia tagged on the clicked view, finds its position in the
 * fragment's media adapter items, then scrolls the fragment's list there and makes it current.
 */
package com.cyvofen.shadduck.growth

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.R
import com.bilibili.boxing.model.entity.BaseMedia

class ThumbnailClickListener(private val fragment: ImagePickerFragment) : ThrottledClickListener() {
    override fun onSafeClick(v: View?) {
        // Clicks on views without a BaseMedia tag under R.id.holder_tag are ignored.
        val media: BaseMedia = v?.getTag(R.id.holder_tag)?.let {
            it as? BaseMedia
        } ?: return
        // indexOf matches the tagged media against the items by equals.
        fragment.mediaAdapter.items.indexOf(media).let {
            fragment.linearLayoutManager.scrollToPosition(it)
            fragment.setCurrentPosition(it)
        }
    }
}
