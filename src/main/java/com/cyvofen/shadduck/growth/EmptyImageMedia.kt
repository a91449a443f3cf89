package com.cyvofen.shadduck.growth

import com.bilibili.boxing.model.entity.BaseMedia

/**
 * Image media with id "-1" and no path.
 */
class EmptyImageMedia : BaseMedia("-1", "", 0.0, 0.0) {
    /**
     * Reported as IMAGE so it is handled like a picture despite its empty path.
     */
    override fun getType(): BaseMedia.TYPE {
        return BaseMedia.TYPE.IMAGE
    }
}
