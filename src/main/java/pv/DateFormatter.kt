package pv

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The pattern the server reads dates in: UTC, to the second. */
private const val SERVER_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'"

/** Formats a date the way the server expects it. */
fun format(date: Date): String =
    DateFormatter.formatDate(date, TimeZone.getTimeZone("UTC"), SERVER_DATE_PATTERN)

object DateFormatter {

    /** Parses [text] with [pattern]; null text or text that does not match gives null. */
    fun parse(text: String?, pattern: String): Date? {
        if (text == null) return null
        return try {
            SimpleDateFormat(pattern, Locale.US).parse(text)
        } catch (e: ParseException) {
            null
        }
    }

    /** Parses [text] with [pattern]; text that does not match throws [ParseException]. */
    fun toDate(text: String, pattern: String): Date = SimpleDateFormat(pattern, Locale.US).parse(text)!!

    /** A date as the user reads it on a receipt ("5 Mar 2024, 3:07 PM"), in the phone's time zone. */
    fun formatDate(date: Date): String = formatDate(date, TimeZone.getDefault(), "d MMM yyyy, h:mm a")

    /** The month and year of [date], e.g. "March 2026". */
    fun formatMonthYear(date: Date): String = formatDate(date, TimeZone.getDefault(), "MMMM yyyy")

    /** [formatDate] under the name the bill receipt uses. */
    fun format(date: Date): String = formatDate(date)

    fun formatDate(date: Date, timeZone: TimeZone, pattern: String): String =
        SimpleDateFormat(pattern, Locale.US).apply { this.timeZone = timeZone }.format(date)

    /** A picked day as forms show it ("07/03/1990"), read in [timeZone]. */
    fun formatDate(date: Date, timeZone: TimeZone): String = formatDate(date, timeZone, "dd/MM/yyyy")

    /** When a transfer arrives: its day and time, in the phone's own date format ("7 Mar 2026, 3:05 PM"). */
    fun formatArrivalDate(context: android.content.Context, date: Date): String =
        android.text.format.DateFormat.getMediumDateFormat(context).format(date) + ", " +
            android.text.format.DateFormat.getTimeFormat(context).format(date)

    /** [date] as a filter shows it: the day ("17 Dec 2026") in day mode, else the month ("Dec 2026"). */
    fun formatDateForMode(date: Date, dayMode: Boolean): String =
        formatDate(date, TimeZone.getDefault(), if (dayMode) "d MMM yyyy" else "MMM yyyy")

    /** [formatDateForMode] under the name the search bar's date filter calls (with the date picker's day mode). */
    fun format(date: Date, dayMode: Boolean): String = formatDateForMode(date, dayMode)

    /** [date] in the phone's medium date style for [context]'s locale ("17 Dec 2026"). */
    fun formatDate(context: android.content.Context, date: Date): String = formatForDisplay(context, date)
}
