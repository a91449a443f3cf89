/*
 * Serves as a click handler that takes a share type: each call logs a click event through
 * CyaStatsHelper, with the activity's userId and that share type as parameters.
 */
package com.cyvofen.x.shadduck.growth.relative

import com.cyvofen.shadduck.utils.CyaStatsHelper

class KinInviteClickTracker(private val activity: MyRelativeActivity) : (Int) -> Unit {

    override fun invoke(shareType: Int) {
        val params = mutableMapOf<String, Any>(
            KEY_USER_ID to activity.userId,
            KEY_SHARE_TYPE to shareType
        )
        CyaStatsHelper.logEvent(EVENT_INVITE_KIN, params,
        CyaStatsHelper.EventType.CLICK)
    }

    companion object {
        private const val EVENT_INVITE_KIN = "growKinInvite"
        private const val KEY_SHARE_TYPE = "shareType"
        private const val KEY_USER_ID = "userId"
    }
}
