/*
 * Carries the newest app version's url, version number, description and force flag.
 */
package com.cyvofen.x.shadduck.model.bean

data class AppNewVersion(
    val url: String?,
    val version: Long?,
    val desc: String?,
    val force: Boolean?
)
