/*
 * One questionnaire: id, month-day date range and typed questions.
 */
package com.cyvofen.x.shadduck.measure

data class MeasureQuestionnaire(
    val id: Long,
    val startDate: MonthDay,
    val endDate: MonthDay,
    val items: List<TypedQuestion>
)
