/*
 * Formats message timestamps in the provider's locale, with a 24-hour or 12-hour pattern chosen
 * once from the constructor flag.
 */
package app.conversation.render

import datetime.DateConverter
import locale.LocaleProvider
import java.text.SimpleDateFormat
import java.util.Date

/**
 * A class containing common functionality used to format message timestamps.
 */
class MessageTimestampFormatter(
    private val localeProvider: LocaleProvider,
    private val is24HourFormat: Boolean,
) {

    /**
     * With H an hour of 13 prints as 13; with h and a it prints as 1 followed by the locale's
     * AM/PM marker.
     */
    private val dateFormat = SimpleDateFormat(if (is24HourFormat) "MMMM d, H:mm" else "MMMM d, h:mm a", localeProvider.locale())

    fun formatDateTime(timestamp: Date): String {
        return DateConverter.formatTimestamp(timestamp, dateFormat, localeProvider.locale())
    }

    fun formatTime(timestamp: Date): String {
        return DateConverter.formatTime(timestamp, localeProvider.locale(), is24HourFormat)
    }
}
