/*
 * Logs a growTimelineInvite click with the current user's id and the chosen share type.
 */
package com.cyvofen.x.shadduck.growth

import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.utils.CyaStatsHelper

internal object InviteShareCallback : (Int) -> Unit {
    override fun invoke(shareType: Int) {
        // Any null along the app's user-info chain skips logging.
        val userId = ShadduckApp.instance?.userInfo?.value?.data?.userId ?: return
        CyaStatsHelper.onRawEvent(
            "growTimelineInvite", mutableMapOf(
                "userId" to userId,
                "shareType" to shareType
            ), CyaStatsHelper.EventType.CLICK)
    }
}
