/*
 * Base Gson model for a message list entry, with a readable form of its latest time; subclasses
 * can override every field.
 */
package com.cyvofen.x.shadduck.message

import com.cyvofen.x.shadduck.utils.DateFormatter
import com.google.gson.annotations.SerializedName

open class MessageListItem(
    open val id: Int,
    @SerializedName("newMsgCount") open val unreadMsgCount: Int,
    open val latest: String?,
    open val latestTime: String?
) {

    /**
     * Empty when latestTime is null.
     */
    val latestTimeDisplay: String
        get() = latestTime?.let { DateFormatter.format(it, false) } ?: ""
}
