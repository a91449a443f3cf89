/*
 * Groups a list of questions under one numeric type and its description.
 */
package com.cyvofen.x.shadduck.measure

data class TypedQuestion(
    val type: Int,
    val typeDesc: String,
    val questions: List<Question>,
)
