/*
 * Pairs a banner's image URL with its H5 page URL.
 */
package com.cyvofen.x.shadduck.homepagePhone

data class SimpleBannerBean(
    val imgUrl: String,
    val h5Url: String,
)
