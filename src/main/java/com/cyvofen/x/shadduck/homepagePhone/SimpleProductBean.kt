/*
 * Immutable product item; courseTypeDesc defaults to an empty string, so callers may leave it out.
 */
package com.cyvofen.x.shadduck.homepagePhone

data class SimpleProductBean(
    val id: Int,
    val title: String,
    val desc: String,
    val trial: Boolean,
    val courseTypeDesc: String = "",
    val price: Int,
    val isAtLeastPrice: Boolean,
    val originalPrice: Int,
    val jumpUrl: String,
)
