package app.jump2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Formats points in time in Beijing time (GMT+8), like CommonUtil's day formatting.
 */
object TimeFormatter {
    /**
     * time is counted in unit since the epoch. dateOnly gives the day (yyyy-MM-dd), otherwise the
     * minute is added (yyyy-MM-dd HH:mm), so two times on one day format alike with dateOnly.
     */
    @JvmStatic
    fun formatTime(time: Long, unit: TimeUnit, dateOnly: Boolean): String {
        val format = SimpleDateFormat(if (dateOnly) "yyyy-MM-dd" else "yyyy-MM-dd HH:mm", Locale.CHINA)
        format.timeZone = TimeZone.getTimeZone("GMT+8:00")
        return format.format(Date(unit.toMillis(time)))
    }

    /**
     * A server time text ("yyyy-MM-dd HH:mm:ss") for display: with its minute when withTime,
     * otherwise the day only. A text in another form is shown as it is; null shows as "".
     */
    @JvmStatic
    fun format(time: String?, withTime: Boolean): String {
        if (time.isNullOrEmpty()) return ""
        val date = try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time)
        } catch (e: java.text.ParseException) {
            null
        } ?: return time
        return SimpleDateFormat(if (withTime) "yyyy-MM-dd HH:mm" else "yyyy-MM-dd", Locale.CHINA).format(date)
    }
}
