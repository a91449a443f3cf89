/*
 * Defines the shared key string for push extras.
 */
package com.cyvofen.x.shadduck.push

const val PUSH_EXTRA = "push_extra"
