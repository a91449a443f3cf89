/*
 * Holds a month and day pair as two plain integer fields.
 */
package com.cyvofen.x.shadduck.measure

data class MonthDay(val month: Int, val day: Int)
