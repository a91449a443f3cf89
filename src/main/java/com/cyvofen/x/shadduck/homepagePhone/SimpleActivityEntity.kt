/*
 * Holds an id, a link and a toast image string.
 */
package com.cyvofen.x.shadduck.homepagePhone

data class SimpleActivityEntity(
    val id: Long,
    val link: String,
    val toastImage: String
)
