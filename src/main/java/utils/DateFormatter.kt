package utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The days of the About-you form: shown as "dd/MM/yyyy" (the birth date the day picker gives, at
 * midnight UTC) or "dd-MMM-yyyy" (a passport's expiry), sent as "yyyy-MM-dd". The app's other
 * dates are formatted by pv.DateFormatter; this one reads a form's text back and never gives a
 * null day to a check.
 */
object DateFormatter {

    private const val DISPLAY = "dd/MM/yyyy"
    private const val EXPIRY = "dd-MMM-yyyy"
    private const val API = "yyyy-MM-dd"

    private fun format(pattern: String) = SimpleDateFormat(pattern, Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /** A birth date ([millis] since the epoch, UTC) as the form shows it. */
    @JvmStatic
    fun formatDisplayDate(millis: Long): String = format(DISPLAY).format(Date(millis))

    /** The day a form shows as [text]; null when the text is no such day. */
    @JvmStatic
    fun parseDisplayDate(text: String?): Date? = parseOrNull(text, DISPLAY)

    /** A passport's expiry as the form shows it. */
    @JvmStatic
    fun formatExpiryDate(date: Date): String = format(EXPIRY).format(date)

    /** A day as the server takes it; null for no day. */
    @JvmStatic
    fun formatApiDate(date: Date?): String? = date?.let { format(API).format(it) }

    /**
     * The day [text] in [pattern]; a text that is no day (an empty field) reads as now, which no
     * check of a future or past day accepts.
     */
    @JvmStatic
    fun parse(text: String?, pattern: String): Date = parseOrNull(text, pattern) ?: Date()

    private fun parseOrNull(text: String?, pattern: String): Date? {
        if (text.isNullOrBlank()) return null
        return try {
            format(pattern).apply { isLenient = false }.parse(text.trim())
        } catch (e: ParseException) {
            null
        }
    }
}
