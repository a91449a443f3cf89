/*
 * A test result for one user and baby, holding typed result entries.
 */
package com.cyvofen.x.shadduck.measure

data class MeasureResult(
    val id: Long,
    val testId: Long,
    val userId: Long,
    val babyId: Long,
    val createTime: String,
    val results: List<TypedMeasureResult>
)
