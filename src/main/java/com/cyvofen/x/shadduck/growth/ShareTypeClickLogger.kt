/*
 * Logs a growShare click event for a record when the user picks a share type.
 */
package com.cyvofen.x.shadduck.growth

import android.graphics.Bitmap
import com.cyvofen.x.shadduck.utils.CyaStatsHelper

internal class ShareTypeClickLogger(
    private val adapter: RecordListFragment.RecordListAdapter,
    private val recordId: Long,
    private val shareTitle: String,
    private val shareDesc: String,
    private val shareUrl: String,
    private val thumbnail: Bitmap
) : (Int) -> Unit{
    override fun invoke(shareType: Int) {
        // The fragment must know both the user and the current baby, and if either is null the
        // event is skipped.
        val userId = adapter.fragment.userInfo?.userId ?: return
        val babyId = adapter.fragment.currentBaby?.babyId ?: return

        CyaStatsHelper.onRawEvent(
            "growShare", mutableMapOf(
                "userId" to userId,
                "babyId" to babyId,
                "id" to recordId,
                "shareType" to shareType
            ), CyaStatsHelper.EventType.CLICK)
    }
}
