/*
 * Top-level integer codes 1 and 2, named TYPE_COMMENT and TYPE_LIKE.
 */
package com.cyvofen.x.shadduck.growth

const val TYPE_COMMENT = 1

const val TYPE_LIKE = 2
