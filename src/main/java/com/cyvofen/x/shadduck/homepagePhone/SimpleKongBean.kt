/*
 * Carries an image URL, title and jump URL as one immutable value.
 */
package com.cyvofen.x.shadduck.homepagePhone

data class SimpleKongBean(
    val imgUrl: String,
    val title: String,
    val jumpUrl: String,
)
