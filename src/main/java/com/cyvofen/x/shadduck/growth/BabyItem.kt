/*
 * Holds one baby's profile; permission defaults to 1, the view-only value EmptyViewHolder checks.
 */
package com.cyvofen.x.shadduck.growth

data class BabyItem(
    val babyId: Long = -1,
    val avatar: String? = "",
    val nickName: String? = "",
    val gender: String? = "",
    val birthday: String? = "",
    val level: Int = 0,
    val footprintCount: Int = 0,
    val permission: Int = 1,
)
