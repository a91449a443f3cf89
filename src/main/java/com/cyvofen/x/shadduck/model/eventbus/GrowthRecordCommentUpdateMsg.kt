/*
 * Event payload carrying the full comment list for the growth record with this id.
 */
package com.cyvofen.x.shadduck.model.eventbus

import com.cyvofen.x.shadduck.growth.ItemComment

data class GrowthRecordCommentUpdateMsg(val recordId: Long, val comment: List<ItemComment>)
