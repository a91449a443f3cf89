/*
 * Holds one category's score out of totalScore, with its type code, description and resultId.
 */
package com.cyvofen.x.shadduck.measure

data class TypedMeasureResult(val resultId: Long,
                              val type: Int,
                              val score: Int,
                              val scoreDesc: String,
                              val totalScore: Int)
