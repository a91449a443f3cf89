/*
 * Holds one question's tip text, title and numeric id together.
 */
package com.cyvofen.x.shadduck.measure

data class Question(val tip: String, val title: String, val id: Long)
