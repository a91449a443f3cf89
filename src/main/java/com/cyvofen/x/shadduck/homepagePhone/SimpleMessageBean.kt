/*
 * Immutable message item holding an id, a timestamp, a title, a cover and a jump URL.
 */
package com.cyvofen.x.shadduck.homepagePhone

data class SimpleMessageBean(
    val id: Int,
    val time: Long,
    val title: String,
    val cover: String,
    val jumpUrl: String,
)
