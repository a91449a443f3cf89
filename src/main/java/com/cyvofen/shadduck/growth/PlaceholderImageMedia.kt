package com.cyvofen.shadduck.growth

import com.bilibili.boxing.model.entity.BaseMedia

/**
 * Image media with id "-1" and no path.
 */
class PlaceholderImageMedia : BaseMedia("-1", "", 0.0, 0.0) {
    /**
     * Typed as IMAGE, the same as EmptyImageMedia, although it has no file behind it.
     */
    override fun getType(): BaseMedia.TYPE {
        return BaseMedia.TYPE.IMAGE
    }
}
