package datetime

import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Converts the server's timestamps (seconds since the epoch, with a fraction) to dates and
 * formats dates for the message list.
 */
object DateConverter {
    /** Null stays null; seconds are turned into milliseconds, the fraction kept. */
    fun toDate(seconds: Double?): Date? = seconds?.let { Date((it * 1000).toLong()) }

    /** Seconds since the epoch, with the milliseconds as fraction. */
    fun toSeconds(date: Date): Double = date.time / 1000.0

    /**
     * Formats [timestamp] with [dateFormat]; the month name is capitalised for [locale], as some
     * languages write it in lower case.
     */
    fun formatTimestamp(timestamp: Date, dateFormat: DateFormat, locale: Locale): String {
        val text = dateFormat.format(timestamp)
        return text.replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }
    }

    /** The time of day only: "14:07" in 24-hour form, "2:07 PM" otherwise. */
    fun formatTime(timestamp: Date, locale: Locale, is24HourFormat: Boolean): String {
        val pattern = if (is24HourFormat) "H:mm" else "h:mm a"
        return java.text.SimpleDateFormat(pattern, locale).format(timestamp)
    }

    /** Whole minutes between two dates, never negative. */
    fun minutesBetween(from: Date, to: Date): Long =
        TimeUnit.MILLISECONDS.toMinutes(maxOf(0L, to.time - from.time))
}
